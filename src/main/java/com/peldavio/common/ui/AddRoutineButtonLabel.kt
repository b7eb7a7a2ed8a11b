/*
 * Supplies the add-routine button's label as a composable lambda that takes RowScope, showing the
 * given title in the theme's accent-contrast color with the shared text font.
 */
package com.peldavio.common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.peldavio.common.CommonFonts
import com.velvalio.shared.models.ThemeModel

internal class AddRoutineButtonLabel(
    private val currentThemeModel: ThemeModel,
    private val buttonTitle: String,
) : @Composable (RowScope) -> Unit {
    /**
     * The RowScope argument is not read; it is taken so the class fits a row-scoped content slot.
     */
    @Composable
    override fun invoke(rowScope: RowScope) {
        // The 8 dp padding applies on every side, and the centering aligns the text within its own
        // bounds.
        Text(
            buttonTitle,
            modifier = Modifier.padding(8.dp),
            color = Color(currentThemeModel.accentContrast),
            fontFamily = CommonFonts.textFontFamily,
            textAlign = TextAlign.Center
        )
    }
}
