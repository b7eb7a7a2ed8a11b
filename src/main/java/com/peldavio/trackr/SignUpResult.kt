/*
 * Sealed sign-up outcomes; only the generic failure carries a message.
 */
package com.peldavio.trackr

sealed class SignUpResult {
    object SignupSuccess : SignUpResult()
    object UserExistsFailure : SignUpResult()
    data class GenericFailure(val message: String): SignUpResult()
}
