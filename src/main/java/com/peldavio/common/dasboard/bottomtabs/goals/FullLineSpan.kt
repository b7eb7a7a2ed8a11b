package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Makes the grid item take up the whole line.
internal object FullLineSpan : (LazyGridItemSpanScope) -> GridItemSpan {
  override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
    // Takes every slot in the line, for example 3 in a three-column grid.
    return GridItemSpan(currentLineSpan = scope.maxLineSpan)
  }
}
