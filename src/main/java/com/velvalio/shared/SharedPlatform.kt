/*
 * Declares the platform services that shared code relies on: boolean graph preferences and string
 * routine preferences, scheduling and cancelling a background job for each routine, and stepping
 * through calendar dates and turning them into display strings.
 */
package com.velvalio.shared

import com.velvalio.shared.models.Routine
import java.util.GregorianCalendar

interface SharedPlatform {
    val name: PlatformType

    val date: GregorianCalendar

    val systemTime: String

    fun getGraphPreferences(key: String): Boolean

    /**
     * Suspending, so callers must invoke it from a coroutine.
     */
    suspend fun scheduleAService(routine: Routine)

    fun removeScheduledService(routineName: String)

    fun getRoutinePreferences(key: String): String

    fun saveGraphPreferences(key: String, value: Boolean)

    fun getMonth(date: GregorianCalendar): String

    fun getYear(date: GregorianCalendar): String

    fun getCurrentDay(date: GregorianCalendar): String

    fun incrementDate(
        date: GregorianCalendar,
        incrementAmount: Int,
    ): GregorianCalendar

    fun formatDateForXAxisLabel(date: GregorianCalendar): String
    fun getDayOfTheWeek(date: GregorianCalendar): String
}
