/*
 * Supplies reusable lazy-grid item content that draws an empty full-width strip 64 dp tall.
 */
package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * This is stored as a lambda with a LazyGridItemScope receiver, so it can be passed directly as
 * grid item content.
 */
internal val goalsGridSpacerItem: @Composable LazyGridItemScope.() -> Unit = {
  Spacer(
    modifier = Modifier
      .fillMaxWidth()
      .height(64.dp)
  )
}
