/*
 * Groups six Painters for the profile rows, held by DashboardIcons as one field.
 */
package com.peldavio.common.dasboard

import androidx.compose.ui.graphics.painter.Painter

data class ProfileRowIcons(
    val emailIcon: Painter,
    val themeIcon: Painter,
    val todoStatsIcon: Painter,
    val pomodoroStatsIcon: Painter,
    val feedbackIcon: Painter,
    val logoutIcon: Painter
)
