// Stand-in for realm-kotlin's sign-in exceptions (see App.kt).
package io.realm.kotlin.mongodb.exceptions

open class AuthException(message: String) : Exception(message)

class InvalidCredentialsException(message: String) : AuthException(message)

class UserAlreadyExistsException(message: String) : AuthException(message)
