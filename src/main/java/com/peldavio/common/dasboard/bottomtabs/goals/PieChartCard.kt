package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.velvalio.shared.models.ThemeModel

/**
 * Same card shell as LineChartCard (20dp corners, no elevation, theme secondary color), but with
 * PieChartContent inside.
 */
internal class PieChartCard(
  private val currentTheme: ThemeModel,
  private val taskPercentageMap: Map<String, Float>,
  private val pieChartColors: List<Pair<Float, Color>>,
) {
  @Composable
  operator fun LazyGridItemScope.invoke() {
    Card(
      modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(),
      shape = RoundedCornerShape(20.dp),
      backgroundColor = Color(currentTheme.secondaryColor),
      elevation = 0.dp,
      content = {
        PieChartContent(
          currentTheme = currentTheme,
          taskPercentageMap = taskPercentageMap,
          pieChartColors = pieChartColors,
        ).invoke()
      },
    )
  }
}

/**
 * The pomodoro stats tile of the goals grid: the PieChartCard card, one legend row per project
 * beside the pie.
 */
@Composable
internal fun LazyGridItemScope.renderPomodoroStats(
  currentTheme: ThemeModel,
  taskPercentageMap: Map<String, Float>,
  pieChartColors: List<Pair<Float, Color>>
) = with(PieChartCard(currentTheme, taskPercentageMap, pieChartColors)) { invoke() }
