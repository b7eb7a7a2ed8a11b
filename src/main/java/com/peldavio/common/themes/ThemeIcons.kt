/*
 * Picks an icon painter for a theme by its display name: the caller supplies a ThemeIcons bundle
 * of fifteen painters, and getThemeIcon returns the one matching ThemeModel.themeName.
 */
package com.peldavio.common.themes

import androidx.compose.ui.graphics.painter.Painter
import com.velvalio.shared.models.ThemeModel

/**
 * Holds one painter per theme, and the caller must supply all of them because no field is
 * nullable.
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

fun ThemeModel.getThemeIcon(icons: ThemeIcons): Painter {
    /**
     * Matching is exact and case-sensitive, so "dark pink" or any unknown name falls back to
     * ogIcon.
     */
    return when (this.themeName) {
        "The OG Skunk" -> { icons.ogIcon }
        "Sunset" -> { icons.sunset }
        "Sunrise" -> { icons.sunrise }
        "Bonfire" -> { icons.bonfire }
        "Kayak" -> { icons.kayak }
        "Paddle" -> { icons.paddle }
        "Wooded" -> { icons.wooded }
        "Skywatch" -> { icons.skywatch }
        "Fresh" -> { icons.fresh }
        "Ember" -> { icons.ember }
        "Firewatch" -> { icons.firewatch }
        "Critter" -> { icons.critter }
        "Monochrome Light" -> { icons.monoChromeL }
        "Monochrome Dark" -> { icons.monoChromeD }
        "Dark pink" -> { icons.darkPink }
        else -> { icons.ogIcon}
    }
}
