package com.peldavio.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.peldavio.common.CommonFonts
import com.peldavio.trackr.Constants
import com.velvalio.shared.models.ThemeModel

class AddTodoDialogContent(
    private val contentModifier: Modifier,
    private val currentThemeModel: ThemeModel,
    private val focusRequester: FocusRequester,
    private val todoItemState: MutableState<String>,
    private val addTodoClicked: (String) -> Unit,
    private val buttonTitle: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        // Only contentModifier sizes and pads the whole column. Each child starts from a fresh
        // Modifier, so the caller's modifier does not reach the children.
        Column(
            modifier = contentModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 16.dp),
                text = "Add Todo",
                style = MaterialTheme.typography.h6,
                textAlign = TextAlign.Start,
                fontFamily = CommonFonts.quoteFontNonItalic,
                color = Color(currentThemeModel.textColor),
            )
            // The focusRequester is attached here, so a caller may request focus only once this
            // field is composed, since an unattached requester throws. The change handler is
            // rebuilt only when a different MutableState is passed.
            OutlinedTextField(
                value = todoItemState.value,
                onValueChange = remember(todoItemState) { AddTodoTextChange(todoItemState) },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                placeholder = { AddTodoPlaceholder(currentThemeModel) },
                maxLines = 1,
                shape = RoundedCornerShape(32.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = Color(currentThemeModel.textColor),
                    unfocusedBorderColor = Color(currentThemeModel.primaryColor)
                )
            )
            // Shows current length against 50; for example, "Buy milk" shows "8 / 50".
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp),
                text = "${todoItemState.value.length} / ${Constants.MAX_CHAR_FOR_TODO}",
                style = MaterialTheme.typography.caption,
                textAlign = TextAlign.End,
                fontFamily = CommonFonts.textFontFamily,
                color = Color(currentThemeModel.textColor),
            )

            // Keyed on both the callback and the state, so the click handler is rebuilt only when
            // either one is replaced.
            Button(
                onClick = remember(addTodoClicked, todoItemState) {
                    // Passing the state holder rather than its current value lets the remembered
                    // handler read the text as it is at click time. Capturing the value would keep
                    // the text from when the handler was built.
                    AddTodoSubmit(
                        addTodoClicked,
                        todoItemState
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                shape = RoundedCornerShape(32.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(currentThemeModel.primaryColor)
                ),
                content = { AddTodoButtonLabel(
                    currentThemeModel,
                    buttonTitle,
                ) },
            )
        }
    }
}
