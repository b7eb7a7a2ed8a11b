/*
 * Sealed login outcomes: the Realm user on success, or a message for each failure kind.
 */
package com.peldavio.trackr

import io.realm.kotlin.mongodb.User

sealed class LoginResult {
    data class LoginSuccess(val user: User) : LoginResult()
    data class InvalidCredentialFailure(val message: String) : LoginResult()
    data class GenericAuthFailure(val message: String) : LoginResult()
}
