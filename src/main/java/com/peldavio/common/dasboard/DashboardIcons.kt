/*
 * Bundles every Painter the dashboard draws into one value: an unselected and a selected icon for
 * each of four bottom-navigation tabs, plus task, checkbox, stats and routine icons and the nested
 * profile-row set.
 */
package com.peldavio.common.dasboard

import androidx.compose.ui.graphics.painter.Painter

/**
 * As a data class, two instances compare equal only when each Painter compares equal under
 * Painter's own equals.
 */
data class DashboardIcons(

    // bottom nav unselected
    val goalsTabIcon: Painter,
    val todoTabIcon: Painter,
    val toolsTabIcon: Painter,
    val profileTabIcon: Painter,

    // bottom nav selected
    val goalsTabIconSelected: Painter,
    val todoTabIconSelected: Painter,
    val toolsTabIconSelected: Painter,
    val profileTabIconSelected: Painter,

    val emptyTaskIcon: Painter,

    val profileStatsIcon: Painter,

    val circlePlusIcon: Painter,

    val checkBoxIconUnselected: Painter,
    val checkBoxIconSelected: Painter,

    val routineIcon: Painter,

    // user profile row Icons
    val profileRowIcons: ProfileRowIcons
)
