/*
 * Draws a square card with an icon button in the top-start corner and a bold "Your Routines" label
 * along the bottom. The card takes its colors from the theme model. The card and the icon button
 * each call onRoutineClicked, so a tap on either does the same thing. The caller sets the card's
 * side length through adaptiveDimension and the label's size through taskTextStyle.
 */
package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.peldavio.common.CommonFonts
import com.velvalio.shared.models.ThemeModel

/**
 * The opt-in is needed because the Card overload that takes onClick is marked experimental in
 * Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun renderRoutineSection(
    currentThemeModel: ThemeModel,
    onRoutineClicked: () -> Unit,
    routineIcon: Painter,
    taskTextStyle: TextStyle,
    adaptiveDimension: Dp,
) {
    // Using adaptiveDimension for both height and width keeps the card square. Zero elevation
    // draws it flat with no shadow.
    Card(
        onClick = { onRoutineClicked() },
        modifier = Modifier.height(adaptiveDimension).width(adaptiveDimension),
        shape = RoundedCornerShape(20.dp),
        backgroundColor = Color(currentThemeModel.secondaryColor),
        elevation = 0.dp,
    ) {

        // The box fills the card so that its children can be pinned to corners with align. The
        // inset is uneven, with 10dp at the top and 6dp at the bottom.
        Box(
            modifier = Modifier.fillMaxWidth()
                .fillMaxHeight()
                .padding(
                    start = 16.dp,
                    top = 10.dp,
                    end = 16.dp,
                    bottom = 6.dp
                )
        ) {
            // The button has its own onClick, which calls the same callback as the card. Taps on
            // the 32dp icon area therefore give the same result as taps elsewhere on the card.
            IconButton(
                onClick = { onRoutineClicked() },
                modifier = Modifier.size(32.dp).align(Alignment.TopStart),
            ) {
                // Screen readers announce this contentDescription, not the visible label.
                Icon(
                    painter = routineIcon,
                    contentDescription = "Add goals",
                    tint = Color(currentThemeModel.textColor),
                )
            }

            // This padding adds to the box's padding. The label therefore sits 20dp (16+4) from
            // the card's start edge and 14dp (6+8) above its bottom. FontWeight.Black overrides
            // any weight set in taskTextStyle.
            Text(
                text = "Your Routines",
                modifier = Modifier.fillMaxWidth()
                    .padding(
                        start = 4.dp,
                        top = 8.dp,
                        end = 16.dp,
                        bottom = 8.dp
                    ).align(Alignment.BottomStart),
                color = Color(currentThemeModel.textColor),
                fontWeight = FontWeight.Black,
                fontFamily = CommonFonts.textFontFamily,
                textAlign = TextAlign.Start,
                style = taskTextStyle,
            )
        }


    }


}
