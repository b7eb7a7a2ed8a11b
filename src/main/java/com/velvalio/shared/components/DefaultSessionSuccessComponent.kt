/*
 * Ends a finished session. saveInDb stores the session as a pomodoro only when it lasts at least a
 * minute, and raises shouldShowProgress around the insert. Either way, it then navigates to the
 * dashboard on Main. onDiscardClicked navigates without saving, and the displayed name and
 * whole-minute duration come from the session config.
 */
package com.velvalio.shared.components

import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.models.ThemeModel
import java.util.GregorianCalendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class DefaultSessionSuccessComponent(
    val navigateToDashboard: () -> Unit,
    val session: RootComponent.ScreenConfig.Session
) : SessionSuccessComponent {

    /**
     * Milliseconds per minute, 60000; session.duration is compared against and divided by this
     * value.
     */
    private val MINUTE = 1000 * 60;
    private val _shouldShowProgress = MutableStateFlow(false)

    override val shouldShowProgress: Flow<Boolean>
        get() = _shouldShowProgress

    override val currentTheme: Flow<ThemeModel>
        get() = ThemeRepository.currentThemeModel

    override suspend fun saveInDb(date: GregorianCalendar) {
        // For example, a duration of 59999 is skipped and 60000 is saved.
        if (session.duration < MINUTE) {
            // sessions shorter than a minute are not saved
        } else {
            _shouldShowProgress.value = true
            VelvalioDatabase.insertPomodoro(date, session.userSelectedInterest, session.duration)
            _shouldShowProgress.value = false
        }
        // Runs after both branches, so short sessions still leave the screen.
        withContext(Dispatchers.Main) {
            navigateToDashboard()
        }
    }

    override fun onDiscardClicked() {
        navigateToDashboard()
    }

    override val sessionName: String
        get() = session.userSelectedInterest
    override val sessionDuration: Int
        get() = (session.duration / MINUTE).toInt()

}
