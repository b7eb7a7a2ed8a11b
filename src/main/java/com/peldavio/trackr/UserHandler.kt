package com.peldavio.trackr

import io.realm.kotlin.mongodb.internal.UserImpl

import org.mongodb.kbson.BsonDocument
import org.mongodb.kbson.BsonString
import org.mongodb.kbson.serialization.Bson

class UserHandler {
    fun isUserLoggedIn(): Boolean {
        // True only when a current user exists and is logged in.
        return SessionDB.realmApp.currentUser?.loggedIn == true
    }

    fun getUserId(): String? {
        return SessionDB.realmApp.currentUser?.id
    }

    fun getLoggedInUserEmail(): String {
        if (SessionDB.realmApp.currentUser?.loggedIn == true) {
            val profile = (SessionDB.realmApp.currentUser as UserImpl?)?.profileInternal { Bson(it) as BsonDocument }
            // A logged-in user with an empty profile gets a fixed label, not email or name.
            if (profile == null || profile.isEmpty()) {
                return "Google Signed In User"
            }
        }

        val profile = (SessionDB.realmApp.currentUser as UserImpl?)?.profileInternal { Bson(it) as BsonDocument }
        // Email is preferred, then name; either is cast to BsonString. A profile with neither gets
        // the single space used when there is no current user.
        return if (profile?.containsKey("email") == true) {
            profile?.get("email").let {
                (it as BsonString).value
            }
        } else if (SessionDB.realmApp.currentUser == null) {
            // A single space when there is no current user.
            return " "
        } else {
            profile?.get("name")?.let {
                (it as BsonString).value
            } ?: " "
        }
    }
}
