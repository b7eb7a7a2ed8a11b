package com.peldavio.common.todo

import androidx.compose.runtime.MutableState

/**
 * Only opens the dialog. AddTodoSubmitHandler is what sets the flag back to false.
 */
internal class OpenAddTodoDialog(private val showAddTodoDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showAddTodoDialog.value = true
    }
}
