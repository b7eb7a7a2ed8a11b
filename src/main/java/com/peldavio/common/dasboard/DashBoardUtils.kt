/*
 * Turns dashboard data into display text and small values: millisecond durations become
 * hour-and-minute phrases, per-task totals and completion fractions become headline sentences, and
 * a list of days yields its best day and rounded mean completion. The functions share no state,
 * and only the pie-chart headline uses the private duration formatter. Alignment depends only on
 * the platform type, and the icon only on the selection flag.
 */
package com.peldavio.common.dasboard

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import com.peldavio.common.PlatformType
import com.peldavio.common.composePlatform
import com.velvalio.shared.models.PomodoroDay
import kotlin.math.roundToInt

// Returns chart headline by constructing a string.
fun getHeadlineForPieChart(
    sinceDate: String,
    taskHoursMap: Map<String, Long>,
    totalHours: Long,
): String {

    val headline = StringBuilder()
    headline.apply {
        append(
            "According to your records since $sinceDate, you have spent total of ${getHoursAndMin(totalHours)}" +
                    " on your hobbies. Out of which "
        )
        // Entries follow the map's iteration order, and each ends with ". ", so the headline ends
        // with a trailing space.
        taskHoursMap.forEach {
            append("${getHoursAndMin(it.value)} on ${it.key}. ")
        }
    }
    return headline.toString()
}

/**
 * This is a getter, so the platform check runs again on every read.
 */
val pieGraphAlignment: Alignment.Horizontal get() =
    if (composePlatform.platformType == PlatformType.Desktop) Alignment.Start else Alignment.CenterHorizontally


// Returns the day with the highest completion percentage and the average completion percentage of all PomodoroDays.
fun getMaxAverageOfGoalCompletion(days: List<PomodoroDay>): Pair<PomodoroDay?, Int> {
    // This is null for an empty list, and on ties the first day with the top value is kept.
    val dayWithMaxAverage = days.maxByOrNull { it.percentageComplete }

    val sumOfPercentageCompleted =
        days.fold(0.0) { acc, day -> acc + day.percentageComplete }

    // For example, values 40 and 75 sum to 115.0 and average to 57.5, which rounds to 58; an empty
    // list gives 0.0 / 0, which is NaN, and roundToInt throws on NaN.
    val average = (sumOfPercentageCompleted / days.size).roundToInt()
    return Pair(dayWithMaxAverage, average)
}

// Returns the headline for HobbySection.
fun getHobbySectionHeadline(taskPercentageMap: Map<String, Float>): String {
    val neglectedHobbies = StringBuilder()
    val averageHobbies = StringBuilder()
    val excellentHobbies = StringBuilder()

    taskPercentageMap.forEach {
        it.run {
            // Each band runs up to the next one's start, so 0.195 is neglected and 0.335 average;
            // values outside [0, 1] match no branch and are left out of the report.
            when (value) {
                // percentage complete of [0, 1]
                in 0.0f..<0.20f -> {
                    neglectedHobbies.appendWithComma(key)
                }
                in 0.20f..<0.34f -> {
                    averageHobbies.appendWithComma(key)
                }
                in 0.34f..1f -> {
                    excellentHobbies.appendWithComma(key)
                }
            }
        }
    }

    val sanityHobbyReport =
        StringBuilder().apply {

            if (excellentHobbies.trim().isNotEmpty())
                append("According to the records, it appears that you are doing great in $excellentHobbies ")

            if (averageHobbies.trim().isNotEmpty()) {
                // Here isNotEmpty checks the report builder itself, so "and" is used only when the
                // excellent clause was written first.
                if (isNotEmpty()) {
                    append("and doing good in $averageHobbies.")
                } else {
                    append("According to the records, it appears that you are doing good in $averageHobbies.")
                }
            }

            if (neglectedHobbies.trim().isNotEmpty()) {
                // Any earlier clause selects the "However" wording; when only neglected keys
                // exist, the standalone sentence is used.
                if (isNotEmpty())
                    append(" However, you seem to be neglecting $neglectedHobbies.")
                else
                    append("According to the records, you seem to be neglecting $neglectedHobbies.")
            }
        }


    // This is empty when no value falls in any band.
    return sanityHobbyReport.toString()
}


// Formats a duration in milliseconds as hours and minutes.
private fun getHoursAndMin(millis: Long): String {
    // Integer division truncates, so 125,000 ms becomes 125 s and then 2 minutes.
    val minutes = ((millis / 1000) / 60).toInt()
    var min: Int
    var hrs = 0


    if (minutes >= 60) {
        hrs = (minutes / 60)
        min = minutes - hrs * 60
    } else
        min = (minutes)


    val sb = StringBuilder()
    sb.apply {
        // For example, 125 minutes gives "2 hrs and 5 minutes", 120 gives "2 hrs", 45 gives "45
        // minutes", and under a minute gives "0 minutes".
        append(if (hrs == 0) "$min minutes" else "$hrs hrs")
        if (min != 0 && hrs != 0)
            append(
                " and $min minutes"
            )
    }

    return sb.toString()
}

fun getDashboardIcon(
    selectedIcon: Painter,
    unselectedIcon: Painter,
    isSelected: Boolean,
): Painter = if (isSelected) selectedIcon else unselectedIcon
