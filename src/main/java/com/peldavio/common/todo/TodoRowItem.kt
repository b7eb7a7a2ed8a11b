package com.peldavio.common.todo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velvalio.shared.components.AddTodoComponent
import com.velvalio.shared.models.ThemeModel
import com.velvalio.shared.models.Todo
import kotlinx.coroutines.CoroutineScope

internal class TodoRowItem(
    private val items: List<Todo>,
    private val component: AddTodoComponent,
    private val scope: CoroutineScope,
    private val currentThemeModel: ThemeModel,
    private val icons: AddTodoIcons
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // this.scope refers to the CoroutineScope field, not the LazyItemScope parameter of the
        // same name.
        renderTodoRow(items[index], component, this.scope, currentThemeModel, icons)
    }
}
