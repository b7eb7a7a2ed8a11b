package com.peldavio.common.todo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.peldavio.common.CommonFonts
import com.peldavio.common.composePlatform
import com.peldavio.common.contentPaddingValues
import com.peldavio.common.contentTextSize
import com.peldavio.common.paddingValues
import com.peldavio.common.ui.ApplicationTheme
import com.peldavio.common.ui.showEmptyScreen
import com.peldavio.common.ui.showProgress
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.components.AddTodoComponent
import com.velvalio.shared.components.MessageComponent
import com.velvalio.shared.components.TodoStatus
import com.velvalio.shared.models.ProjectStats
import com.velvalio.shared.models.ThemeModel
import com.velvalio.shared.models.Todo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun addTodoScreen(
    icons: AddTodoIcons,
    component: AddTodoComponent
) {
    // LoadingState is the initial value, so the first frame shows the spinner even before the flow
    // emits anything.
    val todoItems = component.dataState.collectAsState(TodoStatus.LoadingState)
    // The component must also implement MessageComponent, or this cast throws ClassCastException
    // during composition; a null message means there is nothing to show.
    val errorMessage = (component as MessageComponent)
        .messageForDisplay.collectAsState(null)
    // Dialog visibility is kept across recompositions and passed to showAddTodoDialog as the
    // MutableState object itself, so both the FAB and the dialog callback can change it.
    val shouldShowAddTodoDialog = remember { mutableStateOf(false) }
    // Jobs launched from this scope are tied to this composition and are cancelled when the screen
    // leaves it.
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    // Until the theme flow emits, colours come from ThemeRepository.fallbackTheme.
    val currentTheme = component.currentTheme.collectAsState(ThemeRepository.fallbackTheme)

    // Keyed on the component, so loading runs once per component instance and restarts only if a
    // different component is passed in; the inner launch moves the call to Dispatchers.IO.
    LaunchedEffect(component) { launch(Dispatchers.IO) {
        component.getAllTodosForTask()
    } }
    ApplicationTheme {
        // While the status equals LoadingState, the Scaffold and its FAB are not composed, but the
        // dialog call below still is.
        if (todoItems.value == TodoStatus.LoadingState) {
            Box(modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center) {
                showProgress()
            }
        } else {
            Scaffold(modifier = Modifier.fillMaxSize(),
                scaffoldState = scaffoldState,
                floatingActionButton = {
                    FloatingActionButton(
                        onClick = { shouldShowAddTodoDialog.value = true },
                        backgroundColor = Color(currentTheme.value.primaryColor)
                    ) {
                        Icon(
                            Icons.Filled.Add,
                            contentDescription = "Add todo",
                            tint = Color(currentTheme.value.accentContrast)
                        )
                    }
                }, content = {
                    displayBasedOnState(
                        todoItems.value, icons, component,
                        coroutineScope, currentTheme.value
                    )
                    val message = errorMessage.value
                    if (message != null) {
                        // Surface component errors as a snackbar
                        LaunchedEffect(message) {
                            // The effect is keyed on the message text, so each new distinct
                            // message starts a new snackbar; showSnackbar suspends until that
                            // snackbar is dismissed or times out.
                            scaffoldState.snackbarHostState.showSnackbar(message)
                        }
                    }
                })
        }
        // This sits outside the loading/loaded branch, so the dialog is composed in both states;
        // its callback hides the dialog first and then adds the item on the IO dispatcher.
        composePlatform.showAddTodoDialog(
            shouldShowAddTodoDialog,
            "Add Todo item", "Add todo",
            { todoItem ->
                shouldShowAddTodoDialog.value = false
                coroutineScope.launch(Dispatchers.IO) {
                    component.addTodo(todoItem)
                }
            },
            currentTheme.value
        )
    }
}


@Composable
fun displayBasedOnState(
    status: TodoStatus,
    icons: AddTodoIcons,
    component: AddTodoComponent,
    scope: CoroutineScope,
    currentThemeModel: ThemeModel
) {
    // LoadingState draws nothing here because addTodoScreen already shows the spinner for it; any
    // other unmatched status also draws nothing.
    when (status) {
        is TodoStatus.LoadingState -> {
        }
        is TodoStatus.EmptyState -> {
            showEmptyScreen(icons.emptyScreenIcon, currentThemeModel)
        }
        is TodoStatus.DataState -> {
            // The pending list, the done list and the stats all come from the same DataState, so
            // the header numbers and the rows describe one snapshot.
            renderRows(
                status.todos, status.done, stats = status.stats,
                component = component, coroutineScope = scope,
                currentThemeModel = currentThemeModel, icons
            )
        }
        else -> {
        }
    }
}

@Composable
private fun renderRows(
    yetTodoList: List<Todo>,
    done: List<Todo>,
    stats: ProjectStats,
    component: AddTodoComponent,
    coroutineScope: CoroutineScope,
    currentThemeModel: ThemeModel,
    icons: AddTodoIcons
) {
    LazyColumn(contentPadding = PaddingValues(8.dp)) {
        item {
            renderHeaderSection(
                stats = stats,
                currentThemeModel
            )
        }
        items(yetTodoList) {
            renderTodoRow(it, component, coroutineScope, currentThemeModel, icons)
        }
        if (done.isNotEmpty()) {
            item {
                Text(
                    text = "Done",
                    modifier = Modifier.padding(paddingValues),
                    color = Color(currentThemeModel.textColor),
                    fontFamily = CommonFonts.textFontFamily,
                    style = MaterialTheme.typography.subtitle1
                )
            }
            items(done) {
                // isDone = true switches the card background to backgroundColor instead of
                // secondaryColor.
                renderTodoRow(
                    it,
                    component,
                    coroutineScope,
                    currentThemeModel = currentThemeModel,
                    icons,
                    isDone = true
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun renderHeaderSection(
    stats: ProjectStats,
    currentThemeModel: ThemeModel
) {
    val roundCornerShape = RoundedCornerShape(10.dp)
    Card(
        onClick = {},
        modifier = Modifier.padding(paddingValues).fillMaxWidth()
            .wrapContentHeight(),
        shape = roundCornerShape,
        backgroundColor = Color(
            currentThemeModel
                .primaryColor
        ),
        elevation = 0.dp
    ) {
        Row(modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp)) {
            Box(
                modifier = Modifier.height(64.dp).weight(0.25f).padding(start = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The progress argument is read as a fraction from 0 to 1, so percentageComplete
                // is expected in that range, not as 0 to 100.
                CircularProgressIndicator(
                    progress = stats.percentageComplete,
                    modifier = Modifier.height(64.dp).width(64.dp).align(Alignment.Center),
                    color = Color(currentThemeModel.accentContrast),
                    strokeWidth = 4.dp
                )
                // The fraction is scaled and truncated, e.g. 0.375 becomes 37.5, then 37 with
                // toInt, and shows as "37%".
                Text(
                    text = "${(stats.percentageComplete * 100).toInt()}%",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color(currentThemeModel.accentContrast),
                    fontFamily = CommonFonts.quoteFontNonItalic,
                    style = MaterialTheme.typography.subtitle1
                )
            }

            Box(
                modifier = Modifier.height(64.dp).weight(0.25f).padding(8.dp),
                contentAlignment = Alignment.Center
            ) {
                // Each stat box places the count at the top centre and its caption at the bottom
                // centre inside the 64 dp box.
                Text(
                    text = "${stats.totalTodo}",
                    modifier = Modifier.align(Alignment.TopCenter),
                    color = Color(currentThemeModel.accentContrast),
                    fontFamily = CommonFonts.quoteFontNonItalic,
                    style = MaterialTheme.typography.h5
                )
                Text(
                    text = "Total",
                    modifier = Modifier.align(Alignment.BottomCenter),
                    color = Color(currentThemeModel.accentContrast),
                    fontFamily = CommonFonts.textFontFamily,
                    style = MaterialTheme.typography.caption
                )
            }

            Box(
                modifier = Modifier.height(64.dp).weight(0.25f).padding(8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "${stats.yetTodo}",
                    modifier = Modifier.align(Alignment.TopCenter),
                    color = Color(currentThemeModel.accentContrast),
                    fontFamily = CommonFonts.quoteFontNonItalic,
                    style = MaterialTheme.typography.h5
                )
                Text(
                    text = "Todo",
                    modifier = Modifier.align(Alignment.BottomCenter),
                    color = Color(currentThemeModel.accentContrast),
                    fontFamily = CommonFonts.textFontFamily,
                    style = MaterialTheme.typography.caption
                )
            }

            Box(
                modifier = Modifier.height(64.dp).weight(0.25f).padding(8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "${stats.doneTodo}",
                    modifier = Modifier.align(Alignment.TopCenter),
                    color = Color(currentThemeModel.accentContrast),
                    fontFamily = CommonFonts.quoteFontNonItalic,
                    style = MaterialTheme.typography.h5
                )
                Text(
                    text = "Done",
                    modifier = Modifier.align(Alignment.BottomCenter),
                    color = Color(currentThemeModel.accentContrast),
                    fontFamily = CommonFonts.textFontFamily,
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun renderTodoRow(
    todo: Todo,
    component: AddTodoComponent,
    coroutineScope: CoroutineScope,
    currentThemeModel: ThemeModel,
    icons: AddTodoIcons,
    isDone: Boolean = false
) {
    val roundCornerShape = RoundedCornerShape(10.dp)
    // The empty onClick makes the card itself do nothing on tap; all actions go through the two
    // icon buttons.
    Card(
        onClick = {},
        modifier = Modifier.padding(paddingValues).fillMaxWidth().wrapContentHeight(),
        shape = roundCornerShape,
        backgroundColor = Color(if (isDone) currentThemeModel.backgroundColor else currentThemeModel.secondaryColor),
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.padding(contentPaddingValues),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = {
                    coroutineScope.launch(Dispatchers.IO) {
                        component.updateTodoStatus(todo)
                    }
                },
                modifier = Modifier.size(24.dp).weight(0.1f).padding(end = 5.dp)
            ) {
                // getTodoIconForStatus picks the icon for this status from the AddTodoIcons set;
                // no content description is given.
                Icon(
                    getTodoIconForStatus(todo.todoStatus, icons),
                    contentDescription = null,
                    tint = Color(currentThemeModel.accentContrast)
                )
            }
            Text(
                text = todo.todoItem!!, modifier = Modifier.weight(0.8f),
                color = Color(currentThemeModel.textColor), fontWeight = FontWeight.ExtraBold,
                fontFamily = CommonFonts.textFontFamily,
                style = contentTextSize
            )
            IconButton(
                onClick = {
                    coroutineScope.launch(Dispatchers.IO) {
                        // Deletion is launched on the IO dispatcher; the row disappears only after
                        // the component emits a list without it.
                        component.deleteTodo(todo)
                    }
                },
                modifier = Modifier.size(20.dp).weight(0.1f)
            ) {
                Icon(
                    icons.deleteIcon,
                    contentDescription = null,
                    tint = Color(currentThemeModel.accentContrast)
                )
            }
        }
    }
}
