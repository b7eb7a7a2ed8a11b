/*
 * Adapts a function-typed callback: each ID token received is passed to the login component's
 * googleLoginOrSignUp call in a new IO coroutine on the given scope.
 */
package com.peldavio.common.login

import com.velvalio.shared.components.LoginSignupComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleSignInCallback(
    private val scope: CoroutineScope,
    private val loginSignupComponent: LoginSignupComponent
) : (String) -> Unit {
    override fun invoke(idToken: String) {
        scope.launch(Dispatchers.IO) {
            loginSignupComponent.googleLoginOrSignUp(idToken)
        }
    }
}
