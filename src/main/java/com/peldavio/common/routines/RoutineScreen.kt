/*
 * Renders the routine list screen: displayRoutineScreen collects the component's theme and routine
 * state flows, starts a one-time fetch on the IO dispatcher, and passes both states to
 * renderBasedOnStates, which shows a spinner, an empty screen or a lazy list of rows. Each row
 * built by renderRoutineRow launches deleteRoutine on the shared coroutine scope. The floating add
 * button only sets a flag that shows the platform add dialog, and picking an item there hides the
 * dialog and launches addRoutine. Nothing here changes the list directly; the screen redraws when
 * the component's state flow emits.
 */
package com.peldavio.common.routines

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.peldavio.common.CommonFonts
import com.peldavio.common.composePlatform
import com.peldavio.common.ui.ApplicationTheme
import com.peldavio.common.ui.showEmptyScreen
import com.peldavio.common.ui.showProgress
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.Util
import com.velvalio.shared.components.RoutineComponent
import com.velvalio.shared.components.RoutineData
import com.velvalio.shared.models.Routine
import com.velvalio.shared.models.ThemeModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
public fun displayRoutineScreen(
    emptyIcon: Painter,
    component: RoutineComponent,
    deleteIcon: Painter
) {
    // Until the theme flow emits, the screen is drawn with ThemeRepository.fallbackTheme.
    val currentThemeState = component.currentTheme.collectAsState(ThemeRepository.fallbackTheme)
    // Starting from Loading means the first frames show the progress spinner until the component
    // emits routines or EmptyData.
    val routineState = component.state.collectAsState(RoutineData.Loading)
    // This scope belongs to the composition, so add and delete coroutines launched from it are
    // cancelled when the screen leaves the composition.
    val scope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    // remember keeps the flag across recompositions, and the same MutableState object is handed to
    // the dialog below, so the button and the dialog share one visibility flag.
    val showAddRoutineDialog = remember { mutableStateOf(false) }

    // The routines are fetched once per component, not on every recomposition.
    LaunchedEffect(component) { launch(Dispatchers.IO) {
        component.fetchAllRoutines()
    } }

    ApplicationTheme(false) {
        Surface(modifier = Modifier.fillMaxSize()) {
            renderBasedOnStates(
                state = routineState,
                model = currentThemeState.value,
                emptyIcon = emptyIcon,
                scaffoldState = scaffoldState,
                scope = scope,
                component = component,
                deleteIcon = deleteIcon,
                onAddRoutineClicked = {
                    showAddRoutineDialog.value = true
                }
            )
        }
    }

    // The dialog is composed after the themed Surface, so it sits outside the Scaffold and its
    // visibility depends only on the showDialog flag. Its onAdd hides the dialog first and then
    // starts the write in the background, so the dialog closes without waiting for addRoutine.
    composePlatform.showAddRoutineDialog(
        showDialog = showAddRoutineDialog,
        title = "Add Routine Item",
        buttonText = "Add Routine",
        items = component.routines,
        onAdd = { selectedRoutine ->
            showAddRoutineDialog.value = false
            scope.launch(Dispatchers.IO) {
                component.addRoutine(selectedRoutine)
            }
        },
        theme = currentThemeState.value
    )
}

@Composable
private fun renderBasedOnStates(
    state: State<RoutineData>,
    model: ThemeModel,
    emptyIcon: Painter,
    scaffoldState: ScaffoldState,
    scope: CoroutineScope,
    component: RoutineComponent,
    deleteIcon: Painter,
    onAddRoutineClicked: () -> Unit
) {
    // Reading state.value here makes this function recompose whenever the component emits. Any
    // state other than the three handled here renders nothing.
    when (state.value) {
        is RoutineData.Loading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                showProgress()
            }
        }

        is RoutineData.Routines, RoutineData.EmptyData -> {
            // Routines and EmptyData share one Scaffold, so the add button is also available when
            // there are no routines.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                scaffoldState = scaffoldState,
                floatingActionButton = {
                    FloatingActionButton(
                        onClick = onAddRoutineClicked,
                        backgroundColor = Color(model.primaryColor)
                    ) {
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = "create routine button",
                            tint = Color(model.accentContrast)
                        )
                    }
                }
            ) {
                // The inner branch reads state.value again to choose between the empty placeholder
                // and the list inside the same Scaffold.
                if (state.value == RoutineData.EmptyData) {
                    showEmptyScreen(
                        emptyIcon = emptyIcon,
                        currentThemeModel = model
                    )
                }
                else if (state.value is RoutineData.Routines) {
                    // This cast depends on the is-check just above.
                    val routineData = state.value as RoutineData.Routines
                    val allRoutine = routineData.allRoutine
                    LazyColumn(
                        contentPadding = PaddingValues(8.dp)
                    ) {
                        // Each Routine in allRoutine becomes one row, and every row gets the same
                        // component, scope, theme and delete icon.
                        items(allRoutine) { routine ->
                            renderRoutineRow(
                                routine,
                                component,
                                scope,
                                model,
                                deleteIcon
                            )
                        }
                    }
                }
            }
        }

        else -> {}
    }
}

/**
 * The opt-in is needed for the Card overload that takes onClick. That click handler is empty, so
 * tapping a card has no effect.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun renderRoutineRow(
    routine: Routine,
    component: RoutineComponent,
    scope: CoroutineScope,
    model: ThemeModel,
    deleteIcon: Painter
) {
    Card(
        onClick = { },
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(20.dp),
        backgroundColor = Color(model.secondaryColor),
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.padding(16.dp)
        ) {
            // The weights split the row's width 85 to 15. For example, 300dp of space inside the
            // padding gives 255dp to the text column and 45dp to the delete column.
            Column(
                modifier = Modifier.weight(0.85f),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = routine.name,
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color(model.textColor),
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = CommonFonts.textFontFamily,
                    style = MaterialTheme.typography.h6
                )

                // The repeat description is whatever Util.getPrefix returns for this routine,
                // placed after the word "Repeats".
                Text(
                    text = "Repeats ${Util.getPrefix(routine)}",
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp),
                    color = Color(model.primaryColor),
                    fontFamily = CommonFonts.textFontFamily,
                    style = MaterialTheme.typography.caption
                )
            }

            Column(
                modifier = Modifier.weight(0.15f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                IconButton(
                    onClick = {
                        scope.launch(Dispatchers.IO) {
                            component.deleteRoutine(routine)
                        }
                    },
                    modifier = Modifier
                        .size(32.dp)
                ) {
                    Icon(
                        painter = deleteIcon,
                        contentDescription = "delete todo button",
                        tint = Color(model.textColor)
                    )
                }
            }
        }
    }
}
