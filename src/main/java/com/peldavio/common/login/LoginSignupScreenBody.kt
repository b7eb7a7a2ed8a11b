/*
 * Holds the inputs for the login screen and picks what to render inside a padded, centered box
 * from the observed login state: a progress indicator while loading, the login or sign-up form
 * when that state is shown. Content reads uiState and currentTheme through their value, so Compose
 * recomposes it when either changes. The Google sign-in callback is forwarded unchanged to
 * showLoginSignUpScreen.
 */
package com.peldavio.common.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.peldavio.common.ui.showProgress
import com.velvalio.shared.components.LoginSignupComponent
import com.velvalio.shared.components.LoginState
import com.velvalio.shared.models.ThemeModel
import kotlinx.coroutines.CoroutineScope

class LoginSignupScreenBody(
    private val uiState: State<LoginState>,
    private val component: LoginSignupComponent,
    private val scope: CoroutineScope,
    private val emailIcon: Painter,
    private val showPasswordIcon: Painter,
    private val hidePasswordIcon: Painter,
    private val googleSignInIcon: Painter,
    private val googleSignInCallback: (CoroutineScope, (String) -> Unit) -> Unit,
    private val currentTheme: State<ThemeModel>
) {
    @Composable
    fun Content() {
        Box(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Any other LoginState value leaves the box empty.
            when (uiState.value) {
                LoginState.LoadingState -> showProgress()
                LoginState.showLoginSignUpState -> {
                    // The theme is unwrapped here, so the form receives the current ThemeModel
                    // rather than its State holder.
                    showLoginSignUpScreen(
                        component,
                        scope,
                        emailIcon,
                        showPasswordIcon,
                        hidePasswordIcon,
                        currentTheme.value,
                        googleSignInIcon,
                        googleSignInCallback
                    )
                }
                else -> {}
            }
        }
    }
}
