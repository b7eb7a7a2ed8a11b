/*
 * Renders the bold "ARCHIVE" heading as a single lazy-list item, left-aligned across the full
 * width in the title font and the theme's text colour.
 */
package com.peldavio.common.todo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.peldavio.common.CommonFonts
import com.velvalio.shared.models.ThemeModel

/**
 * Holds a plain ThemeModel snapshot rather than a State, so a theme change appears only when the
 * item is built again with a new model.
 */
internal class ArchiveLabelItem(
    private val currentThemeModel: ThemeModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Text(
            "ARCHIVE",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp, top = 54.dp, end = 32.dp, bottom = 16.dp),
            color = Color(currentThemeModel.textColor),
            fontWeight = FontWeight.Bold,
            fontFamily = CommonFonts.titleFontFamily,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.subtitle1
        )
    }
}
