/*
 * Clears the component's message. The component must also implement MessageComponent, or the cast
 * fails.
 */
package com.peldavio.common.todo

import com.velvalio.shared.components.AddTodoComponent
import com.velvalio.shared.components.MessageComponent

internal class ClearMessageAction(
    private val component: AddTodoComponent
) : () -> Unit {
    override fun invoke() {
        (component as MessageComponent).clearMessage()
    }
}
