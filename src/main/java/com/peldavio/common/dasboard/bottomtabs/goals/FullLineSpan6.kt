/*
 * Returns a GridItemSpan equal to maxLineSpan, so the grid item fills every column of its line.
 */
package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object FullLineSpan6 : (LazyGridItemSpanScope) -> GridItemSpan {
  override fun invoke(span: LazyGridItemSpanScope) = GridItemSpan(span.maxLineSpan)
}
