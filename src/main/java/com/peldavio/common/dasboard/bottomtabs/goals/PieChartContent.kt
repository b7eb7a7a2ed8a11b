/*
 * Draws the body of the pomodoro stats card: a heading above a pie graph built from task
 * percentages and color pairs. invoke lays both out in a full-width column aligned top and start,
 * so the heading always comes before the graph.
 */
package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.peldavio.common.CommonFonts
import com.velvalio.shared.models.ThemeModel

internal class PieChartContent(
  private val currentTheme: ThemeModel,
  private val taskPercentageMap: Map<String, Float>,
  private val pieChartColors: List<Pair<Float, Color>>,
) {
  @Composable
  operator fun invoke() {
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Padding is only on start and top, so the graph starts right below the heading.
      Text(
        text = "Pomodoro Usage Stats: ",
        modifier = Modifier
          .fillMaxWidth()
          .padding(
            start = 16.dp,
            top = 32.dp,
          ),
        color = Color(currentTheme.textColor),
        fontFamily = CommonFonts.quotesFontFamily,
        style = MaterialTheme.typography.h6,
      )
      // Percentages and color pairs go through unchanged; renderStatsPieGraph draws them.
      renderStatsPieGraph(
        taskPercentageMap = taskPercentageMap,
        pairs = pieChartColors,
        currentTheme = currentTheme,
      )
    }
  }
}
