/*
 * Renders a submit button's title with 8dp padding, centered text and the theme's accent-contrast
 * color. It is a RowScope extension, so it can only be called from row content such as a Button's
 * content lambda.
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

@Composable
internal fun RowScope.AddTodoButtonLabel(currentThemeModel: ThemeModel, buttonTitle: String) {
    Text(
        modifier = Modifier.padding(8.dp),
        text = buttonTitle,
        color = Color(currentThemeModel.accentContrast),
        fontFamily = CommonFonts.textFontFamily,
        textAlign = TextAlign.Center
    )
}
