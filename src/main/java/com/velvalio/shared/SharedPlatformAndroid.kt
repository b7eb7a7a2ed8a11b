/*
 * Implements the platform services on Android using the context held by SharedAndroidInitializer,
 * SharedPreferences, WorkManager and java.util calendars. Graph flags and routine entries live in
 * separate preference files. scheduleAService stores the routine's entry first, then enqueues a
 * periodic worker tagged with the routine name, and removeScheduledService cancels work by that
 * same tag. The preference methods throw if no context is set, while the two scheduling methods do
 * nothing in that case.
 */
package com.velvalio.shared

import android.content.Context
import androidx.work.Data
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.peldavio.trackr.Constants
import com.velvalio.shared.models.Routine
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit

class SharedPlatformAndroid : SharedPlatform {
    override val name: PlatformType.Android = PlatformType.Android

    override fun saveGraphPreferences(key: String, value: Boolean) {
        val context = SharedAndroidInitializer.context!!
        val pref = context.getSharedPreferences(Constants.SharedPrefName, Context.MODE_PRIVATE)
        pref.edit().putBoolean(key, value).apply()
    }

    override fun getGraphPreferences(key: String): Boolean {
        val context = SharedAndroidInitializer.context!!
        val pref = context.getSharedPreferences(Constants.SharedPrefName, Context.MODE_PRIVATE)
        // A missing key reads as true, so every graph option counts as enabled until it is saved
        // as false.
        return pref.getBoolean(key, true)
    }

    override suspend fun scheduleAService(routine: Routine) {
        // save routine preference
        saveRoutinePreference(routine)

        SharedAndroidInitializer.context?.let {
            val workManager = WorkManager.getInstance(it)

            // create work and enqueue

            val schedule = Util.getScheduledTimeFromRoutine(routine)
            // The worker receives only the routine's name as input data.
            val input = Data.Builder().putString(Constants.RoutineName, routine.name).build()

            // The interval and unit come from the routine's schedule. A unit other than days or
            // hours makes convertDurationToTimeUnit throw before anything is enqueued, although
            // the preference has already been saved.
            val workRequest =
                PeriodicWorkRequest.Builder(RoutineWorker::class.java, schedule.interval, convertDurationToTimeUnit(schedule.timeUnit))
                    .setInputData(input)
                    .addTag(routine.name)
                    .build()

            workManager.enqueue(workRequest)
        }
    }

    override fun removeScheduledService(routineName: String) {
        SharedAndroidInitializer.context?.let {
            val workManager = WorkManager.getInstance(it)
            workManager.cancelAllWorkByTag(routineName)
        }
    }

    override fun getRoutinePreferences(key: String): String {
        val context = SharedAndroidInitializer.context!!
        val pref = context.getSharedPreferences(Constants.RoutinePrefName, Context.MODE_PRIVATE)
        // Reads with the key derived from the name, the same way saveRoutinePreference writes it;
        // an absent entry returns an empty string.
        return pref.getString(Util.getKeyFromName(key), "") ?: ""
    }

    override val systemTime: String
        get() = System.currentTimeMillis().toString()

    override val date: GregorianCalendar
        get() {
            val calendar = GregorianCalendar()
            // Rebuilds the calendar from the year, month and day only, so the result is today at
            // local midnight.
            return GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        }

    override fun getMonth(date: GregorianCalendar): String {
        return date.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) ?: ""
    }

    override fun getYear(date: GregorianCalendar): String {
        return date.get(Calendar.YEAR).toString()
    }

    override fun getCurrentDay(date: GregorianCalendar): String {
        return date.get(Calendar.DAY_OF_MONTH).toString()
    }

    override fun incrementDate(
        date: GregorianCalendar,
        incrementAmount: Int,
    ): GregorianCalendar {
        // Mutates the argument and returns that same instance. add rolls over month ends, so
        // January 31 plus 1 gives February 1.
        date.add(Calendar.DAY_OF_MONTH, incrementAmount)
        return date
    }

    override fun formatDateForXAxisLabel(date: GregorianCalendar): String {
        return SimpleDateFormat("dd").format(date.time)
    }

    override fun getDayOfTheWeek(date: GregorianCalendar): String {
        return date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) ?: ""
    }

    private fun saveRoutinePreference(routine: Routine) {
        val prefix = Util.getPrefix(routine)
        val key = Util.getKeyFromName(routine.name)
        val context = SharedAndroidInitializer.context!!
        val pref = context.getSharedPreferences(Constants.RoutinePrefName, Context.MODE_PRIVATE)
        // The stored value joins the prefix and the name with a dollar sign, so prefix "A" and
        // name "Walk" store "A$Walk".
        pref.edit().putString(key, prefix + "$" + routine.name).apply()
    }

    private fun convertDurationToTimeUnit(unit: DurationUnit): TimeUnit {
        return when (unit) {
            DurationUnit.DAYS -> {
                TimeUnit.DAYS
            }
            DurationUnit.HOURS -> {
                TimeUnit.HOURS
            }
            else -> throw IllegalStateException("duration unit unknown")
        }
    }
}

fun getPlatform(): SharedPlatform {
    return SharedPlatformAndroid()
}
