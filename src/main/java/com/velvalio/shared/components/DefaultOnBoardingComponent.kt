/*
 * Forwards the onboarding click to the supplied getStartedClicked callback and exposes the shared
 * repository's current theme flow.
 */
package com.velvalio.shared.components

import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.models.ThemeModel
import kotlinx.coroutines.flow.Flow

class DefaultOnBoardingComponent(val getStartedClicked: () -> Unit) : OnBoardingComponent {
    override fun onBoardingClicked() {
        getStartedClicked()
    }

    override val currentTheme: Flow<ThemeModel> get() {
        return ThemeRepository.currentThemeModel
    }
}
