/*
 * Lays out the add-routine dialog body as a top-aligned column: a heading, a single-line rounded
 * text field, a character counter, a routine selection list and a full-width submit button. The
 * caller owns both MutableState values. The text field's change handler and the counter share
 * routineItem, while the list and the click handler are both handed selectedIndex. Every color
 * comes from the passed ThemeModel.
 */
package com.peldavio.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.peldavio.common.CommonFonts
import com.velvalio.shared.models.Routine
import com.velvalio.shared.models.ThemeModel

/**
 * The routines strings are handed straight to the selection list, and buttonTitle only labels the
 * button.
 */
@Composable
internal fun addRoutineContent(
    contentModifier: Modifier,
    currentThemeModel: ThemeModel,
    routineItem: MutableState<String>,
    addRoutineClicked: (Routine) -> Unit,
    selectedIndex: MutableState<Int>,
    routines: List<String>,
    buttonTitle: String
) {
    Column(
        modifier = contentModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 16.dp),
            text = "Add Routine",
            color = Color(currentThemeModel.textColor),
            fontFamily = CommonFonts.quoteFontNonItalic,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h6
        )
        // Reading routineItem.value here makes the field recompose whenever that state changes.
        // ImeAction.Done only sets the keyboard's action key, because no keyboardActions handler
        // is passed to the field.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = routineItem.value,
            onValueChange = AddRoutineTextListener(routineItem),
            placeholder = { AddRoutineHintText(currentThemeModel)() },
            keyboardOptions = KeyboardOptions.Default.copy(
                imeAction = ImeAction.Done
            ),
            maxLines = 1,
            shape = RoundedCornerShape(32.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = Color(currentThemeModel.textColor),
                unfocusedBorderColor = Color(currentThemeModel.primaryColor)
            )

        )
        // The count is recomputed from the shared state on each recomposition, so typing "Walk"
        // shows "4 / 50".
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "${routineItem.value.length} / 50",
            color = Color(currentThemeModel.textColor),
            fontFamily = CommonFonts.textFontFamily,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.caption
        )

        // The list is built from the routines, the theme and the shared selectedIndex holder, and
        // it is invoked inside the content lambda given to renderRoutineSelection.
        renderRoutineSelection {
            AddRoutineList(routines, currentThemeModel, selectedIndex)()
        }

        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            shape = RoundedCornerShape(32.dp),
            onClick = AddRoutineAddButtonClick(addRoutineClicked, routineItem, selectedIndex),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(currentThemeModel.primaryColor))
        ) {
            // Passes the Button content's RowScope receiver on to the label object.
            AddRoutineButtonLabel(currentThemeModel, buttonTitle)(this)
        }
    }
}
