/*
 * Contract for platform-specific composables; the onboarding hour field writes user input into the
 * caller's hoursPerDay state.
 */
package com.peldavio.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.velvalio.shared.models.ThemeModel

interface PlatformUIProvider {

    @Composable
    fun getOnBoardingHourCaptureUI(
        hoursPerDay: MutableState<String>,
        themeModel: ThemeModel
    )

}
