@file:JvmName("ThemeIconsKt")

package com.peldavio.common.themes

import androidx.compose.ui.graphics.painter.Painter
import com.velvalio.shared.models.ThemeModel

fun ThemeModel.getThemeIcon(icons: ThemeIcons): Painter {
    // Names must match exactly, case included. An unknown or renamed theme, such as "Dark Pink"
    // with a capital P, silently gets ogIcon rather than failing.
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
