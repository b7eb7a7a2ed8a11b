package com.peldavio.common.todo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velvalio.shared.components.AddTodoComponent
import com.velvalio.shared.models.ThemeModel
import com.velvalio.shared.models.Todo
import kotlinx.coroutines.CoroutineScope

// Item content of the lazy list: renders the todo at the given index.
fun renderRowsItemContent(
    items: List<Any?>,
    component: AddTodoComponent,
    scope: CoroutineScope,
    currentThemeModel: ThemeModel,
    icons: AddTodoIcons
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    renderTodoRow(
        items[index] as Todo,
        component,
        scope,
        currentThemeModel,
        icons,
        true
    )
}
