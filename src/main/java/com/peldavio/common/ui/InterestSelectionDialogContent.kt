/*
 * Draws a dialog body with a centred, theme-coloured "Project in focus" title above a lazily built
 * list of the user's interests. The class is called like a composable through its invoke operator.
 * It hands the selected-option state object unchanged to InterestListContent, so whatever that
 * list content does with it is seen by the caller that owns the state.
 */
package com.peldavio.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.peldavio.common.CommonFonts
import com.velvalio.shared.UserInterests
import com.velvalio.shared.models.ThemeModel

internal class InterestSelectionDialogContent(private val currentThemeModel: ThemeModel,private val userInterests:List<UserInterests>,private val selectedOption: MutableState<Int>) {

    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Project in focus",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp,bottom=8.dp),
                textAlign = TextAlign.Center,
                color = Color(currentThemeModel.textColor),
                fontFamily = CommonFonts.titleFontBold,
                style = MaterialTheme.typography.h6,
            )

            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(),
                contentPadding = PaddingValues(8.dp),
                content = InterestListContent(userInterests, selectedOption, currentThemeModel)
            )
        }
    }
}
