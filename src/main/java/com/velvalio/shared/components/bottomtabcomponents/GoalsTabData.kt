/*
 * Models the two states the goals tab can show as a sealed hierarchy, so an exhaustive `when` over
 * it must handle both.
 */
package com.velvalio.shared.components.bottomtabcomponents

import com.velvalio.shared.UserInterests
import com.velvalio.shared.models.LineChartData
import com.velvalio.shared.models.PomodoroDay

sealed class GoalsTabData {

    data class GoalsTabEmptyData(
        val userInterests: List<UserInterests>,
        val taskAndTodoMap:Map<String,Int>,
        val quote:String,
    ) : GoalsTabData()

    data class GoalsTabStatsData(
        val pomodoroDays: List<PomodoroDay>,
        val taskPercentageMap: Map<String, Float>,
        val taskHoursMap: Map<String, Long>,
        val totalHours: Long,
        val userInterests: List<UserInterests>,
        val lineChartData: LineChartData?,
        val taskAndTodoMap:Map<String,Int>,
        val quote:String,
    ) : GoalsTabData()

}
