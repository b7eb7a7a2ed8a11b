package com.peldavio.common.dasboard.bottomtabs.todo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.velvalio.shared.models.ThemeModel
import com.velvalio.shared.models.Todo

internal class TodoHeaderItem(
    private val currentThemeModel: ThemeModel,
    private val todos: List<Todo>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        renderHeaderRow(currentThemeModel, todos.size)
    }
}
