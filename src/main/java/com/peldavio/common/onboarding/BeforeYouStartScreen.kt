/*
 * Builds the onboarding goals screen in Compose, where the user adds hobbies or projects, sees
 * them listed with remove buttons, and enters daily hours before going on. beforeYouStartScreen
 * collects the component's screen-state and theme flows, asks the component once to load interests
 * on the IO dispatcher, and draws the goals list only while the state is NotLoading.
 * renderGoalsState owns the input text, error flag and hours text, and passes the same
 * MutableState objects to the field, the add item and the footer, so a change made by one is seen
 * by the others. The listed interests come from the component's userInterests flow, so the list
 * redraws whenever that flow emits. getUserDedicatedHours turns the hours text into an Int.
 */
package com.peldavio.common.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.unit.dp

import com.peldavio.common.CommonFonts
import com.peldavio.common.getPlatformUIProvider
import com.peldavio.common.ui.ApplicationTheme
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.components.BeforeStartComponent
import com.velvalio.shared.components.BeforeStartScreenStates
import com.velvalio.shared.models.ThemeModel
import com.peldavio.trackr.Constants

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//todo refactor UI
@Composable
fun beforeYouStartScreen(beforeStartComponent: BeforeStartComponent) {
    // NotLoading is the value before the first emission, so the goals UI shows on the first frame;
    // any other state leaves the Surface empty.
    val screenStates =
        beforeStartComponent.screenStates.collectAsState(BeforeStartScreenStates.NotLoading)
    // fallbackTheme keeps every Color(...) below defined until the theme flow emits.
    val currentTheme by
        beforeStartComponent.currentTheme.collectAsState(initial = ThemeRepository.fallbackTheme)

    // This scope is bound to this composition and is passed down to the footer, so coroutines
    // launched there are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the component, so the load runs once per component instance and again only if a
    // different instance is passed; the inner launch moves it to Dispatchers.IO, and leaving
    // composition cancels it.
    LaunchedEffect(beforeStartComponent) { launch(Dispatchers.IO) {
        beforeStartComponent.getInterestsIfAvailable()
    } }

    ApplicationTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            // Equality check against the single NotLoading value; every other state renders
            // nothing inside the Surface.
            if (screenStates.value == BeforeStartScreenStates.NotLoading) {
                renderGoalsState(beforeStartComponent, coroutineScope, currentTheme)
            }
        }
    }
}


@Composable
private fun renderGoalsState(
    component: BeforeStartComponent,
    coroutineScope: CoroutineScope,
    currentTheme: ThemeModel
) {
    // Interest text shared by InterestInputField, which writes it, and GoalsAddInterestItem, which
    // receives the same state object.
    val interestTextFieldValue = remember { mutableStateOf("") }
    // Error flag shared by the field, the add item and the footer; typing in the field resets it
    // to false.
    val interestError = remember { mutableStateOf(false) }
    //Todo handle null value
    val interests = component.userInterests.collectAsState(emptyList())

    // 0L stands for "unset" here, both before the flow emits and when no hours are stored, and
    // selects the empty-field branch below.
    val hrsDedicated =
        component.userDedicatedHours.collectAsState(0L)

    // An unset value (0) starts with an empty field; a stored value starts the field with it, and
    // typed hours are kept until the stored value changes.
    val hoursPerDay = if (hrsDedicated.value == 0L) remember {
        mutableStateOf("")
    } else remember(hrsDedicated.value) { mutableStateOf(hrsDedicated.value.toString()) }


    Box(
        modifier = Modifier
            .padding(32.dp)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The 64dp top padding plus the Box's 32dp padding pushes the header 96dp below the top
        // edge.
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
                .padding(top = 64.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Items keep a fixed order: header, input field, add item, one row per interest, then
            // the footer.
            item {
                GoalsHeader(currentTheme)
            }

            item {
                InterestInputField(
                    currentTheme = currentTheme,
                    interestError = interestError,
                    interestTextFieldValue = interestTextFieldValue
                )
            }

            item {
                GoalsAddInterestItem(
                    currentTheme = currentTheme,
                    beforeStartComponent = component,
                    interest = interestTextFieldValue,
                    isInterestError = interestError
                )
            }

            //todo handle null list
            items(interests.value) {
                // No key is given, so rows are identified by position, and removing an interest
                // shifts the rows below it.
                HobbyItem(it, component, currentTheme)
            }

            // Placed after the interest rows, so the hours field and proceed button scroll below
            // the last interest.
            item {
                HoursPerDayFooter(
                    currentTheme = currentTheme,
                    component = component,
                    coroutineScope = coroutineScope,
                    hoursPerDay = hoursPerDay,
                    interestError = interestError
                )
            }
        }
    }

}

/**
 * Static title and subtitle, both drawn in the theme's text color.
 */
@Composable
private fun GoalsHeader(currentTheme: ThemeModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "Your goals",
            modifier = Modifier.fillMaxWidth(),
            color = Color(currentTheme.textColor),
            fontWeight = FontWeight.ExtraBold,
            fontFamily = CommonFonts.quoteFontNonItalic,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h4
        )
        Text(
            "Add the hobbies and projects you would like to spend your time on.",
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 8.dp),
            color = Color(currentTheme.textColor),
            fontFamily = CommonFonts.textFontFamily,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.subtitle1
        )
    }
}

@Composable
private fun InterestInputField(
    currentTheme: ThemeModel,
    interestError: MutableState<Boolean>,
    interestTextFieldValue: MutableState<String>
) {
    // The field shows its error outline only while interestError is true, and maxLines = 1 keeps
    // it to one visible line.
    OutlinedTextField(
        value = interestTextFieldValue.value,
        onValueChange = {
            // Text over MAX_CHAR_INTEREST characters is rejected whole and the old value stays.
            // Typing clears the error flag, as on the login form.
            if (it.length <= Constants.MAX_CHAR_INTEREST) {
                interestError.value = false
                interestTextFieldValue.value = it
            }
        },
        modifier = Modifier.fillMaxWidth(),
        label = {
            Text(
                text = "Hobby or project",
                color = Color(currentTheme.textColor),
                fontFamily = CommonFonts.textFontFamily
            )
        },
        placeholder = {
            Text(
                text = "Eg: Guitar",
                color = Color(currentTheme.textColor),
                fontFamily = CommonFonts.textFontFamily
            )
        },
        isError = interestError.value,
        maxLines = 1,
        shape = RoundedCornerShape(32.dp),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = Color(currentTheme.textColor),
            unfocusedBorderColor = Color(currentTheme.primaryColor)
        )
    )
}

/**
 * The platform's hours field followed by the proceed (or save) button.
 */
@Composable
private fun LazyItemScope.HoursPerDayFooter(
    currentTheme: ThemeModel,
    component: BeforeStartComponent,
    coroutineScope: CoroutineScope,
    hoursPerDay: MutableState<String>,
    interestError: MutableState<Boolean>
) {
    // The hours UI and GoalsProceedItem get the same hoursPerDay state, so whatever the platform
    // field holds is the value the proceed item sees.
    Column(modifier = Modifier.fillMaxWidth()) {
        getPlatformUIProvider().getOnBoardingHourCaptureUI(hoursPerDay, currentTheme)
        GoalsProceedItem(currentTheme, component, coroutineScope, hoursPerDay, interestError)
    }
}

/**
 * One card per interest; the close button passes this row's hobby text, not its position, to
 * removeInterest, and the row disappears only when userInterests emits a list without it.
 */
@Composable
fun HobbyItem(
    hobby: String,
    component: BeforeStartComponent,
    currentTheme: ThemeModel
) {
    Box(Modifier.wrapContentSize()) {
        Card(
            modifier = Modifier.fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(20.dp),
            backgroundColor = Color(currentTheme.secondaryColor),
            elevation = 0.dp
        ) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 0.8 and 0.2 weights split the row, so the text takes four fifths of the
                // width and the close button the last fifth.
                Text(
                    modifier = Modifier.weight(.8f).padding(start = 16.dp),
                    text = hobby,
                    style = MaterialTheme.typography.subtitle1,
                    fontFamily = CommonFonts.quoteFontNonItalic,
                    color = Color(currentTheme.textColor),
                )
                IconButton(
                    modifier = Modifier.weight(.2f),
                    onClick = {
                        component.removeInterest(hobby)
                    }
                ) {
                    hobbyIcon(currentTheme)
                }
            }
        }
    }
}

@Composable
private fun hobbyIcon(currentTheme: ThemeModel) {
    // The contentDescription gives screen readers a label for the close button.
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Remove interest",
        tint = Color(currentTheme.textColor)
    )
}

// Falls back to 4 hours when the field is empty or not a number
fun getUserDedicatedHours(hoursPerDay: MutableState<String>) =
    if (hoursPerDay.value.isEmpty()) {
        4
    } else {
        try {
            hoursPerDay.value.toInt()
        } catch (exception: NumberFormatException) {
            4
        }
    }
