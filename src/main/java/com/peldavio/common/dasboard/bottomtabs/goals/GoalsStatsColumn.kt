/*
 * Lays out the goals statistics block from top to bottom: a "Stats" heading, a line chart of the
 * supplied data, a gap, then a two-row legend. Every piece of text takes the theme's text color,
 * and the chart receives the same theme. The two legend entries are told apart only by the alpha
 * of the Material primary color.
 */
package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.peldavio.common.CommonFonts
import com.peldavio.common.graphutil.circleAndTextDescriptionRow
import com.peldavio.common.graphutil.linechart.renderLineGraph
import com.velvalio.shared.models.LineChartData
import com.velvalio.shared.models.ThemeModel

@Composable
internal fun GoalsStatsColumn(
  currentTheme: ThemeModel,
  lineChartData: LineChartData
) {
  Column(
    modifier = Modifier
      .wrapContentWidth()
      .wrapContentHeight()
      .padding(16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      text = "Stats",
      modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp),
      color = Color(currentTheme.textColor),
      fontFamily = CommonFonts.quotesFontFamily,
      style = MaterialTheme.typography.h6
    )
    // The chart is fixed at 350dp tall and takes the full width.
    renderLineGraph(lineChartData,
      modifier = Modifier
        .fillMaxWidth()
        .height(350.dp),
      currentThemeModel = currentTheme
    )
    // Blank 32dp gap that separates the chart from the legend rows below it.
    Spacer(
      modifier = Modifier
        .fillMaxWidth()
        .height(32.dp)
    )
    circleAndTextDescriptionRow(
      sessionName = "Number of Todo's added",
      color = MaterialTheme.colors.primary.copy(alpha = 0.3f),
      rowModifier = Modifier.padding(top = 16.dp),
      textColor = Color(currentTheme.textColor),
      textModifier = Modifier
        .padding(start = 5.dp)
        .fillMaxWidth()
    )
    circleAndTextDescriptionRow(
      sessionName = "Number of Todo's completed",
      color = MaterialTheme.colors.primary,
      rowModifier = Modifier.padding(top = 16.dp),
      textColor = Color(currentTheme.textColor),
      textModifier = Modifier
        .padding(start = 5.dp)
        .fillMaxWidth()
    )
  }
}
