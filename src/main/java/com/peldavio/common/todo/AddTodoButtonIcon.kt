package com.peldavio.common.todo

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.velvalio.shared.models.ThemeModel

internal class AddTodoButtonIcon(private val currentTheme: State<ThemeModel>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading currentTheme.value here makes the icon recompose whenever the theme state
        // changes.
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "create todo button",
            tint = Color(currentTheme.value.accentContrast)
        )
    }
}
