package com.peldavio.common.ui

import androidx.compose.runtime.MutableState

internal class AddTodoTextChange(
    private val todoItem: MutableState<String>
) : (String) -> Unit {
    override fun invoke(enteredText: String) {
        // Longer input is rejected whole, so a paste that would overflow keeps the old text.
        if (enteredText.length <= 50) {
            todoItem.value = enteredText
        }
    }
}
