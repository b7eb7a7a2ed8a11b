package com.peldavio.common.themes

import androidx.compose.ui.graphics.painter.Painter

/**
 * One painter per theme. getThemeIcon picks among them by theme name and falls back to ogIcon.
 */
data class ThemeIcons(
    val ogIcon: Painter,
    val wooded: Painter,
    val skywatch: Painter,
    val fresh: Painter,
    val ember: Painter,
    val critter: Painter,
    val bonfire: Painter,
    val kayak: Painter,
    val monoChromeL: Painter,
    val monoChromeD: Painter,
    val paddle: Painter,
    val firewatch: Painter,
    val darkPink: Painter,
    val sunset: Painter,
    val sunrise: Painter,
)
