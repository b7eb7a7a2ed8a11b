package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

import com.velvalio.shared.UserInterests
import com.velvalio.shared.models.ThemeModel

class GoalItemContent(
  private val items: List<UserInterests>,
  private val tileDimension: TileDimension,
  private val taskAndTodoMap: Map<String, Int>,
  private val addTodos: ((String) -> Unit),
  private val currentTheme: ThemeModel,
  private val taskTextStyle: TextStyle,
) {
  @Composable
  operator fun LazyGridItemScope.invoke(index: Int) {
    // An index outside items throws here, before the task-name check runs.
    val userInterests = items[index]
    // Entries without a task name are not rendered.
    if (userInterests.taskName.isNullOrEmpty().not()) {
      // A task name that is not in taskAndTodoMap shows a total of 0.
      renderGoalCards(
        interests = userInterests,
        adaptiveDimension = tileDimension.cellDimension,
        todoCount = taskAndTodoMap[userInterests.taskName] ?: 0,
        addTodos = addTodos,
        currentTheme = currentTheme,
        taskTextStyle = taskTextStyle,
      )
    }
  }
}
