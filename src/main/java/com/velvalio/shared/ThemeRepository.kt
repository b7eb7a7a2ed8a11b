/*
 * Keeps the active theme in a state flow and supplies a fixed list of built-in themes, with
 * storage going through VelvalioDatabase. Until initializeThemes runs, observers of
 * currentThemeModel see fallbackTheme. On an empty theme table, initializeThemes seeds the
 * built-in list and picks its first entry; otherwise it loads the stored selection.
 * setCurrentTheme writes the selection change to the database before publishing it, so the flow
 * follows the stored flag.
 */
package com.velvalio.shared

import com.velvalio.shared.models.ThemeModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * ThemeRepository is a singleton object that keeps the built-in themes
 * and the currently selected theme, persisted through VelvalioDatabase.
 */
object ThemeRepository {

    /**
     * Starts at fallbackTheme so collectors get a value before initializeThemes has read the
     * database.
     */
    private var _currentTheme: MutableStateFlow<ThemeModel> = MutableStateFlow(fallbackTheme)
    /**
     * Typed as a read-only Flow so code outside the object cannot set the value.
     */
    val currentThemeModel: Flow<ThemeModel> = _currentTheme

    suspend fun initializeThemes() {
        val themeResult = VelvalioDatabase.getAllUserThemes()
        if (themeResult.isEmpty()) {
            val initialThemesList = getThemesList()
            // The first built-in entry matches fallbackTheme, so seeding on a first run leaves the
            // visible theme unchanged.
            _currentTheme.value = initialThemesList.first()
            VelvalioDatabase.registerThemes(initialThemesList)
        } else {
            _currentTheme.value = VelvalioDatabase.getCurrentSelectedTheme()
        }
    }

    /**
     * Clears the flag on the previous theme before setting it on the new one; if both are the same
     * theme, the second write leaves it selected.
     */
    suspend fun setCurrentTheme(selectedTheme: ThemeModel) {
        val currentTheme = getCurrentTheme().copy(isSelected = false)
        VelvalioDatabase.updateThemeSelection(currentTheme)
        val themeToSet = selectedTheme.copy(isSelected = true)
        VelvalioDatabase.updateThemeSelection(themeToSet)
        // Set only after both writes return, so a failing write leaves observers on the old theme.
        _currentTheme.value = themeToSet
    }

    /**
     * Stores one theme without changing the selection or the flow.
     */
    suspend fun addTheme(themeModel: ThemeModel) {
        VelvalioDatabase.registerThemes(listOf(themeModel))
    }

    /**
     * Reads the database on every call instead of the flow's held value.
     */
    suspend fun getCurrentTheme(): ThemeModel {
        return VelvalioDatabase.getCurrentSelectedTheme()
    }

    /**
     * A getter, so each access rebuilds the whole list and returns a new instance of its first
     * entry.
     */
    val fallbackTheme get() = getThemesList().first()

    /**
     * Keep the first entry first: both fallbackTheme and first-run seeding select it.
     */
    private fun getThemesList(): List<ThemeModel> = listOf<ThemeModel>(
        ThemeModel("The OG Skunk", 0.0f,"Light", 0xFF4800E1, 0xFFF2F6FA, 0xFFFFFFFF, 0xFF1E1E1E, 0xFFFFFFFF, true, false),
        ThemeModel("Wooded", 0.0f,"Light", 0xFF7B4848, 0xFFF2F6FA, 0xFFFFFFFF, 0xFF1E1E1E, 0xFFFFFFFF, false, false),
        ThemeModel("Skywatch", 0.0f,"Light", 0xFF0F99D8, 0xFFF2F6FA, 0xFFFFFFFF, 0xFF1E1E1E, 0xFFFFFFFF, false, false),
        ThemeModel("Fresh", 0.0f,"Light", 0xFF007851, 0xFFF2F6FA, 0xFFFFFFFF, 0xFF1E1E1E, 0xFFFFFFFF, false, false),
        ThemeModel("Ember", 0.0f,"Light", 0xFFDB104D, 0xFFF2F6FA, 0xFFFFFFFF, 0xFF1E1E1E, 0xFFFFFFFF, false, false),
        ThemeModel("Critter", 0.0f,"Dark", 0xFF3D8864, 0xFF181919, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, false, false),
        ThemeModel("Bonfire", 0.0f,"Dark", 0xFFDB2226, 0xFF181919, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, false, false),
        ThemeModel("Kayak", 0.0f,"Dark", 0xFF0452C7, 0xFF181919, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, false, false),
        ThemeModel("Monochrome Light", 0.0f,"Light", 0xFF000000, 0xFFEEF1F5, 0xFFFFFFFF, 0xFF000000, 0xFFFFFFFF, false, false),
        ThemeModel("Monochrome Dark", 0.0f,"Dark", 0xFF33404C, 0xFF141415, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, false, false),
        ThemeModel("Paddle", 0.0f,"Dark", 0xFF0075FF, 0xFF071A31, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF091320, false, false),
        ThemeModel("Firewatch", 0.0f,"Light", 0xFFD83415, 0xFFEEECE5, 0xFFFFFFFF, 0xFF604834, 0xFFFFFFFF, false, false),
        ThemeModel("Dark pink", 0.0f,"Dark", 0xFFFF63DE, 0xFF303347, 0xFFFFFFFF, 0xFFFDFCF6, 0xFF212534, false, false),
        ThemeModel("Sunrise", 0.0f,"Light", 0xFFEA6620, 0xFFFFF6DD, 0xFFFFFFFF, 0xFF1E1E1E, 0xFFFAE9BE, false, false),
        ThemeModel("Sunset", 0.0f,"Dark", 0xFFEA6620, 0xFF343842, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF302F2B, false, false),
    )
}
