package com.peldavio.common.graphutil

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.peldavio.common.CommonFonts
import com.peldavio.common.Dimensions

/**
 * Renders the pie chart graph with provided parameters
 *
 * @param animateRotation rotation in degrees applied to the pie chart.
 * @param pieValues List of the pairs<Float, Color> which indicates the values and corresponding colors
 * @param dimension dimensions for the radius and the stroke of the pie chart.
 * @param pieGraphAlignment pie graph horizontal alignment.
 * */
@Composable
fun renderPieChartGraph(
  animateRotation: Float, pieValues: List<Pair<Float, Color>>, dimension: Dimensions,
  pieGraphAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
) {
  // Start angle of the next arc
  var startAngle = 0f
  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = pieGraphAlignment
  ) {

    // The Box and the Canvas are both sized to the diameter, twice the radius. Only the Box turns
    // by animateRotation; the Canvas inside it turns with it.
    Box(
      modifier = Modifier
        .size(dimension.radius * 2f)
        .rotate(animateRotation),
      contentAlignment = Alignment.Center,
    ) {
      Canvas(
        modifier = Modifier
          .size(dimension.radius * 2f),
        onDraw = {
          pieValues.forEach {
            // Values are sweep angles in degrees, drawn clockwise from the 3 o'clock position, so
            // they should total 360 to close the ring. With useCenter false and a butt cap each
            // value is a flat-ended band, so neighbouring segments meet edge to edge without
            // overlapping.
            drawArc(
              color = it.second,
              startAngle = startAngle,
              sweepAngle = it.first,
              useCenter = false,
              style = Stroke(
                width = dimension.stroke.toPx(),
                cap = StrokeCap.Butt
              )
            )
            // Each arc starts where the previous one ended. For values 90 and 270, the first
            // covers 0 to 90 degrees and the second 90 to 360.
            startAngle += it.first
          }
        })
    }
  }
}

/**
 * Renders the Circle color and description text side by side
 *
 * @param sessionName which will be shown near the Circle.
 * @param color Circle color
 * @param rowModifier row customization
 * @param circleSize Size of the circle
 * @param textColor text color
 * @param textModifier custom Text modifier
 */
@Composable
fun circleAndTextDescriptionRow(
  sessionName: String, color: Color, rowModifier: Modifier,
  circleSize: Dp = 24.dp,
  textColor: Color,
  textModifier: Modifier
) {
  Row(
    modifier = rowModifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The circle marker sits before the label and is vertically centred with it.
    Box(
      modifier = Modifier
        .background(color, shape = CircleShape)
        .size(circleSize)
    )
    Text(
      text = sessionName,
      modifier = textModifier, color = textColor,
      fontFamily = CommonFonts.textFontFamily,
      style = MaterialTheme.typography.caption
    )
  }
}
