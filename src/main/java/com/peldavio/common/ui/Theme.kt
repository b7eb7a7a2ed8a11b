/*
 * Wraps composable content in the theme that DynamicThemeServiceImp provides, giving callers one
 * theming entry point.
 */
package com.peldavio.common.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

import com.peldavio.common.dynamictheme.DynamicThemeServiceImp

@Composable
fun ApplicationTheme(
    useDarkColors: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    DynamicThemeServiceImp.ProvidesTheme(content)
}
