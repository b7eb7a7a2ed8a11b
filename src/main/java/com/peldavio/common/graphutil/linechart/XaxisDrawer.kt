/*
 * Contract for drawing x-axis labels, given the series points and the shared maximum x used to
 * position them.
 */
package com.peldavio.common.graphutil.linechart

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

interface XaxisDrawer{
    fun drawLabels(
        drawScope: DrawScope,
        labels: List<String>,
        dataPoints: List<Pair<Float,Float>>,
        maxX: Float,
        xAxisColor: Color,
        xAxisFontSize: Float,
    )
}
