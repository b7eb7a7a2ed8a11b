package com.peldavio.common.dasboard.bottomtabs.todo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import com.velvalio.shared.models.ThemeModel
import com.velvalio.shared.models.Todo

internal class ArchivedTodoRow(
    private val items: List<Todo>,
    private val onCheckedStateChanged: (Boolean, Todo) -> Unit,
    private val currentThemeModel: ThemeModel,
    private val archiveIcon: Painter,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Passes true positionally as the second argument, where active rows use the default.
        renderTodoRow(items[index], true, onCheckedStateChanged, currentThemeModel, archiveIcon)
    }
}
