/*
 * Contract for theme choice: themes load into ThemeState, selection suspends, and clearMessage
 * pairs with the nullable message flow.
 */
package com.velvalio.shared.components

import com.velvalio.shared.models.ThemeModel
import kotlinx.coroutines.flow.Flow

interface ThemeComponent {
	val state: Flow<ThemeState>

	val currentTheme: Flow<ThemeModel>

	val messageForDisplay: Flow<String?>

	suspend fun fetchAllThemes()

	suspend fun onThemeSelected(themeModel: ThemeModel)

	fun clearMessage()
}
