/*
 * Supplies the app's text, title and quote typefaces as composable properties. Each property
 * builds a FontFamily holding one font, made from a family name, a resource name, a weight and a
 * style.
 */
package com.peldavio.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import org.jetbrains.compose.resources.ExperimentalResourceApi

object CommonFonts {
    @OptIn(ExperimentalResourceApi::class)
    val textFontFamily: FontFamily @Composable get()  = FontFamily(
        font("montserrat",
            "montserrat_regular",
            weight = FontWeight.Medium,
            style = FontStyle.Normal
        ))

    @OptIn(ExperimentalResourceApi::class)
    val titleFontFamily: FontFamily @Composable get() =
        FontFamily(
            font("syncopate",
                "syncopate_regular",
                weight = FontWeight.Bold,
                style = FontStyle.Normal
            ))

    /**
     * This uses the same family as titleFontFamily but a different resource, and it is tagged
     * ExtraBold instead of Bold.
     */
    @OptIn(ExperimentalResourceApi::class)
    val titleFontBold: FontFamily @Composable get() = FontFamily(font("syncopate",
        "syncopate_bold",
        weight = FontWeight.ExtraBold,
        style = FontStyle.Normal
    ))

    @OptIn(ExperimentalResourceApi::class)
    val quotesFontFamily: FontFamily @Composable get() = FontFamily(font("averia_serif",
        "averia_serif_libre_italic",
        weight = FontWeight.Normal,
        style = FontStyle.Italic
    ))

    /**
     * This shares the family name with quotesFontFamily but uses the bold resource with upright
     * style in place of the italic one.
     */
    @OptIn(ExperimentalResourceApi::class)
    val quoteFontNonItalic: FontFamily @Composable get() = FontFamily(font("averia_serif",
        "averia_serif_libre_bold",
        weight = FontWeight.Normal,
        style = FontStyle.Normal
    ))

}
