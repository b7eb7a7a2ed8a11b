package com.peldavio.common.ui

import androidx.compose.runtime.MutableState
import com.peldavio.trackr.Constants

internal class AddTodoTextChange(
    private val todoItem: MutableState<String>
) : (String) -> Unit {
    override fun invoke(enteredText: String) {
        // Longer input is rejected whole, so a paste that would overflow keeps the old text.
        if (enteredText.length <= Constants.MAX_CHAR_FOR_TODO) {
            todoItem.value = enteredText
        }
    }
}
