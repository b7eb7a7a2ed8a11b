package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.peldavio.common.PlatformType
import com.peldavio.common.composePlatform
import com.peldavio.common.graphutil.PieChartColors
import com.velvalio.shared.components.bottomtabcomponents.GoalsTabData.GoalsTabEmptyData
import com.velvalio.shared.components.bottomtabcomponents.GoalsTabData.GoalsTabStatsData
import com.velvalio.shared.models.ThemeModel

@Composable
fun renderGoalStatsScreen(
  goalsData: GoalsTabStatsData,
  onAddInterestClicked: () -> Unit,
  onAddTodoClicked: (String) -> Unit,
  onRoutineClicked: () -> Unit,
  isPomodoroStatsEnabled: Boolean,
  isTodoStatsEnabled: Boolean,
  currentTheme: ThemeModel,
  circlePlusIcon: Painter,
  routineIcon: Painter
) {
  val tileDimens = getTileDimensions(MaterialTheme.typography.h5)
  val taskPercentageMap = goalsData.taskPercentageMap
  val interests = goalsData.userInterests
  val todos = goalsData.taskAndTodoMap
  val quotes = goalsData.quote
  val lineData = goalsData.lineChartData
  // This holds one (degrees, color) pair per key of taskPercentageMap, in the map's iteration
  // order.
  val dataAndColorsMap = getDataColorPairs(goalsData, currentTheme)
  // Arguments are positional, so their order must match renderGoalsSection's parameters.
  renderGoalsSection(
    interests,
    todos,
    tileDimens,
    { onAddInterestClicked() },
    { taskName -> onAddTodoClicked(taskName) },
    currentTheme,
    circlePlusIcon,
    routineIcon,
    onRoutineClicked,
    quotes,
    isTodoStatsEnabled,
    isPomodoroStatsEnabled,
    lineData,
    taskPercentageMap,
    dataAndColorsMap
  )
  // This spacer is the same 64 dp height as goalsGridSpacerItem, and the empty variant has no such
  // padding.
  Spacer(
    modifier = Modifier
      .fillMaxWidth()
      .height(64.dp)
  )
}

@Composable
fun renderGoalsStatsEmptyScreen(
  goalsData: GoalsTabEmptyData,
  onAddInterestClicked: () -> Unit,
  onAddTodoClicked: (String) -> Unit,
  onRoutineClicked: () -> Unit,
  currentTheme: ThemeModel,
  circlePlusIcon: Painter,
  routineIcon: Painter
) {
  val tileDimens = getTileDimensions(MaterialTheme.typography.h5)
  val interests = goalsData.userInterests
  val todos = goalsData.taskAndTodoMap
  val quote = goalsData.quote
  // The stats arguments are left out here, so renderGoalsSection must accept the call without
  // them.
  renderGoalsSection(
    interests,
    todos,
    tileDimens,
    { onAddInterestClicked() },
    { taskName -> onAddTodoClicked(taskName) },
    currentTheme,
    circlePlusIcon,
    routineIcon,
    onRoutineClicked,
    quote
  )
}

@Composable
private fun getDataColorPairs(goalsDataStats: GoalsTabStatsData,
  currentTheme: ThemeModel): List<Pair<Float, Color>> {
  val pairList = mutableListOf<Pair<Float, Color>>()
  val colors = PieChartColors.getPieColors(currentTheme)
  // Colors are paired with keys by iteration index; past the end of the palette they repeat.
  goalsDataStats.taskPercentageMap.keys.forEachIndexed { index, s ->
    val percentage = goalsDataStats.taskPercentageMap[s] ?: 0f
    // angle should be 0 - 360 so scale the fraction to degrees
    val angle = (360 * (percentage / 1F))
    // With a three-color palette, index 3 wraps back to colors[0].
    pairList.add(Pair(angle, colors[index % colors.size]))
  }
  return pairList
}

@Composable
private fun getTileDimensions(style: TextStyle): TileDimension {
  val size = composePlatform.size
  // on non-desktop platforms a tile takes a sixth of the screen height
  val tileHeight = if (composePlatform.platformType == PlatformType.Desktop) size.getHeight()
  else size.getHeight() / 6
  // The second value is an eighth of tileHeight: a mobile height of 1200 gives 200 and 25.
  return TileDimension(tileHeight, tileHeight / 8, style)
}
