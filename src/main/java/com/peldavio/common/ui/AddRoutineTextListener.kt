/*
 * Screens text-field input, storing it into the shared routine text only when it fits the length
 * cap.
 */
package com.peldavio.common.ui

import androidx.compose.runtime.MutableState

internal class AddRoutineTextListener(
    private val routineItem: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(enteredText: String) {
        // Routine names are capped at 50 characters
        if (enteredText.length <= 50) {
            routineItem.value = enteredText
        }
    }
}
