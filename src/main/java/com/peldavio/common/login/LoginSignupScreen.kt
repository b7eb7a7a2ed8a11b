/*
 * Draws the login and signup form with Compose, driven by a LoginSignupComponent.
 * loginSignupScreen collects the component's state and theme flows, and it draws the form only
 * while the state is showLoginSignUpState. The form keeps the email, the password, their error
 * flags and password visibility in remembered local state, and it takes the screen type and error
 * text from the component. The primary button passes the typed values and two error-setting
 * lambdas to handlePrimaryButtonClick, and the secondary button calls changeScreenType. The Google
 * button passes the composition scope and a GoogleSignInCallback to a callback supplied by the
 * platform.
 */
package com.peldavio.common.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.peldavio.common.CommonFonts
import com.peldavio.common.ui.ApplicationTheme
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.components.LoginSignupComponent
import com.velvalio.shared.components.LoginSignupComponent.ScreenType
import com.velvalio.shared.components.LoginState
import com.velvalio.shared.models.ThemeModel
import kotlinx.coroutines.CoroutineScope

/**
 * Entry composable: it owns the coroutine scope and the collected flows, and passes their current
 * values down to showLoginSignUpScreen on each recomposition.
 */
@Composable
fun loginSignupScreen(
    loginSignupComponent: LoginSignupComponent,
    emailIcon: Painter,
    showPasswordIcon: Painter,
    hidePasswordIcon: Painter,
    googleSignInIcon: Painter,
    googleSignInCallback: (CoroutineScope, (String) -> Unit) -> Unit
) {
    // The initial value shows the form until the component's state flow first emits, so the form
    // appears before any state arrives.
    val uiState = loginSignupComponent.state.collectAsState(initial = LoginState.showLoginSignUpState)
    // ThemeRepository.fallbackTheme colours the form until the theme flow emits; each new theme
    // recomposes every colour drawn from the model.
    val currentTheme = loginSignupComponent.currentTheme.collectAsState(initial = ThemeRepository.fallbackTheme)
    // This scope is tied to the composition, so coroutines started from the primary or Google
    // buttons are cancelled when loginSignupScreen leaves the screen.
    val scope = rememberCoroutineScope()

    ApplicationTheme {
        Surface(
            modifier = Modifier.fillMaxSize()
        ) {
            // Any other state leaves the Surface empty, and the form is removed from composition.
            when (uiState.value) {
                LoginState.showLoginSignUpState -> showLoginSignUpScreen(
                    loginSignupComponent,
                    scope,
                    emailIcon,
                    showPasswordIcon,
                    hidePasswordIcon,
                    currentTheme.value,
                    googleSignInIcon,
                    googleSignInCallback
                )
                else -> {}
            }
        }
    }
}

/**
 * Form body; it reads the component's screenType and errorText itself instead of taking them as
 * parameters.
 */
@Composable
fun showLoginSignUpScreen(
    component: LoginSignupComponent,
    scope: CoroutineScope,
    emailIcon: Painter,
    showPasswordIcon: Painter,
    hidePasswordIcon: Painter,
    model: ThemeModel,
    googleSignInIcon: Painter,
    googleSignInCallback: (CoroutineScope, (String) -> Unit) -> Unit
) {
    // remember keeps the typed text across recompositions only, so if the state leaves
    // showLoginSignUpState and comes back, both fields start empty again.
    val email = remember { mutableStateOf("") }
    // Only the emailError lambda given to handlePrimaryButtonClick sets this to true; any edit to
    // the email field clears it.
    var emailError = remember { mutableStateOf(false)}
    val password = remember { mutableStateOf("") }
    var passwordError = remember { mutableStateOf(false)}
    // Starts false, so the password is masked until the trailing icon is tapped.
    var passwordVisible = remember { mutableStateOf(false) }
    // collectAsState without an initial value reads the current value of screenType at once; a
    // change recomposes the heading and both button labels.
    val screenType = component.screenType.collectAsState()
    val errorText = component.errorText.collectAsState()

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(0.9f)
    ) {
        // The heading uses the same text as the primary button, so both change together when the
        // screen type switches.
        Text(
            text = getAppropriatePrimaryButtonText(screenType = screenType.value),
            color = Color(model.primaryColor),
            fontWeight = FontWeight.Medium,
            fontFamily = CommonFonts.quoteFontNonItalic,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
        // onValueChange clears the error before storing the new text, so the error outline goes
        // away on the first keystroke after a failed submit.
        OutlinedTextField(
            value = email.value,
            onValueChange = {
                emailError.value = false
                email.value = it
            },
            label = {
                Text(
                    text = "Email address",
                    color = Color(model.textColor),
                    fontFamily = CommonFonts.textFontFamily,
                )
            },
            trailingIcon = {
                Icon(painter = emailIcon, contentDescription = "Icon for email address", tint = Color(model.primaryColor))
            },
            isError = emailError.value,
            maxLines = 1,
            shape = RoundedCornerShape(size = 32.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp), colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = Color(model.textColor),
                unfocusedBorderColor = Color(
                    model.primaryColor
                )
            )
        )
        // The password field keeps the same order: clear the error, then store the value; masking
        // depends only on passwordVisible.
        OutlinedTextField(
            value = password.value,
            onValueChange = {
                passwordError.value = false
                password.value = it
            },
            label = {
                Text(
                    text = "Password",
                    color = Color(model.textColor),
                    fontFamily = CommonFonts.textFontFamily,
                )
            },
            trailingIcon = {
                getPasswordTrailingIcon(
                    passwordVisible = passwordVisible.value,
                    hidePasswordIcon = hidePasswordIcon,
                    showPasswordIcon = showPasswordIcon,
                    iconButtonClick = { passwordVisible.value = !passwordVisible.value },
                    model = model
                )
            },
            visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            isError = passwordError.value,
            maxLines = 1,
            shape = RoundedCornerShape(size = 32.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp), colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = Color(model.textColor),
                unfocusedBorderColor = Color(
                    model.primaryColor
                )
            )
        )

        /* If there is a error message, show it right below. */
        if (errorText.value.isNotEmpty()) {
            // The banner is composed only while errorText is non-empty, so an empty string from
            // the component hides it.
            showErrorMessageBanner(errorText = errorText, component = component, model = model)
        }

        // The lambda reads email.value and password.value at click time, so it passes what is
        // typed at that moment; the callee reports bad fields through the two lambdas.
        Button(
            onClick = {
                handlePrimaryButtonClick(
                    loginSignupComponent = component,
                    email = email.value,
                    password = password.value,
                    scope = scope,
                    emailError = { emailError.value = true },
                    passwordError = { passwordError.value = true }
                )
            },
            shape = RoundedCornerShape(size = 32.dp),
            modifier = Modifier
                .fillMaxWidth(), colors = ButtonDefaults.buttonColors(backgroundColor = Color(model.primaryColor))
        ) {
            Text(
                text = getAppropriatePrimaryButtonText(screenType = screenType.value),
                modifier = Modifier.padding(8.dp),
                color = Color(model.accentContrast),
                fontWeight = FontWeight.Bold,
                fontFamily = CommonFonts.textFontFamily,
                textAlign = TextAlign.Center
            )
        }
        // Adds the OR separator and the button that switches between login and signup.
        addSignupSection(component = component, screenType = screenType, model = model)
        addGoogleSignInSection(
            loginSignupComponent = component,
            currentTheme = model,
            googleSignInIcon = googleSignInIcon,
            scope = scope,
            googleSignInCallback = googleSignInCallback
        )
    }
}

/**
 * Outlined-style button with all five elevation values at 0 dp, a border in the theme's text
 * colour and a fill in accentContrast.
 */
@Composable
fun addGoogleSignInSection(
    loginSignupComponent: LoginSignupComponent,
    currentTheme: ThemeModel,
    googleSignInIcon: Painter,
    scope: CoroutineScope,
    googleSignInCallback: (CoroutineScope, (String) -> Unit) -> Unit
) {
    // The platform-specific callback receives the composition scope and a handler for its String
    // result. That handler is a GoogleSignInCallback for this component.
    Button(
        onClick = {
            googleSignInCallback(scope, GoogleSignInCallback(scope, loginSignupComponent))
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        shape = RoundedCornerShape(size = 32.dp),
        border = BorderStroke(1.dp, Color(currentTheme.textColor)),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color(currentTheme.accentContrast))
    ) {
        // The icon is drawn at the painter's own size, since no modifier is given.
        Image(painter = googleSignInIcon, contentDescription = "google icon")
        // The label colour is fixed to black and does not follow the ThemeModel.
        Text(
            text = "Sign in with Google",
            modifier = Modifier.padding(8.dp),
            color = Color.Black
        )
    }
}

/**
 * Separator row plus a full-width button that asks the component to change the screen type.
 */
@Composable
private fun addSignupSection(
    component: LoginSignupComponent,
    screenType: State<ScreenType>,
    model: ThemeModel
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
            .padding(start = 24.dp, end = 24.dp, top = 48.dp, bottom = 24.dp)
    ) {
        // Both dividers have weight 0.33f; the "OR" text takes its own width first and the two
        // dividers split the remaining row width equally.
        Divider(
            color = Color(model.primaryColor),
            thickness = 1.dp,
            modifier = Modifier
                .weight(0.33f)
        )
        Text(
            text = "OR",
            color = Color(model.primaryColor),
            fontFamily = CommonFonts.textFontFamily,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp)
        )
        Divider(
            color = Color(model.primaryColor),
            thickness = 1.dp,
            modifier = Modifier
                .weight(0.33f)
        )
    }
    // Its background comes from MaterialTheme.colors.primary, while the primary button uses
    // model.primaryColor.
    Button(
        onClick = {
            component.changeScreenType()
        },
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(size = 32.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary)
    ) {
        // The label comes from getAppropriateSecondaryButtonText for the current screen type, so
        // it changes after changeScreenType updates screenType.
        Text(
            text = getAppropriateSecondaryButtonText(screenType = screenType.value),
            modifier = Modifier.padding(8.dp),
            color = Color(model.accentContrast),
            fontWeight = FontWeight.Bold,
            fontFamily = CommonFonts.textFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shows the component's current error text in red, centred, with 16 dp padding on both the box and
 * the text.
 */
@Composable
private fun showErrorMessageBanner(
    errorText: State<String>,
    component: LoginSignupComponent,
    model: ThemeModel
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.padding(16.dp)
    ) {
        Text(
            text = errorText.value,
            color = Color.Red,
            fontFamily = CommonFonts.textFontFamily,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            style = MaterialTheme.typography.subtitle1
        )
    }
}

/**
 * Password-visibility toggle; the caller owns the boolean, and this composable only draws it and
 * reports clicks.
 */
@Composable
private fun getPasswordTrailingIcon(
    passwordVisible: Boolean,
    hidePasswordIcon: Painter,
    showPasswordIcon: Painter,
    iconButtonClick: () -> Unit,
    model: ThemeModel
) {
    // Example: with passwordVisible false, hidePasswordIcon is shown with the description "Show
    // password"; a tap flips the flag to true, the field drops PasswordVisualTransformation, and
    // this becomes showPasswordIcon with "Hide password".
    val image = if (passwordVisible) showPasswordIcon else hidePasswordIcon
    // The description names the action a tap will take, not the current state.
    val description = if (passwordVisible) "Hide password" else "Show password"

    IconButton(onClick = iconButtonClick) {
        Icon(
            painter = image,
            contentDescription = description,
            tint = Color(model.primaryColor)
        )
    }
}
