// Stand-in for realm-kotlin's internal UserImpl (see App.kt): the profile is kept as JSON text.
package io.realm.kotlin.mongodb.internal

import io.realm.kotlin.mongodb.User

class UserImpl(
    override val id: String,
    private val profileJson: String,
    private val onLogOut: (UserImpl) -> Unit
) : User {
    override var loggedIn: Boolean = false
        internal set

    fun <T> profileInternal(block: (json: String) -> T): T = block(profileJson)

    override suspend fun logOut() {
        loggedIn = false
        onLogOut(this)
    }
}
