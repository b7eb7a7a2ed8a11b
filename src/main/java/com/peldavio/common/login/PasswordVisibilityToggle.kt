/*
 * Flips the shared password-visibility flag on every call, as a no-argument callback.
 */
package com.peldavio.common.login

import androidx.compose.runtime.MutableState

class PasswordVisibilityToggle(
    private val passwordVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        passwordVisible.value = !passwordVisible.value
    }
}
