package com.peldavio.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

// Resolves the font by resource name; name is not used on Android
@Composable
fun font(name: String, res: String, weight: FontWeight, style: FontStyle): Font {
    // Reading LocalContext is why this function must be composable.
    val context = LocalContext.current
    // getIdentifier returns 0 when this package has no font resource named res, so res must match
    // the resource file name without extension.
    return Font(
        context.resources.getIdentifier(
            res,
            "font",
            context.packageName
        ), weight = weight, style = style
    )
}
