// Stand-in for realm-kotlin's Credentials (see App.kt).
package io.realm.kotlin.mongodb

sealed class Credentials {
    class EmailPassword(val email: String, val password: String) : Credentials()
    class Google(val token: String, val type: GoogleAuthType) : Credentials()

    companion object {
        fun emailPassword(email: String, password: String): Credentials = EmailPassword(email, password)
        fun google(token: String, type: GoogleAuthType): Credentials = Google(token, type)
    }
}

/**
 * Only ID_TOKEN exists in this stub, whereas realm-kotlin's GoogleAuthType also offers AUTH_CODE.
 */
enum class GoogleAuthType { ID_TOKEN }
