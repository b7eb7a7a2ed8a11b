/*
 * Grid-item entry for the add-goal card: it forwards the callback, theme, icon and text style
 * unchanged to renderAddGoalCard, passing only the cell dimension taken from the tile dimension.
 */
package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle

import com.velvalio.shared.models.ThemeModel

@Composable
internal fun LazyGridItemScope.AddGoalSectionItem(
  tileDimension: TileDimension,
  addGoal: () -> Unit,
  currentTheme: ThemeModel,
  circlePlusIcon: Painter,
  taskTextStyle: TextStyle
) = renderAddGoalCard(
  tileDimension.cellDimension,
  addGoal,
  currentTheme,
  circlePlusIcon,
  taskTextStyle
)
