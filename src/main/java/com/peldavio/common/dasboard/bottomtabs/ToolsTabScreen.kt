/*
 * Renders a focus-timer screen: a circular progress ring with a time label, a slider for picking 1
 * to 90 minutes, a main button whose text comes from the button state, an optional "End early"
 * button, and a dialog for choosing an interest. Progress, ticker text, button state and the
 * interest list are read from flows on PomodoroComponent and turned into Compose state. User
 * actions go back to the component through onClicked, saveCurrentProgress and setSelectedInterest.
 * The main button only calls onClicked once an interest is selected; until then it opens the
 * dialog. Ring size and label placement come from getAppropriateSize, which depends on the
 * platform type.
 */
package com.peldavio.common.dasboard.bottomtabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.peldavio.common.CommonFonts
import com.peldavio.common.PlatformType
import com.peldavio.common.composePlatform
import com.peldavio.common.ui.ApplicationTheme
import com.velvalio.shared.components.bottomtabcomponents.ButtonStatus
import com.velvalio.shared.components.bottomtabcomponents.PomodoroComponent
import com.velvalio.shared.models.ThemeModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun renderToolsScreen(
    pomodoroComponent: PomodoroComponent,
    currentThemeModel: ThemeModel
) {
    // The initial values apply until each flow emits: progress 0, the component's TIMER_LABEL
    // text, and the Play state.
    val progress by pomodoroComponent.progress.collectAsState(PomodoroComponent.Progress(0f))
    val timerLabel by pomodoroComponent.ticker.collectAsState(pomodoroComponent.TIMER_LABEL)
    val buttonStatus by pomodoroComponent.buttonStatus.collectAsState(ButtonStatus.Play)
    // Parses the minutes part before the first ":" of the label at first composition, so "25:00"
    // gives 25f; toFloat throws if that part is not numeric, and later ticker changes do not reset
    // it because of remember.
    val sliderPosition =
        remember { mutableStateOf(timerLabel.split(":")[0].toFloat()) } // this changes only when we change the slider value
    // Computed once per composition lifetime; an empty string means no interest is chosen, which
    // makes the main button open the dialog instead of starting.
    val selectedInterestState = remember {
        mutableStateOf(
            getAppropriatePreselectedInterest(
                pomodoroComponent
            )
        )
    }
    val openDialog = remember { mutableStateOf(false) }
    val userInterests by pomodoroComponent.userInterests.collectAsState(emptyList())
    val scope = rememberCoroutineScope()
    // The launch sits directly in the composable body, not inside an effect, so it runs again on
    // every recomposition of this function.
    scope.launch(Dispatchers.IO) {
        pomodoroComponent.getUserInterests()
    }
    ApplicationTheme(false) {
        // the root container
        Surface(
            modifier = Modifier.fillMaxSize(), color = Color(currentThemeModel.primaryColor)
        ) {
            // On desktop this is 350dp, giving a padding of 175 - 56 = 119dp below.
            val appropriateSize = getAppropriateSize()
            // This lifts the interest label 119dp (on desktop) above the Box's bottom edge, so it
            // sits between the ring's centre and its lower edge.
            val columnPadding = (appropriateSize / 2) - 56.dp
            Column(
                modifier = Modifier.padding(bottom = 32.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(modifier = Modifier) {
                    CircularProgressIndicator(
                        progress = progress.progressValue,
                        modifier = Modifier.height(appropriateSize).width(appropriateSize)
                            .align(Alignment.Center),
                        color = Color(currentThemeModel.accentContrast),
                    )
                    // In the Play state the label previews the slider choice, truncated to whole
                    // minutes, e.g. 25.7 becomes "25:00"; in other states it shows the ticker
                    // text.
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = if (buttonStatus is ButtonStatus.Play) {
                            "${sliderPosition.value.toInt()}:00"
                        } else {
                            timerLabel
                        },
                        color = Color(currentThemeModel.accentContrast),
                        fontSize = 72.sp,
                        fontWeight = FontWeight.W900,
                        fontFamily = CommonFonts.quoteFontNonItalic,
                    )
                    Text(
                        text = selectedInterestState.value,
                        modifier = Modifier.align(Alignment.BottomCenter)
                            .padding(bottom = columnPadding),
                        color = Color(currentThemeModel.accentContrast),
                        fontFamily = CommonFonts.textFontFamily,
                        style = MaterialTheme.typography.subtitle1
                    )
                }

                // The range 1..90 matches the "1:00" and "90:00" captions below; the value is
                // continuous and only truncated with toInt when it is displayed or passed on.
                Slider(
                    modifier = Modifier.padding(top = 48.dp).fillMaxWidth(0.8f).fillMaxHeight(0.05f)
                        .align(Alignment.CenterHorizontally),
                    value = sliderPosition.value,
                    onValueChange = { sliderPosition.value = it },
                    valueRange = 1f..90f,
                    colors = SliderDefaults.colors(
                        thumbColor = Color(currentThemeModel.accentContrast),
                        activeTrackColor = Color(
                            currentThemeModel.accentContrast
                        ),
                        inactiveTickColor = Color(currentThemeModel.accentContrast).copy(alpha = 0.3f)
                    )
                )

                Row(
                    modifier = Modifier.fillMaxWidth(0.8f).padding(bottom = 64.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The left caption takes half the row width and the right caption fills the
                    // rest aligned to the end, so the two sit under the ends of the slider.
                    Text(
                        modifier = Modifier.fillMaxWidth(0.5f).padding(start = 8.dp),
                        text = "1:00",
                        color = Color(currentThemeModel.accentContrast),
                        fontFamily = CommonFonts.textFontFamily,
                        style = MaterialTheme.typography.caption,
                        textAlign = TextAlign.Start
                    )
                    Text(
                        modifier = Modifier.fillMaxWidth().padding(end = 8.dp),
                        text = "90:00",
                        color = Color(currentThemeModel.accentContrast),
                        fontFamily = CommonFonts.textFontFamily,
                        style = MaterialTheme.typography.caption,
                        textAlign = TextAlign.End
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(0.8f).wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {

                    // In the Reset state this button shares the row with "End early" at weight
                    // 0.4; otherwise it fills the row. On click it passes whole slider minutes to
                    // onClicked, or opens the interest dialog when the selection is empty.
                    Button(
                        modifier = if (buttonStatus is ButtonStatus.Reset) Modifier.weight(
                            0.4f
                        ) else Modifier.fillMaxWidth(),
                        onClick = {
                            if (selectedInterestState.value.isNotEmpty()) {
                                pomodoroComponent.onClicked(sliderPosition.value.toInt())
                            } else {
                                openDialog.value = true
                            }
                        },
                        shape = RoundedCornerShape(50.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(
                                currentThemeModel.accentContrast
                            )
                        )
                    ) {
                        Text(
                            modifier = Modifier.padding(8.dp),
                            text = buttonStatus.textValue,
                            color = Color(
                                currentThemeModel.primaryColor
                            ),
                            fontFamily = CommonFonts.textFontFamily,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                    // With two 0.4 weights and a 0.03 spacer, each button gets about 0.4 / 0.83 ≈
                    // 48% of the row width.
                    if (buttonStatus is ButtonStatus.Reset) {
                        Spacer(Modifier.weight(0.03f))
                        Button(
                            modifier = Modifier.weight(0.4f),
                            onClick = {
                                pomodoroComponent.saveCurrentProgress()
                            },
                            shape = RoundedCornerShape(32.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color(
                                    currentThemeModel.accentContrast
                                )
                            )
                        ) {
                            Text(
                                modifier = Modifier.padding(8.dp),
                                text = "End early",
                                color = Color(
                                    currentThemeModel.primaryColor
                                ),
                                fontFamily = CommonFonts.textFontFamily,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                    }

                }
            }

            // The dialog's visibility follows openDialog. Choosing an interest updates both the
            // local label and the component, turning a null taskName into an empty string, and
            // then closes the dialog.
            composePlatform.showUserInterestsDialog(
                openDialog, "Select your project in focus", "Done",
                userInterests, { interest ->
                    selectedInterestState.value = getTextForSelectedInterest(interest.taskName ?: "")
                    pomodoroComponent.setSelectedInterest(interest.taskName ?: "")
                    // Closing here sets the state back to false, so the dialog opens again only
                    // when the main button is pressed with no interest selected.
                    openDialog.value = false
                }, currentThemeModel
            )
        }
    }
}

/**
 * Returns a fixed 350dp on desktop and three quarters of the reported width on other platforms, so
 * a width of 400dp gives 300dp. This value sets both the ring's width and height and the interest
 * label's bottom padding.
 */
@Composable
fun getAppropriateSize(): Dp {
    return when (composePlatform.platformType) {
        is PlatformType.Desktop -> {
            350.dp
        }
        is PlatformType.Mobile, PlatformType.Tablet, PlatformType.iOS -> {
            (composePlatform.size.getWidth() * 3 / 4)
        }
    }
}


/**
 * Falls back to an empty string when the component's selectedInterest is null or empty, which
 * leaves the start path blocked until the dialog sets an interest.
 */
fun getAppropriatePreselectedInterest(pomodoroComponent: PomodoroComponent): String {
    val selectedInterest = pomodoroComponent.selectedInterest
    return if (!selectedInterest.isNullOrEmpty()) {
        getTextForSelectedInterest(
            selectedInterest
        )
    } else ""
}

/**
 * Returns the input unchanged; both the preselected interest and the dialog choice go through it,
 * so the label text for both paths is produced in one place.
 */
fun getTextForSelectedInterest(interest: String): String {
    return interest
}
