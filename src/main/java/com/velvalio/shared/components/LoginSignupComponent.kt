/*
 * Contract for a login and signup screen: it exposes loading state, error text, the screen type
 * and the theme, and takes email/password or Google sign-in requests.
 */
package com.velvalio.shared.components

import com.velvalio.shared.models.ThemeModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface LoginSignupComponent {

    val state: Flow<LoginState>

    val errorText: StateFlow<String>

    val screenType: StateFlow<ScreenType>

    val currentTheme: Flow<ThemeModel>

    fun changeScreenType()

    fun isValidEmailAddress(email: String): Boolean

    suspend fun loginOrSignup(email: String, password: String, platformType: String)

    suspend fun googleLoginOrSignUp(idToken: String?)

    fun showLoading()

    fun clearErrorText()

    /**
     * Login and SignUp are the only two screen types.
     */
    sealed class ScreenType {
        object Login : ScreenType()
        object SignUp : ScreenType()
    }
}
