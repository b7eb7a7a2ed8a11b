/*
 * Themes are either loading, or given as two lists: userThemes and themesStore.
 */
package com.velvalio.shared.components

import com.velvalio.shared.models.ThemeModel

sealed class ThemeState {
	object Loading : ThemeState()

	data class Themes(val userThemes: List<ThemeModel>, val themesStore: List<ThemeModel>) : ThemeState()
}
