// Stand-in for the sign-in service (Atlas App Services through realm-kotlin's library-sync, which is
// not served here). It contacts no server: accounts live in memory for the App's life.
package io.realm.kotlin.mongodb

import io.realm.kotlin.mongodb.exceptions.InvalidCredentialsException
import io.realm.kotlin.mongodb.exceptions.UserAlreadyExistsException
import io.realm.kotlin.mongodb.internal.UserImpl
import java.util.UUID

class App private constructor(val configuration: AppConfiguration) {
    private val passwords = mutableMapOf<String, String>()
    private val users = mutableMapOf<String, UserImpl>()

    var currentUser: User? = null
        private set

    val emailPasswordAuth = EmailPasswordAuth()

    inner class EmailPasswordAuth {
        suspend fun registerUser(email: String, password: String) {
            if (passwords.containsKey(email)) throw UserAlreadyExistsException("User already exists: $email")
            passwords[email] = password
        }
    }

    suspend fun login(credentials: Credentials): User {
        val key = when (credentials) {
            is Credentials.EmailPassword -> {
                if (passwords[credentials.email] != credentials.password) {
                    throw InvalidCredentialsException("Invalid email or password")
                }
                "email:" + credentials.email
            }
            is Credentials.Google -> {
                if (credentials.token.isBlank()) throw InvalidCredentialsException("Invalid Google token")
                "google:" + credentials.token
            }
        }
        val user = users.getOrPut(key) {
            val profile = if (credentials is Credentials.EmailPassword) "{\"email\": \"${credentials.email}\"}" else "{}"
            // User ids here are random UUIDs made locally; with Atlas App Services, the server
            // assigns each user's id.
            UserImpl(UUID.randomUUID().toString(), profile) { if (currentUser === it) currentUser = null }
        }
        user.loggedIn = true
        currentUser = user
        return user
    }

    companion object {
        fun create(config: AppConfiguration): App = App(config)
    }
}
