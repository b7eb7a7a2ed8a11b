/*
 * Holds two series of (x, y) float points plus the labels for each axis.
 */
package com.velvalio.shared.models

data class LineChartData(
    val firstDataPoints: List<Pair<Float, Float>>,
    val secondDataPoints: List<Pair<Float, Float>>,
    val xAxisLabels: List<String>,
    val yAxisLabels: List<Float>
)
