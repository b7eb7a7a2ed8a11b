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

import com.velvalio.shared.models.LineChartData
import com.velvalio.shared.models.ThemeModel

/**
 * Card shell (20dp corners, no elevation, theme secondary color) around GoalsStatsColumn. It can
 * only be called inside a lazy grid item.
 */
internal class LineChartCard(
  private val currentTheme: ThemeModel,
  private val lineChartData: LineChartData,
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
        GoalsStatsColumn(
          currentTheme = currentTheme,
          lineChartData = lineChartData,
        )
      },
    )
  }
}

/**
 * The todo stats tile of the goals grid: the LineChartCard card for this line chart data.
 */
@Composable
internal fun LazyGridItemScope.renderTodoStats(
  currentTheme: ThemeModel,
  lineChartData: LineChartData
) = with(LineChartCard(currentTheme, lineChartData)) { invoke() }
