/*
 * Drives a login/sign-up screen. State flows hold the current mode, a loading or form state, and a
 * user-facing error message, and suspend actions update them. loginOrSignup shows loading, then
 * uses the mode to choose account creation or login. Both paths switch to the main dispatcher,
 * restore the form state, and then invoke the success callback or set an error text.
 */
package com.velvalio.shared.components

import com.peldavio.trackr.AuthRepository
import com.peldavio.trackr.LoginResult
import com.peldavio.trackr.SignUpResult
import com.velvalio.shared.AnalyticsTracker
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.models.ThemeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DefaultLoginSignupComponent(
    private val authRepository: AuthRepository,
    private val onLoginSuccess: () -> Unit
) : LoginSignupComponent {

    /**
     * Starts in login mode; changeScreenType flips it, and loginOrSignup reads it to pick a path.
     */
    private val _screenType = MutableStateFlow<LoginSignupComponent.ScreenType>(LoginSignupComponent.ScreenType.Login)
    private val _state = MutableStateFlow<LoginState>(LoginState.showLoginSignUpState)
    /**
     * An empty string means there is no error to show; clearErrorText resets it to that.
     */
    private val _errorText = MutableStateFlow("")

    override val screenType: StateFlow<LoginSignupComponent.ScreenType> = _screenType
    override val errorText: StateFlow<String> = _errorText
    override val state: Flow<LoginState> = _state

    override suspend fun loginOrSignup(
        email: String,
        password: String,
        platformType: String
    ) {
        // Loading is shown before the repository call; registerUser or handleLoginResult puts the
        // form state back once a result arrives.
        _state.value = LoginState.LoadingState
        if (screenType.value == LoginSignupComponent.ScreenType.SignUp) {
            registerUser(email, password, platformType)
        } else {
            val loginResult: LoginResult = authRepository.login(email, password)
            when (loginResult) {
                is LoginResult.LoginSuccess -> {
                    // Analytics are logged only on success; failures go straight to
                    // handleLoginResult, which sets their error text.
                    AnalyticsTracker.logAnalytics("$platformType user logged in")
                }
                else -> { /* Do Nothing */ }
            }
            handleLoginResult(loginResult)
        }
    }

    override fun showLoading() {
        _state.value = LoginState.LoadingState
    }

    /**
     * A null token skips the repository and is handled as a generic auth failure, so the
     * connectivity message is shown.
     */
    override suspend fun googleLoginOrSignUp(idToken: String?) {
        idToken?.let {
            handleLoginResult(authRepository.googleLogin(it))

        } ?: kotlin.run {
            handleLoginResult(LoginResult.GenericAuthFailure(""))
        }
    }

    /**
     * Toggles the mode: Login becomes SignUp, and a second call returns to Login.
     */
    override fun changeScreenType() {
        when(screenType.value) {
            LoginSignupComponent.ScreenType.Login -> _screenType.value = LoginSignupComponent.ScreenType.SignUp
            LoginSignupComponent.ScreenType.SignUp -> _screenType.value = LoginSignupComponent.ScreenType.Login
        }
    }

    override fun isValidEmailAddress(email: String): Boolean {
        val emailRegex = Regex(pattern = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
        return emailRegex.matches(email)
    }

    override val currentTheme : Flow<ThemeModel> get() {
        return ThemeRepository.currentThemeModel
    }

    override fun clearErrorText() {
        _errorText.value = ""
    }

    private suspend fun registerUser(
        email: String,
        password: String,
        platformType: String
    ) {
        val result = authRepository.createAccount(email, password)
        when (result) {
            is SignUpResult.SignupSuccess -> {
                AnalyticsTracker.logAnalytics("$platformType user Signed up")
            }

            else -> {

            }
        }

        // A successful sign-up does not log the user in; the form returns with a message asking
        // them to verify their email.
        withContext(Dispatchers.Main){
            _state.value = LoginState.showLoginSignUpState
            when (result) {
                is SignUpResult.SignupSuccess -> {
                    _errorText.value = "Before proceeding, we kindly request you to verify your email address. " +
                            "Once verified, you can proceed to log in to your account."
                }
                is SignUpResult.UserExistsFailure -> {
                    _errorText.value =  "It appears that the email ID you provided is already registered. " +
                            "Please try signing in using your existing account credentials."
                }
                is SignUpResult.GenericFailure -> {
                    _errorText.value =  "Something went wrong, are you connected to the internet? " +
                            "If the issue persists please write to us at support@app.example"
                }
            }
        }
    }

    private suspend fun handleLoginResult(loginResult: LoginResult) {
      // Success hands control to onLoginSuccess without touching the error text; each failure type
      // sets its own message.
      withContext(Dispatchers.Main) {
          _state.value = LoginState.showLoginSignUpState
          when (loginResult) {
              is LoginResult.LoginSuccess -> {
                  onLoginSuccess()
              }
              is LoginResult.GenericAuthFailure -> {
                  _errorText.value = "Something went wrong, are you connected to the internet? " +
                          "If the issue persists please write to us at support@app.example"
              }
              is LoginResult.InvalidCredentialFailure -> {
                  _errorText.value = "Incorrect email or password"
              }
          }
      }
    }
}
