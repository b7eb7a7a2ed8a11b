/*
 * Draws a statistics block with a legend column on the left and a pie chart on the right, inside a
 * padded full-width column. Legend rows follow the map's iteration order. Each row shows the key
 * and its fraction as a whole percent. The same pair list also feeds the chart, so the legend and
 * the slices share colours.
 */
package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.peldavio.common.getComposePlatform
import com.peldavio.common.dasboard.pieGraphAlignment
import com.peldavio.common.graphutil.circleAndTextDescriptionRow
import com.peldavio.common.graphutil.renderPieChartGraph
import com.velvalio.shared.models.ThemeModel

@Composable
fun renderStatsPieGraph(taskPercentageMap:Map<String,Float>,pairs:List<Pair<Float, Color>>,currentTheme:ThemeModel) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(0.45f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each map entry takes its legend colour from the pair at the same position
                var index = 0
                for((key, value) in taskPercentageMap) {
                    // The fraction is scaled and then truncated, not rounded: a key "Work" with
                    // 0.256 becomes 25.6, then 25, giving "Work 25%".
                    val descriptionText = key + " " + (value * 100).toInt() + "%"
                    circleAndTextDescriptionRow(
                        descriptionText, pairs.get(index++).second,
                        rowModifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        textColor = Color(currentTheme.textColor),
                        textModifier = Modifier.padding(start = 5.dp).fillMaxWidth()
                    )
                }
            }
            // The weights 0.45, 0.05 and 0.55 sum to 1.05, so the row is split in proportion: the
            // legend gets about 43%, the gap about 5% and the chart about 52% of the width.
            Spacer(Modifier.weight(0.05f).fillMaxWidth())
            Box(modifier = Modifier.weight(0.55f).padding(top = 32.dp, bottom = 32.dp), contentAlignment = Alignment.CenterStart) {
                // The chart size comes from the platform's dashboard dimensions, so the drawn size
                // can differ per platform.
                renderPieChartGraph(
                    990f,
                    pairs,
                    getComposePlatform().getDimensionsForPieChartForDashBoard(),
                    pieGraphAlignment
                )
            }

        }    }
}
