/*
 * Renders the onboarding screen: today's weekday and date, a fixed line of text with "yourself" in
 * bold and underlined, and a Proceed button pinned to the bottom. All colours come from the
 * component's theme flow, which is collected as Compose state, so a new theme emission recomposes
 * the text and button colours. The only user action is the button, which hands control back to the
 * component through onBoardingClicked. The screen is built inside with(getPlatform()), so the
 * platform object is the implicit receiver for the calls in that block.
 */
package com.peldavio.common.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.peldavio.common.CommonFonts
import com.peldavio.common.ui.ApplicationTheme
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.Util
import com.velvalio.shared.components.OnBoardingComponent
import com.velvalio.shared.getPlatform

@Composable
fun onBoardingScreen(onBoardingComponent: OnBoardingComponent) {
    // Until currentTheme emits, fallbackTheme is the value, so the colours below are never
    // missing. Each read of theme.value subscribes the surrounding composable to theme changes.
    val theme = onBoardingComponent.currentTheme.collectAsState(
        ThemeRepository.fallbackTheme
    )

    // The date is read once per composition and shared by all four date calls, so the weekday,
    // day, month and year all come from the same value.
    val currentDate = Util.getCurrentDate()
    with(getPlatform()) {
        ApplicationTheme {
            Surface(modifier = Modifier.fillMaxSize()) {
                // The Column and the Button are both children of this padded Box and each is
                // placed by its own align, so the text block stays centred while the button sits
                // at the bottom edge.
                Box(modifier = Modifier.fillMaxSize().padding(48.dp)) {
                    Column(
                        modifier = Modifier.wrapContentHeight().align(Alignment.Center),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The trailing comma after the weekday joins it to the date line below,
                        // for example "Monday," over the day, month and year.
                        Text(
                            "${getDayOfTheWeek(currentDate)},",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color(theme.value.textColor),
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = CommonFonts.quoteFontNonItalic,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.h4
                        )
                        // The two spaces between the day and the month are part of the string
                        // literal.
                        Text(
                            "${getCurrentDay(currentDate)}  ${getMonth(currentDate)} ${getYear(currentDate)}",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color(theme.value.textColor),
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = CommonFonts.quoteFontNonItalic,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.h4
                        )

                        // The "\n" breaks the line after "a", and the space that follows it starts
                        // the second line.
                        val startingString = "The day you make a \n commitment with yourself"
                        val subString = "yourself"
                        // indexOf returns the first match. "yourself" ends the 45-character
                        // string, so startIndex is 37 and endIndex is 45, which is the string's
                        // length.
                        val startIndex = startingString.indexOf(subString)
                        val endIndex = startIndex + subString.length
                        val spanStyle = SpanStyle(
                            fontWeight = FontWeight.Bold,
                            textDecoration = TextDecoration.Underline
                        )
                        // The Range end is exclusive, so the style covers indices 37 to 44, which
                        // is exactly the word.
                        val spanStyles = listOf(
                            AnnotatedString.Range(
                                spanStyle,
                                start = startIndex,
                                end = endIndex
                            )
                        )

                        val annotatedString = AnnotatedString(
                            text = startingString,
                            spanStyles = spanStyles
                        )

                        // The colour and font passed here apply to the whole text, and the span
                        // only adds bold weight and an underline on top of them.
                        Text(
                            annotatedString,
                            modifier = Modifier.fillMaxWidth(),
                            color = Color(theme.value.textColor),
                            fontFamily = CommonFonts.textFontFamily,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.subtitle1
                        )
                    }

                    // Clicking does nothing locally and only calls the component.
                    Button(
                        onClick = {
                            onBoardingComponent.onBoardingClicked()
                        }, modifier = Modifier.align(Alignment.BottomCenter)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(32.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(theme.value.primaryColor)),
                    ) {
                        // The label uses accentContrast over the button's primaryColor background.
                        Text("Proceed", modifier = Modifier.padding(8.dp),
                            color = Color(theme.value.accentContrast),
                            fontWeight = FontWeight.Bold,
                            fontFamily = CommonFonts.textFontFamily,
                            textAlign = TextAlign.Center,)

                    }

                }
            }
        }
    }
}
