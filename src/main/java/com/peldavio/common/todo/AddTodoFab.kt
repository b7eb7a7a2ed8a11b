package com.peldavio.common.todo

import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.velvalio.shared.models.ThemeModel

internal class AddTodoFab(
    private val showAddTodoDialog: MutableState<Boolean>,
    private val currentTheme: State<ThemeModel>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val backgroundColor = Color(currentTheme.value.primaryColor)
        // Keyed on the state object, so the same click handler is reused across recompositions
        // until a different MutableState is passed in.
        val onClick = remember(showAddTodoDialog) { OpenAddTodoDialog(showAddTodoDialog) }

        FloatingActionButton(
            onClick = onClick,
            backgroundColor = backgroundColor,
            content = AddTodoButtonIcon(currentTheme),
        )
    }
}
