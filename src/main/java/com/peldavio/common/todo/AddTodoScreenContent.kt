package com.peldavio.common.todo

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.peldavio.common.ui.displaySnackBarErrorBasedOnState
import com.velvalio.shared.components.AddTodoComponent
import com.velvalio.shared.components.TodoStatus
import com.velvalio.shared.models.ThemeModel
import kotlinx.coroutines.CoroutineScope

internal class AddTodoScreenContent(
    private val state: State<TodoStatus>,
    private val icons: AddTodoIcons,
    private val component: AddTodoComponent,
    private val scope: CoroutineScope,
    private val errorMessage: State<String?>,
    private val scaffoldState: ScaffoldState,
    private val currentTheme: State<ThemeModel>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        displayBasedOnState(state.value,
            icons = icons,
            component = component,
            scope = scope,
            currentThemeModel = currentTheme.value
        )

        // Runs after the main content and builds a new ClearMessageAction on each composition.
        displaySnackBarErrorBasedOnState(errorMessage.value,
            scope,
            scaffoldState,
            ClearMessageAction(component),
            currentTheme.value
        )
    }
}
