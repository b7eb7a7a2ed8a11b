/*
 * Shared Compose pieces for screens: a back-navigation toolbar, a progress spinner, an empty-state
 * image, a snackbar host for error messages, and wrappers that theme and host three dialog bodies.
 * Most of them take a ThemeModel and turn its backgroundColor and textColor values into Compose
 * Colors. The dialog wrappers hold the short-lived input state (typed text, selected index) in
 * remember and pass it down to the content composables, which read and write it. Back navigation
 * goes through RootComponent.popBackStack. Errors arrive as a message argument, show in the
 * snackbar, and are cleared through the caller's clearMessage callback.
 */
package com.peldavio.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.peldavio.common.CommonFonts
import com.peldavio.common.PlatformType
import com.peldavio.common.composePlatform
import com.velvalio.shared.UserInterests
import com.velvalio.shared.components.RootComponent
import com.velvalio.shared.models.Routine
import com.velvalio.shared.models.ThemeModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The default modifier fills the width and paints the theme background. A custom modifier replaces
 * both of those, but the 8dp side and 32dp top padding are still added inside.
 */
@Composable
fun loadToolbar(
    component: RootComponent,
    title: String? = null,
    currentThemeModel: ThemeModel,
    arrowBack: Painter,
    titleTextSize: TextStyle,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .background(Color(currentThemeModel.backgroundColor))
) {
    Box(
        modifier = modifier.padding(start = 8.dp, end = 8.dp, top = 32.dp)
    ) {
        IconButton(
            onClick = { component.popBackStack() },
            modifier = Modifier.align(Alignment.CenterStart)
        ) {
            Icon(
                painter = arrowBack,
                contentDescription = "Back",
                tint = Color(currentThemeModel.textColor)
            )
        }
        // The title is drawn only when it is neither null nor empty, so the toolbar can show the
        // back button alone.
        if (!title.isNullOrEmpty()) {
            // The title fills the width and is end-aligned with another 16dp end inset, so its
            // text sits at the right while the back icon sits at the left of the same Box.
            Text(
                modifier = Modifier.fillMaxWidth()
                    .align(Alignment.CenterEnd).padding(end = 16.dp),
                text = title,
                color = Color(currentThemeModel.textColor),
                fontFamily = CommonFonts.quoteFontNonItalic,
                textAlign = TextAlign.End,
                style = titleTextSize
            )
        }
    }
}

@Composable
fun showProgress() {
    // The column does not fill its parent, so it centers the spinner only within its own 32dp
    // padding.
    Column(
        modifier = Modifier.padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator()
    }
}

@Composable
fun renderInterestSelectionDialogContent(
    userInterests: List<UserInterests>,
    selectedOption: MutableState<Int>,
    modifier: Modifier,
    currentThemeModel: ThemeModel
) {
    // Light colors are forced here whatever the system setting, and the same holds for the other
    // two dialog wrappers.
    ApplicationTheme(useDarkColors = false) {
        Surface(
            modifier = modifier
        ) {
            // The caller owns selectedOption, so the chosen index stays readable after the dialog
            // closes. The first call takes the arguments, and the trailing () invokes what it
            // returns.
            InterestSelectionDialogContent(
                currentThemeModel,
                userInterests,
                selectedOption
            )()

        }
    }
}

@Composable
fun renderAddTodoDialogContent(
    buttonTitle: String,
    addTodoClicked: (String) -> Unit,
    bodyModifier: Modifier,
    contentModifier: Modifier,
    currentThemeModel: ThemeModel
) {
    // The typed text is owned here and passed down as state. It persists across
    // recompositions but starts empty each time the dialog is composed anew.
    val todoItem = remember { mutableStateOf("") }

    // The requester is remembered so that the instance handed to AddTodoDialogContent is the same
    // one the effect below focuses.
    val focusRequester = remember { FocusRequester() }

    ApplicationTheme(useDarkColors = false) {
        Surface(
            modifier = bodyModifier
        ) {
            AddTodoDialogContent(
                contentModifier,
                currentThemeModel,
                focusRequester,
                todoItem,
                addTodoClicked,
                buttonTitle
            )()
        }
    }

    // Request focus and show the software keyboard on non-desktop platforms
    if (composePlatform.platformType != PlatformType.Desktop) {
        val keyboardController = LocalSoftwareKeyboardController.current
        // The Unit key makes this run once each time the dialog enters composition. Effects run
        // after composition, so the content already holds the requester when focus is asked for.
        // The keyboard opens 100 ms after the focus request, and nothing is shown if no keyboard
        // controller is available.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            delay(100)
            keyboardController?.show()
        }
    }
}

@Composable
fun renderAddRoutineDialogContent(
    buttonTitle: String,
    addRoutineClicked: (Routine) -> Unit,
    routines: List<String>,
    modifier: Modifier,
    currentThemeModel: ThemeModel
) {
    // The typed text and the selected index start as an empty string and 0 (the first routine),
    // and reset whenever the dialog is composed anew.
    val routineItem = remember { mutableStateOf("") }

    val selectedIndex = remember {
        mutableStateOf(0)
    }

    // On desktop the content gets 16dp side insets. Other platforms get full width with no inset.
    val contentModifier = if (composePlatform.platformType == PlatformType.Desktop) {
        Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth()
    } else {
        Modifier.fillMaxWidth()
    }

    ApplicationTheme(useDarkColors = false) {
        Surface(
            modifier = modifier
        ) {
            // Unlike the other two wrappers, this content function is called directly, with no
            // trailing invocation.
            addRoutineContent(
                contentModifier,
                currentThemeModel,
                routineItem,
                addRoutineClicked,
                selectedIndex,
                routines,
                buttonTitle
            )
        }
    }
}

@Composable
fun displaySnackBarErrorBasedOnState(
    message: String?,
    scope: CoroutineScope,
    scaffoldState: ScaffoldState,
    clearMessage: () -> Unit,
    currentThemeModel: ThemeModel
) {

    // The host state is remembered, so the same host and its pending snackbars survive
    // recomposition.
    var snackbarHostState by remember { mutableStateOf(SnackbarHostState()) }

    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.padding(16.dp)
            .background(Color(currentThemeModel.textColor), RoundedCornerShape(20.dp)),
        snackbar = { snackbarData: SnackbarData ->
            Snackbar(
                snackbarData = snackbarData,
                backgroundColor = Color(currentThemeModel.textColor),
                contentColor = Color(currentThemeModel.backgroundColor)
            )
        }
    )

    // A null message shows nothing. Each non-null message is shown once, as a long snackbar in the
    // given scope, however often this function recomposes.
    message?.let {
        // Because the key is the message, a new message restarts the effect. The work is launched
        // in the given scope rather than the effect's own, so it is not cancelled when the effect
        // restarts or leaves composition. If the message goes from "A" to "B" before "A" closes,
        // both snackbars are shown, one after the other.
        LaunchedEffect(message) { scope.launch {
            val result = snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Long
            )
            // Both outcomes call clearMessage, so a timeout, a swipe or an action all reset the
            // caller's message. Once it is null, the let block is skipped and nothing more is
            // shown.
            when (result) {
                SnackbarResult.Dismissed -> {
                    clearMessage()
                }
                SnackbarResult.ActionPerformed -> {
                    clearMessage()
                }
            }
        } }
    }
}

@Composable
fun showEmptyScreen(emptyIcon: Painter, currentThemeModel: ThemeModel) {
    Column(
        modifier = Modifier.fillMaxSize().padding(PaddingValues(horizontal = 48.dp, vertical = 48.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 300dp square image is tinted with the theme text color, so it follows the current
        // theme on both light and dark backgrounds.
        Image(
            painter = emptyIcon,
            contentDescription = "Add todo empty icon",
            modifier = Modifier
                .height(300.dp)
                .width(300.dp),
            colorFilter = ColorFilter.tint(
                Color(currentThemeModel.textColor)
            )
        )
    }
}
