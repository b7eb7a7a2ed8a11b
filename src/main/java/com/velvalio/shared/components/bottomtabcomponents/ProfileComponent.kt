/*
 * Defines a profile screen's contract: two boolean settings and a theme name as flows, with
 * matching change callbacks and suspend calls.
 */
package com.velvalio.shared.components.bottomtabcomponents

import kotlinx.coroutines.flow.Flow

interface ProfileComponent {
    val pomodoroStats: Flow<Boolean>

    val todoStats: Flow<Boolean>

    val themeName:Flow<String>

    suspend fun logoutUser()

    fun onTodoStatsChanged(value: Boolean)

    fun onPomodoroStatsChanged(value: Boolean)

    fun themeChooser()

    suspend fun getCurrentTheme()
}
