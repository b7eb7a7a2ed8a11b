package com.peldavio.common.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.peldavio.common.CommonFonts
import com.velvalio.shared.models.ThemeModel

@Composable
internal fun AddTodoPlaceholder(currentThemeModel: ThemeModel) {
    // Uses the full theme text colour, so the hint has the same colour as typed text.
    Text(
        "Eg: Go for a walk",
        color = Color(currentThemeModel.textColor),
        fontFamily = CommonFonts.textFontFamily
    )
}
