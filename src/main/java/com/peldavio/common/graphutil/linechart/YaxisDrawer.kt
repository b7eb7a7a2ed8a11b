/*
 * Contract for drawing y-axis labels against the shared maximum y of both series.
 */
package com.peldavio.common.graphutil.linechart

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

interface YaxisDrawer{
    fun drawLabels(drawScope: DrawScope, dataPoints:List<Float>, maxY:Float, yAxisColor: Color, yAxisFontSize: Float)
}
