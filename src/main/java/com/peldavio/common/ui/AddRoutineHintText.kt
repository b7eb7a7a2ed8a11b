/*
 * Draws a fixed example routine name as a composable lambda in the theme's text color and the
 * shared font, for use as a hint.
 */
package com.peldavio.common.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.peldavio.common.CommonFonts
import com.velvalio.shared.models.ThemeModel

internal class AddRoutineHintText(
    private val currentThemeModel: ThemeModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = "Eg: Go for a walk",
            color = Color(currentThemeModel.textColor),
            fontFamily = CommonFonts.textFontFamily
        )
    }
}
