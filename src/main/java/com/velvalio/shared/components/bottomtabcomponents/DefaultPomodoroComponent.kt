/*
 * Runs a countdown whose length comes from a slider value in minutes, publishing remaining-time
 * text, fractional progress and button state as StateFlows. onClicked rebuilds the tick flow, then
 * either collects it in scope or cancels it, flipping the button between Play and Reset. Reaching
 * zero, or calling saveCurrentProgress, goes through sessionFinished, which resets the display,
 * clears the selected interest and reports milliseconds spent with that interest to
 * onTimerFinished.
 */
package com.velvalio.shared.components.bottomtabcomponents

import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.UserInterests
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach

class DefaultPomodoroComponent(
    val onTimerFinished: (Long, String) -> Unit
) : PomodoroComponent {

    // Timer length in milliseconds (25 minutes by default)
    private var timerMillis = 1_500_000
    /**
     * Gets its own Job, so cancelChildren in resetTimer stops timer coroutines while the scope
     * stays usable for the next start.
     */
    private val scope = CoroutineScope(EmptyCoroutineContext)
    /**
     * Assigned by setSelectedTimerValue, which onClicked calls before startTimer collects it.
     */
    private lateinit var timer: Flow<Int>
    /**
     * Milliseconds elapsed in the running session; saveCurrentProgress reports it.
     */
    private var currentProgress = 0
    private var _selectedInterest: String? = null

    private val _progress = MutableStateFlow(PomodoroComponent.Progress(1f))
    private val _buttonStatus = MutableStateFlow<ButtonStatus>(ButtonStatus.Play)
    private val _userInterests = MutableStateFlow<List<UserInterests>>(listOf())
    private val _ticker = MutableStateFlow(TIMER_LABEL)

    override val progress: Flow<PomodoroComponent.Progress> = _progress
    override val ticker: Flow<String> = _ticker
    override val buttonStatus: Flow<ButtonStatus> = _buttonStatus
    override val userInterests: Flow<List<UserInterests>> = _userInterests
    override val selectedInterest: String?
        get() = _selectedInterest

    override fun setSelectedInterest(selectedInterest: String) {
        _selectedInterest = selectedInterest
    }

    override fun onClicked(sliderSelectedValue: Int) {
        // A slider value of 25 gives 1,500,000 ms.
        timerMillis = sliderSelectedValue * 60 * 1000
        setSelectedTimerValue(sliderSelectedValue)
        when (_buttonStatus.value) {
            is ButtonStatus.Play -> startTimer()
            is ButtonStatus.Reset -> resetTimer()
        }
    }

    override suspend fun getUserInterests() {
        val res = VelvalioDatabase.getUserInterest()
        withContext(Dispatchers.Main) {
            _userInterests.value = res
        }
    }

    override fun saveCurrentProgress() {
        // Throws if no interest was selected.
        val interest = _selectedInterest!!
        sessionFinished(currentProgress.toLong(), interest)
    }

    private fun startTimer() {
        _buttonStatus.value = ButtonStatus.Reset
        scope.launch {
            timer.collect { time ->
                currentProgress = timerMillis - time
                val seconds = time / 1000
                _ticker.value = seconds.toCountdownString()
                // Falls from 1 to 0; 750,000 of 1,500,000 left gives 0.5.
                val step = time / timerMillis.toFloat()
                _progress.value = PomodoroComponent.Progress(step)
                if (time == 0) {
                    withContext(Dispatchers.Main) {
                        _buttonStatus.value = ButtonStatus.Play
                        val interest = _selectedInterest!!
                        sessionFinished(timerMillis.toLong(), interest)
                    }
                }
            }
        }
    }

    private fun sessionFinished(timeSpent: Long, interest: String) {
        // Cancels the timer coroutine and restores Play, full progress and TIMER_LABEL before the
        // callback runs.
        resetTimer()
        _selectedInterest = null
        onTimerFinished(timeSpent, interest)
    }

    private fun resetTimer() {
        scope.coroutineContext.cancelChildren()
        _buttonStatus.value = ButtonStatus.Play
        _progress.value = PomodoroComponent.Progress(1f)
        _ticker.value = TIMER_LABEL
    }

    private fun setSelectedTimerValue(sliderSelectedValue: Int) {
        // Shows the chosen length, such as "25:00", until the first tick replaces it.
        _ticker.value = "$sliderSelectedValue:00"

        // Emits timerMillis, timerMillis - 1000, ... 0, each after a one-second delay: 25 minutes
        // gives 1501 ticks.
        timer = (timerMillis downTo 0 step 1_000).asFlow().onEach {
            delay(1_000)
        }
    }

    private fun Int.toCountdownString(): String {
        val seconds = this % 60
        // 125 seconds gives 5 seconds and 2 minutes, so "02:05".
        val minutes = (this - seconds) / 60
        return minutes.paddedTimeString() + ":" + seconds.paddedTimeString()
    }

    private fun Int.paddedTimeString(): String {
        val text = this.toString()
        // Only shorter text is padded: 5 becomes "05", 100 stays "100".
        if (text.length != 2) {
            return text.padStart(2, '0')
        }
        return text
    }
}
