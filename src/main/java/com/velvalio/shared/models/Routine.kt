package com.velvalio.shared.models

import com.velvalio.shared.AnalyticsTracker
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Sealed, so a `when` over Routine with all three subclasses needs no else branch.
 */
sealed class Routine constructor(val name: String) {

    data class Daily(val routineName: String) : Routine(name = routineName)
    data class Weekly(val routineName: String) : Routine(name = routineName)
    data class Monthly(val routineName: String) : Routine(name = routineName)
}

/** Maps a routine type index (0 daily, 1 weekly, 2 monthly) to a [Routine]; other values are logged and rejected. */
fun Int.getRoutine(name: String): Routine {
    return when (this) {
        0 -> Routine.Daily(name)
        1 -> Routine.Weekly(name)
        2 -> Routine.Monthly(name)
        else -> {
            // The log is launched without being awaited, so the exception below is thrown whether
            // or not logging ever finishes.
            GlobalScope.launch { AnalyticsTracker.logAnalytics("Routine cannot be converted") }
            throw IllegalStateException("Something went wrong")
        }
    }
}
