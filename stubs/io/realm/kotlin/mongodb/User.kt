// Stand-in for realm-kotlin's User (see App.kt).
package io.realm.kotlin.mongodb

interface User {
    val id: String
    val loggedIn: Boolean
    suspend fun logOut()
}
