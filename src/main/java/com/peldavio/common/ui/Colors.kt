/*
 * Holds fixed Compose colors in a companion object, one for URL links and six for pie chart
 * slices, read directly as Colors.name within this module.
 */
package com.peldavio.common.ui

import androidx.compose.ui.graphics.Color

interface Colors {

    companion object {
        /**
         * Each value is a packed ARGB Long; the leading FF byte makes every color fully opaque,
         * and internal keeps them out of other modules.
         */
        internal val colorURLLinks = Color(0xFFE67470L)

        //Colors used in the pie chart
        internal val PieColorFirst = Color(0xFF036564L)
        internal val PieColorSecond = Color(0xFF033649L)
        internal val PieColorThird = Color(0xFFE8DDCBL)
        internal val PieColorFourth = Color(0xFFCDB380L)
        internal val PieColorFifth = Color(0xFF031634L)
        internal val PieUntrackedColor = Color(0xFFCD9888L)
    }
}
