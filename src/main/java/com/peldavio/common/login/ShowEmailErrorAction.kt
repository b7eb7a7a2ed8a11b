/*
 * Sets the shared email-error flag to true; it never clears it.
 */
package com.peldavio.common.login

import androidx.compose.runtime.MutableState

class ShowEmailErrorAction(
    private val emailError: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        emailError.value = true
    }
}
