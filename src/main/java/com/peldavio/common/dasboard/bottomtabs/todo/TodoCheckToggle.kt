package com.peldavio.common.dasboard.bottomtabs.todo

import androidx.compose.runtime.MutableState

import com.velvalio.shared.models.Todo

internal class TodoCheckToggle(
    private val isChecked: MutableState<Boolean>,
    private val onCheckedStateChanged: (Boolean, Todo) -> Unit,
    private val todo: Todo,
) : () -> Unit {

    override fun invoke() {
        // Flip the state first so the callback receives the new value, not the old.
        this.isChecked.value = !this.isChecked.value
        this.onCheckedStateChanged(this.isChecked.value, this.todo)
    }
}
