/*
 * Loads the user's themes from the database, splits them into free and paid lists and publishes
 * them on a state flow that starts as Loading. Selecting a theme saves it in the repository and
 * then reloads the lists.
 */
package com.velvalio.shared.components

import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.models.ThemeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class DefaultThemeComponent : MessageComponent(), ThemeComponent {

    val _state = MutableStateFlow<ThemeState>(ThemeState.Loading)
    override val state: Flow<ThemeState>
        get() = _state

    override val currentTheme: Flow<ThemeModel>
        get() = ThemeRepository.currentThemeModel

    override suspend fun fetchAllThemes() {
        val themes = VelvalioDatabase.getAllUserThemes()
        // Two filters over the same list put every theme in exactly one of the two lists.
        val paidThemes = themes.filter {
            it.isPaidTheme
        }
        val freeThemes = themes.filter {
            !it.isPaidTheme
        }
        withContext(Dispatchers.Main) {
            _state.value = ThemeState.Themes(freeThemes, paidThemes)
        }
    }

    override suspend fun onThemeSelected(themeModel: ThemeModel) {
        ThemeRepository.setCurrentTheme(themeModel)
        // Observers see Loading until the reload publishes new lists.
        withContext(Dispatchers.Main) {
            _state.value = ThemeState.Loading
        }
        fetchAllThemes()
    }
}
