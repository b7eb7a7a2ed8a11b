/*
 * Grid-item wrapper that hands the quote text and current theme straight to renderQuotesUI for
 * drawing.
 */
package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.velvalio.shared.models.ThemeModel

@Composable
internal fun LazyGridItemScope.GoalsQuoteItem(
  quote: String,
  currentTheme: ThemeModel
) = renderQuotesUI(quote, currentTheme)
