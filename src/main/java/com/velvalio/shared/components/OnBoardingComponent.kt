/*
 * Contract for onboarding: exposes the current theme and one click handler.
 */
package com.velvalio.shared.components

import com.velvalio.shared.models.ThemeModel
import kotlinx.coroutines.flow.Flow

interface OnBoardingComponent {

    val currentTheme: Flow<ThemeModel>

    fun onBoardingClicked()
}
