/*
 * Wraps composable content in a Material dark theme whose colors come from a ThemeModel, keeping
 * the default typography and shapes.
 */
package com.peldavio.common.dynamictheme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.velvalio.shared.models.ThemeModel

class DynamicThemeProvider {

    @Composable
    fun ProvidesTheme(themeModel: ThemeModel, content: @Composable () -> Unit) {

        // Background and surface both take the model's background color. Every other palette slot
        // keeps its darkColors default.
        val colors = darkColors(
            primary = Color(themeModel.primaryColor),
            secondary = Color(themeModel.secondaryColor),
            background = Color(themeModel.backgroundColor),
            surface = Color(themeModel.backgroundColor)
        )
        //using default typography and shapes
        MaterialTheme(
            colors = colors,
            typography = MaterialTheme.typography,
            shapes = MaterialTheme.shapes,
            content = content
        )
    }
}
