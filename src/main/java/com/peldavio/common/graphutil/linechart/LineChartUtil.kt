/*
 * Draws a two-series line chart on a Compose Canvas. Both series are scaled against a shared
 * maximum X and Y. The axes run along the left and bottom edges, platform-supplied drawers place
 * the axis labels, and each series is drawn as dots joined by a stroked path. getPathToDraw both
 * plots the dots and builds the path, so it has to be called from inside the draw scope.
 */
package com.peldavio.common.graphutil.linechart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.peldavio.common.composePlatform
import com.velvalio.shared.models.LineChartData
import com.velvalio.shared.models.ThemeModel

import kotlin.math.max

@Composable
fun renderLineGraph(lineChartData:LineChartData, modifier: Modifier, currentThemeModel: ThemeModel) {

    // These are the largest x and y of each series, or 0f when a series is empty. The per-axis
    // maximum of the two series becomes the common scale, so both lines share one coordinate
    // space.
    val firstDataMaxX = lineChartData.firstDataPoints.maxByOrNull { point -> point.first }?.first?:0f
    val firstDataMaxY = lineChartData.firstDataPoints.maxByOrNull { point -> point.second }?.second?:0f
    val secondDataMaxX = lineChartData.secondDataPoints.maxByOrNull { point -> point.first }?.first?:0f
    val secondDataMaxY = lineChartData.secondDataPoints.maxByOrNull { point -> point.second }?.second?:0f

    // The theme colour and density are read here, outside onDraw, because the draw lambda is not
    // composable. 14.sp is converted to pixels for the label drawers.
    val primaryColor = MaterialTheme.colors.primary
    val axisFontSize = with(LocalDensity.current) { 14.sp.toPx() }

    // Add padding around the canvas.
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .padding(24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = {

            // Draw x and y axis.
            drawLine(
                color = primaryColor,
                start = Offset(0f, size.height),
                end = Offset(size.width, size.height),
                strokeWidth = 4f,
            )
            drawLine(
                color = primaryColor,
                start = Offset(0f, 0f),
                end = Offset(0f, size.height),
                strokeWidth = 4f,
            )

            composePlatform.getXaxisDrawer().drawLabels(
                this,
                lineChartData.xAxisLabels,
                lineChartData.firstDataPoints,
                max(firstDataMaxX,secondDataMaxX),
                Color(currentThemeModel.textColor),
                axisFontSize,
            )

            composePlatform.getYaxisDrawer().drawLabels(
                this,
                lineChartData.yAxisLabels,
                max(firstDataMaxY,secondDataMaxY),
                Color(currentThemeModel.textColor),
                axisFontSize,
            )

            drawPath(
                path=getPathToDraw(this,lineChartData.firstDataPoints, max(firstDataMaxX,secondDataMaxX), max(firstDataMaxY,secondDataMaxY),Color(currentThemeModel.primaryColor).copy(alpha = 0.3f)),
                color = primaryColor.copy(alpha = 0.3f),
                style = Stroke(
                    width = 4f,
                )
            )
            drawPath(
                path=getPathToDraw(this,lineChartData.secondDataPoints, max(firstDataMaxX,secondDataMaxX), max(firstDataMaxY,secondDataMaxY),Color(currentThemeModel.primaryColor)),
                color = Color(currentThemeModel.primaryColor),
                style = Stroke(
                    width = 4f,
                )
            )
        })
    }
}

/**
 * Maps each point to canvas pixels, draws its dot right away, and returns the connecting path for
 * the caller to stroke. Points are joined in list order, not sorted by x.
 */
private fun getPathToDraw(drawScope: DrawScope,dataPoints:List<Pair<Float, Float>>,maxX:Float, maxY:Float,pointColor:Color):Path{
    val path = Path()
    for ((x, y) in dataPoints) {
        val xPos = (x/maxX) * drawScope.size.width
        // Y is flipped because canvas y grows downward. With height 200 and maxY 10, y=5 gives
        // 200-100=100 (the middle) and y=10 gives 0 (the top).
        val yPos = (drawScope.size.height)-((y/maxY) * drawScope.size.height)
        drawScope.drawCircle(color = pointColor, radius = 8f, center = Offset(xPos,yPos) )
        // Any point whose x equals the first point's x starts a new subpath with moveTo. Every
        // other point extends the line with lineTo.
        if (x == dataPoints.first().first) {
            path.moveTo(xPos, yPos)
        }
        else {
            path.lineTo(xPos, yPos)
        }

    }
    return path
}
