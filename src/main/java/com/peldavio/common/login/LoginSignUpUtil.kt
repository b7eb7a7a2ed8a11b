/*
 * Supplies button labels per screen type and guards form submission: the email check runs first,
 * then the password check, and the credentials call is launched on the IO dispatcher only when
 * both pass.
 */
package com.peldavio.common.login

import com.peldavio.common.PlatformType
import com.peldavio.common.getComposePlatform
import com.velvalio.shared.components.LoginSignupComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun getAppropriatePrimaryButtonText(screenType: LoginSignupComponent.ScreenType): String {
    return when (screenType) {
        is LoginSignupComponent.ScreenType.Login -> "SIGN IN"
        is LoginSignupComponent.ScreenType.SignUp -> "SIGN UP"
    }
}

fun getAppropriateSecondaryButtonText(screenType: LoginSignupComponent.ScreenType): String {
    return when (screenType) {
        is LoginSignupComponent.ScreenType.Login -> "REGISTER A NEW ACCOUNT"
        is LoginSignupComponent.ScreenType.SignUp -> "LOGIN WITH EXISTING ACCOUNT"
    }
}


fun handlePrimaryButtonClick(
    loginSignupComponent: LoginSignupComponent,
    email: String,
    password: String,
    scope: CoroutineScope,
    emailError: () -> Unit,
    passwordError: () -> Unit
) {

    when {
        // Empty input skips the component's validator; on failure only the email callback fires,
        // so a password problem stays unreported.
        email.isEmpty() || !(loginSignupComponent.isValidEmailAddress(email)) -> {
            emailError()
            return
        }

        // Only emptiness is checked; no length rule applies.
        password.isEmpty() -> {
            passwordError()
            return
        }

        else -> {
            scope.launch(Dispatchers.IO){
                // Any platform other than Desktop is sent as "Android".
                val clientDeviceType = if (getComposePlatform().platformType == PlatformType.Desktop) "Desktop" else "Android"
                loginSignupComponent.loginOrSignup(email, password, clientDeviceType)
            }
        }
    }

}
