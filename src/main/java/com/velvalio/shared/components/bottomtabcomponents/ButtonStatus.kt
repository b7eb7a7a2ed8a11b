/*
 * Two timer button states, each carrying its label text.
 */
package com.velvalio.shared.components.bottomtabcomponents

sealed class ButtonStatus(val textValue: String) {
    object Play : ButtonStatus(textValue = "Start Timer")
    object Reset : ButtonStatus(textValue = "Reset")
}
