/*
 * Runs sign-up, email login, Google login and logout against the shared SessionDB app, and turns
 * failures into result values instead of thrown errors. Each auth method catches its specific
 * Realm exception first, then AuthException, then any other Exception. CancellationException is
 * rethrown, so coroutine cancellation still propagates. A missing exception message becomes an
 * empty string.
 */
package com.peldavio.trackr

import io.realm.kotlin.mongodb.Credentials
import io.realm.kotlin.mongodb.GoogleAuthType
import io.realm.kotlin.mongodb.exceptions.AuthException
import io.realm.kotlin.mongodb.exceptions.InvalidCredentialsException
import io.realm.kotlin.mongodb.exceptions.UserAlreadyExistsException
import kotlinx.coroutines.CancellationException

class AuthRepository {
    suspend fun createAccount(email: String, password: String): SignUpResult {
        return try {
            SessionDB.db.emailPasswordAuth.registerUser(email, password)
            SignUpResult.SignupSuccess
        } catch (e: UserAlreadyExistsException) {
            SignUpResult.UserExistsFailure
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine is not reported as a failed
            // sign-up.
            throw e
        } catch (e: Exception) {
            SignUpResult.GenericFailure(e.message ?: "")
        }
    }

    /**
     * Returns null when no user is logged in; otherwise it returns the Unit from logOut.
     */
    suspend fun logout(): Unit? {
        return SessionDB.realmApp.currentUser?.logOut()
    }

    suspend fun login(email: String, password: String): LoginResult {
        return try {
            val user = SessionDB.db.login(
                Credentials.emailPassword(email, password)
            )
            LoginResult.LoginSuccess(user)
        } catch (e: InvalidCredentialsException) {
            LoginResult.InvalidCredentialFailure(e.message ?: "")

        }catch (e: AuthException) {
            LoginResult.GenericAuthFailure(e.message ?: "")

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoginResult.GenericAuthFailure(e.message ?: "")
        }
    }
    suspend fun googleLogin(idToken:String): LoginResult {
        return try {
            // The ID token goes through the platform's byte-array and string conversions before it
            // is used as a Google ID-token credential.
            val idTokenBytes = getVelvalioDbPlatform().getByteArray(idToken)
            val token = getVelvalioDbPlatform().getString(idTokenBytes)

            val user = SessionDB.db.login(
                Credentials.google(token =token, type = GoogleAuthType.ID_TOKEN)
            )
            LoginResult.LoginSuccess(user)
        } catch (e: InvalidCredentialsException) {
            LoginResult.InvalidCredentialFailure(e.message ?: "")

        }catch (e: AuthException) {
            LoginResult.GenericAuthFailure(e.message ?: "")

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoginResult.GenericAuthFailure(e.message ?: "")
        }
    }
}
