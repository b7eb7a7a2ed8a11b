package com.peldavio.common.ui

import androidx.compose.runtime.MutableState

internal class AddTodoSubmit(
    private val addTodoClicked: (String) -> Unit,
    private val todoItem: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Reads the state when clicked, so the latest text is sent.
        addTodoClicked(todoItem.value)
    }
}
