/*
 * Grid-item entry for the routine section: it passes the theme, click callback, icon and text
 * style through to renderRoutineSection, reducing the tile dimension to its cell dimension, which
 * goes last.
 */
package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle

import com.velvalio.shared.models.ThemeModel

@Composable
internal fun LazyGridItemScope.RoutineSectionItem(
  currentTheme: ThemeModel,
  onRoutineClicked: () -> Unit,
  routineIcon: Painter,
  taskTextStyle: TextStyle,
  tileDimension: TileDimension
) = renderRoutineSection(
  currentTheme,
  onRoutineClicked,
  routineIcon,
  taskTextStyle,
  tileDimension.cellDimension
)
