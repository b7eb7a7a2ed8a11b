package com.peldavio.common.dasboard.bottomtabs.todo

import com.velvalio.shared.components.bottomtabcomponents.TodoComponent

/**
 * Implements Lambda to handle clearing messages on the UI
 */
internal class TodoClearMessageLambda(
    private val todoComponent: TodoComponent
) : () -> Unit {
    /**
     * Runs directly on the caller's thread; nothing is launched, unlike the save.
     */
    override fun invoke() {
        todoComponent.clearMessage()
    }
}
