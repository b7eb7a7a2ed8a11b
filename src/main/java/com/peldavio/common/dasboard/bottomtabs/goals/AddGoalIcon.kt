/*
 * Draws the supplied painter as a Material icon, tinted with the theme's text color and described
 * to accessibility services as "Add goals".
 */
package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

import com.velvalio.shared.models.ThemeModel

@Composable
internal fun AddGoalIcon(
  currentTheme: ThemeModel,
  circlePlusIcon: Painter
) =
  Icon(
    painter = circlePlusIcon,
    contentDescription = "Add goals",
    tint = Color(currentTheme.textColor)
  )
