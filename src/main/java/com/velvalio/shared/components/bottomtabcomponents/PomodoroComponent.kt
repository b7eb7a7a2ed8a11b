/*
 * Defines a pomodoro screen's contract: flows for tick text, button status, interests and
 * progress, plus calls reacting to user input and saving progress.
 */
package com.velvalio.shared.components.bottomtabcomponents

import com.velvalio.shared.UserInterests
import kotlinx.coroutines.flow.Flow

interface PomodoroComponent {

    data class Progress(val progressValue: Float)

    val ticker: Flow<String>

    /**
     * The default getter returns a fixed label, so implementations need not override it.
     */
    val TIMER_LABEL: String get() = "25:00"
    val buttonStatus: Flow<ButtonStatus>

    val userInterests: Flow<List<UserInterests>>

    suspend fun getUserInterests()

    /**
     * A plain nullable value rather than a flow, so readers get only its current state.
     */
    val selectedInterest: String?

    val progress: Flow<Progress>

    fun onClicked(sliderSelectedValue: Int)

    fun setSelectedInterest(selectedInterest: String)

    fun saveCurrentProgress()
}
