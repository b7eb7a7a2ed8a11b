/*
 * Adapts renderHeaderSection to a lazy-list item, rendering the given project stats with the theme
 * snapshot captured at construction.
 */
package com.peldavio.common.todo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velvalio.shared.models.ProjectStats
import com.velvalio.shared.models.ThemeModel

internal class HeaderSectionItem(
    private val stats: ProjectStats,
    private val currentThemeModel: ThemeModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        renderHeaderSection(stats, currentThemeModel)
    }
}
