/*
 * Shows one quote in a centered, padded box. The quote is wrapped in literal double quotes and
 * drawn as italic h6 text in the theme's text color.
 */
package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.peldavio.common.CommonFonts
import com.velvalio.shared.models.ThemeModel

@Composable
fun renderQuotesUI(
    quote: String,
    currentTheme: ThemeModel,
) {

    // The 96dp vertical padding leaves wide space above and below the quote. The wrap-content
    // modifiers size the box to its text within that padding.
    Box(
        modifier = Modifier
            .padding(
                PaddingValues(
                    horizontal = 12.dp,
                    vertical = 96.dp,
                )
            )
            .wrapContentWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center,
    ) {
        // An empty quote still shows a pair of quote marks. The explicit italic style and font
        // family take precedence over those fields in the h6 style. fillMaxWidth with
        // TextAlign.Center centers each wrapped line.
        Text(
            text = "\"$quote\"",
            modifier = Modifier.fillMaxWidth(),
            color = Color(currentTheme.textColor),
            fontStyle = FontStyle.Italic,
            fontFamily = CommonFonts.quotesFontFamily,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6,
        )
    }
}
