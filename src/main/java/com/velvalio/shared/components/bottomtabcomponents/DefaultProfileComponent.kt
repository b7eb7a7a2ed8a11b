/*
 * Backs a profile screen. It exposes the theme name and two stats-visibility flags as flows, and
 * saves flag changes through the platform's graph preferences. Logout and theme selection are
 * passed back to the caller through constructor callbacks.
 */
package com.velvalio.shared.components.bottomtabcomponents

import com.peldavio.trackr.AuthRepository
import com.peldavio.trackr.Constants
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.getPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class DefaultProfileComponent(
    val onUserLoggedOut: () -> Unit,
    private val authRepository: AuthRepository,
    private val onThemeSelector: () -> Unit
) : ProfileComponent {

    private val _theme =  MutableStateFlow("Default Theme")
    /**
     * Both flags are read from stored preferences when the component is built, so the flows start
     * with the saved values.
     */
    private val _pomodoroStats = MutableStateFlow(getPlatform().getGraphPreferences(Constants.PomodoroStatsKey))
    private val _todoStats = MutableStateFlow(getPlatform().getGraphPreferences(Constants.TodoStatsKey))

    override val pomodoroStats: Flow<Boolean> = _pomodoroStats
    override val todoStats: Flow<Boolean> = _todoStats
    override val themeName: Flow<String> = _theme

    /**
     * The repository logout finishes before the callback runs.
     */
    override suspend fun logoutUser() {
        authRepository.logout()
        //Notify the logout callback on the main thread
        withContext(Dispatchers.Main) {
            onUserLoggedOut.invoke()
        }
    }

    /**
     * Reads the theme once per call. Until this is called, themeName holds the default string.
     */
    override suspend fun getCurrentTheme() {
        _theme.value = ThemeRepository.getCurrentTheme().themeName
    }

    override fun themeChooser() {
        onThemeSelector.invoke()
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it saves first and then updates the
     * flow, so the stored preference and the flow stay matched.
     */
    override fun onPomodoroStatsChanged(value: Boolean) {
        if(_pomodoroStats.value == value) return

        getPlatform().saveGraphPreferences(Constants.PomodoroStatsKey, value)
        _pomodoroStats.value = value
    }

    override fun onTodoStatsChanged(value: Boolean) {
        if(_todoStats.value == value) return

        getPlatform().saveGraphPreferences(Constants.TodoStatsKey, value)
        _todoStats.value = value
    }
}
