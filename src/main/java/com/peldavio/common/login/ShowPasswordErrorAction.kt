/*
 * Sets the shared password-error flag to true; it never clears it.
 */
package com.peldavio.common.login

import androidx.compose.runtime.MutableState

class ShowPasswordErrorAction(
    private val passwordError: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        passwordError.value = true
    }
}
