/*
 * Reusable Compose pieces for selection dialogs: a radio row for picking a UserInterests value, a
 * confirm button that passes on the chosen interest, a tappable card for one routine name, and a
 * container that lays such cards out. None of them hold state; the caller keeps the current
 * selection and updates it from the callbacks so the widgets recompose. Colors come from
 * ThemeModel values wrapped in Color(...), and the routine card and the container both pick their
 * layout from the platform type, so cards sit side by side on desktop and stack elsewhere.
 */
package com.peldavio.common.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.peldavio.common.CommonFonts
import com.peldavio.common.PlatformType
import com.peldavio.common.composePlatform
import com.velvalio.shared.UserInterests
import com.velvalio.shared.models.ThemeModel

/**
 * A row counts as selected when its userInterest equals selectedInterest. Both a tap on the row
 * and a tap on the radio button report this row's interest, so the caller must store it as the new
 * selectedInterest for the mark to move.
 */
@Composable
fun renderRow(selectedInterest: UserInterests, text: String, userInterest: UserInterests, onClickListener: (UserInterests) -> Unit, currentThemeModel: ThemeModel) {
    Row(
        Modifier
            .fillMaxWidth()
            .selectable(
                selected = userInterest == selectedInterest,
                onClick = { onClickListener(userInterest) }
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label takes nine tenths of the row's width, leaving the remaining space for the
        // radio button on its right.
        Text(
            modifier = Modifier.fillMaxWidth(0.9f),
            text = text,
            color = Color(currentThemeModel.textColor),
            fontFamily = CommonFonts.textFontFamily,
            textAlign = TextAlign.Start
        )
        // Unselected buttons use the same primary color at 30% alpha, so both states keep the
        // theme's hue.
        RadioButton(
            selected = userInterest == selectedInterest,
            onClick = { onClickListener(userInterest) },
            modifier = Modifier.fillMaxWidth(0.1f),
            colors = RadioButtonDefaults.colors(
                selectedColor = Color(currentThemeModel.primaryColor),
                unselectedColor = Color(currentThemeModel.primaryColor).copy(alpha = 0.3f)
            )
        )
    }
}

/**
 * The click reads selectedOption.value at click time and uses it as an index into userInterests.
 * For example, a value of 2 with three interests sends the third one. The index must stay within 0
 * until userInterests.size, or the lookup throws.
 */
@Composable
fun renderButton(
    onSelection: (UserInterests) -> Unit,
    userInterests: List<UserInterests>,
    selectedOption: MutableState<Int>,
    buttonTitle: String,
    currentThemeModel: ThemeModel
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Button(
            onClick = {
                onSelection(userInterests[selectedOption.value])
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(32.dp),
            colors = ButtonDefaults.buttonColors(
                MaterialTheme.colors.primary
            )
        ) {
            // The button background comes from MaterialTheme, while the label color comes from the
            // theme model's accentContrast.
            Text(
                buttonTitle,
                modifier = Modifier.padding(8.dp),
                color = Color(currentThemeModel.accentContrast),
                fontFamily = CommonFonts.textFontFamily,
                textAlign = TextAlign.Center
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun renderRoutine(
    routine: String,
    isSelected: Boolean,
    onSelected: (String) -> Unit, currentThemeModel: ThemeModel
) {
    // A tap reports this card's routine string. When selected, the text and background colors
    // swap, the border is dropped and the text turns extra bold. When unselected, a 1dp border in
    // the text color outlines the card.
    Card(
        onClick = { onSelected(routine) },
        modifier = if (composePlatform.platformType == PlatformType.Desktop) {
            // On desktop the card wraps its width and gets side padding, so several cards fit in
            // one row.
            Modifier
                .wrapContentHeight()
                .wrapContentWidth()
                .padding(start = 8.dp, end = 8.dp)
        } else {
            // On other platforms each card fills the width and gets top padding, so the cards
            // stack vertically.
            Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(top = 16.dp)
        },
        shape = RoundedCornerShape(32.dp),
        backgroundColor = Color(if (isSelected) currentThemeModel.textColor else currentThemeModel.backgroundColor),
        border = if (isSelected) null else BorderStroke(1.dp, Color(currentThemeModel.textColor))
    ) {
        Text(
            text = routine,
            modifier = Modifier.padding(16.dp),
            color = Color(if (isSelected) currentThemeModel.backgroundColor else currentThemeModel.textColor),
            fontWeight = if (isSelected) FontWeight.ExtraBold else null,
            fontFamily = CommonFonts.textFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The same content is placed in a centered Row on desktop and in a centered Column elsewhere, both
 * with 16dp top padding. This matches how renderRoutine sizes its cards.
 */
@Composable
fun renderRoutineSelection(content: @Composable () -> Unit) {
    if (composePlatform.platformType == PlatformType.Desktop) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 16.dp,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            content.invoke()
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 16.dp,
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content.invoke()
        }
    }
}
