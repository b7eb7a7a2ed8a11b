/*
 * Bridges the theme repository to Compose: ProvidesTheme collects the current theme and renders
 * content through one shared DynamicThemeProvider, and initialise loads the themes.
 */
package com.peldavio.common.dynamictheme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.models.ThemeModel

import kotlinx.coroutines.flow.Flow

object DynamicThemeServiceImp{

    val currentThemeModel: Flow<ThemeModel> = ThemeRepository.currentThemeModel

    private val provider = DynamicThemeProvider()

    @Composable
    fun ProvidesTheme(content: @Composable () -> Unit) {
        // Until the flow emits, the fallback theme is used. Each later emission recomposes the
        // content with the new theme.
        val themeModel by ThemeRepository.currentThemeModel.collectAsState(ThemeRepository.fallbackTheme)
        provider.ProvidesTheme(themeModel, content)
    }

    suspend fun initialise(){
        ThemeRepository.initializeThemes()
    }
}
