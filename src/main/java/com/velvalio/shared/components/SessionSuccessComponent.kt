/*
 * Contract for the screen after a session: it exposes duration, name and a progress flag, then
 * either saves with a date or discards.
 */
package com.velvalio.shared.components

import com.velvalio.shared.models.ThemeModel
import java.util.GregorianCalendar
import kotlinx.coroutines.flow.Flow

interface SessionSuccessComponent {
	val currentTheme: Flow<ThemeModel>

	val sessionDuration: Int

	val sessionName: String

	val shouldShowProgress: Flow<Boolean>

	suspend fun saveInDb(date: GregorianCalendar)

	fun onDiscardClicked()
}
