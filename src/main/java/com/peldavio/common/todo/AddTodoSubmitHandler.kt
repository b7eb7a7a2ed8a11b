package com.peldavio.common.todo

import androidx.compose.runtime.MutableState
import com.velvalio.shared.components.AddTodoComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AddTodoSubmitHandler(
    private val showAddTodoDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val component: AddTodoComponent
) : (String) -> Unit {
    override fun invoke(taskName: String) {
        showAddTodoDialog.value = false
        // The dialog closes at once, and the add runs on the IO dispatcher without being awaited.
        scope.launch(Dispatchers.IO) {
            AddTodoTask(component, taskName).execute()
        }
    }
}
