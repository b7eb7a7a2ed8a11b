/*
 * Renders one goals row by casting the entry at index to String and passing it to HobbyItem; an
 * entry that is not a String, or an index outside the list, throws.
 */
package com.peldavio.common.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.velvalio.shared.components.BeforeStartComponent
import com.velvalio.shared.models.ThemeModel

@Composable
fun LazyItemScope.GoalsItemContent(
    items: List<Any?>,
    index: Int,
    beforeStartComponent: BeforeStartComponent,
    currentTheme: ThemeModel
) {
    HobbyItem(items[index] as String, beforeStartComponent, currentTheme)
}
