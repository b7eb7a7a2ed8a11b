/*
 * Shows a fixed quote string as a centred, full-width list item. The text takes the theme's text
 * colour, the quotes font family and the h6 text style.
 */
package com.peldavio.common.dasboard.bottomtabs.todo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.peldavio.common.CommonFonts
import com.velvalio.shared.models.ThemeModel

internal class TodoQuoteItem(
    private val currentThemeModel: ThemeModel,
    private val quote: String,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The padding is 32 dp on each side and 84 dp above and below. This keeps the quote clear
        // of the rows near it. Any quote, even an empty one, keeps that space.
        Text(
            text = quote,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp, top = 84.dp, end = 32.dp, bottom = 84.dp),
            color = Color(currentThemeModel.textColor),
            textAlign = TextAlign.Center,
            fontFamily = CommonFonts.quotesFontFamily,
            style = MaterialTheme.typography.h6
        )
    }
}
