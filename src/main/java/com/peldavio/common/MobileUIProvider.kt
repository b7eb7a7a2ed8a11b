/*
 * Shows the onboarding step that asks how many hours a day go to hobbies: a themed prompt above a
 * one-line outlined text field. The field reads from and writes to the caller's hoursPerDay state,
 * so the caller owns the value and sees every accepted edit. All colours come from themeModel,
 * with the border using the primary colour and the text using the text colour.
 * getPlatformUIProvider returns this implementation for the platform.
 */
package com.peldavio.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.peldavio.trackr.Constants
import com.velvalio.shared.models.ThemeModel

class MobileUIProvider : PlatformUIProvider {

    @Composable
    override fun getOnBoardingHourCaptureUI(
        hoursPerDay: MutableState<String>,
        themeModel: ThemeModel
    ) {
        Column(modifier = Modifier
            .padding(24.dp)
            .fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
            Text(
                text = "Please specify the amount of time (in hours) you would like to dedicate to your hobbies each day:",
                modifier = Modifier.fillMaxWidth(),
                Color(themeModel.textColor),
                fontFamily = CommonFonts.textFontFamily,
                textAlign = TextAlign.Start
            )
            OutlinedTextField(
                value = hoursPerDay.value,
                onValueChange = {
                    // Accept at most two digits
                    if (it.length <= Constants.MAX_CHAR_HOUR) {
                        hoursPerDay.value = it
                    }

                },
                label = {
                    Text(
                        text = "Hours",
                        color = Color(themeModel.textColor),
                        fontFamily = CommonFonts.textFontFamily
                    )
                },
                placeholder = {
                    Text(
                        text = "Start with 4?",
                        color = Color(themeModel.textColor),
                        fontFamily = CommonFonts.textFontFamily
                    )
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                maxLines = 1,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    unfocusedBorderColor = Color(themeModel.primaryColor),
                    textColor = Color(themeModel.textColor)
                )
            )
        }
    }
}

/**
 * A new instance is made on each call; the class has no fields, so instances behave alike.
 */
fun getPlatformUIProvider(): PlatformUIProvider {
    return MobileUIProvider()
}
