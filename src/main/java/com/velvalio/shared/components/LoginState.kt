/*
 * Two states for the login screen: form shown or loading.
 */
package com.velvalio.shared.components

sealed class LoginState {
    object showLoginSignUpState : LoginState()
    object LoadingState : LoginState()
}
