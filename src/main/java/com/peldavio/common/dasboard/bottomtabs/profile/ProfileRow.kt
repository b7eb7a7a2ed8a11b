/*
 * Holds one profile row's title, icon, click handler and optional switch state.
 */
package com.peldavio.common.dasboard.bottomtabs.profile

import androidx.compose.ui.graphics.painter.Painter

data class ProfileRow(
    val doesContainSwitch: Boolean,
    val defaultSwitchValue: Boolean,
    val title: String,
    val icon: Painter,
    val onClick: () -> Unit,
)
