package com.peldavio.common.dasboard.bottomtabs.todo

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
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.peldavio.common.CommonFonts
import com.peldavio.common.composePlatform
import com.peldavio.common.contentPaddingValues
import com.peldavio.common.contentTextSize
import com.peldavio.common.paddingValues
import com.peldavio.common.PlatformType
import com.peldavio.common.ui.displaySnackBarErrorBasedOnState
import com.peldavio.common.ui.showEmptyScreen
import com.peldavio.common.ui.showProgress
import com.velvalio.shared.components.bottomtabcomponents.TodoComponent
import com.velvalio.shared.components.bottomtabcomponents.TodoState
import com.velvalio.shared.models.ThemeModel
import com.velvalio.shared.models.Todo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * An assembler of all the different composables used in the todo screen
 * @param currentThemeModel an instance of the ThemeModel class which holds info about current theme
 * @param emptyDataIcon an icon to display for empty screen
 */
@Composable
fun renderTodoScreen(
    emptyDataIcon: Painter,
    todoIcon: Painter,
    archiveIcon: Painter,
    todoComponent: TodoComponent,
    currentThemeModel: ThemeModel
) {
    // The initial LoadingState makes the first frame show the spinner before the state flow emits
    // anything.
    val todoLatestState =
        todoComponent.todoState.collectAsState(initial = TodoState.LoadingState)

    // A null initial value means no snackbar is shown until the component emits a message.
    val todoErrorLatestState = todoComponent.messageForDisplay.collectAsState(initial = null)

    // This scope belongs to the composition, so the status updates and snackbar work launched from
    // it are cancelled when this screen leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    val scaffoldState = rememberScaffoldState()

    LaunchedEffect(todoComponent) { launch(Dispatchers.IO) {
        todoComponent.fetchTodoData()
    } }

    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        scaffoldState = scaffoldState
    ) {
        // render the screen based on the state
        renderBasedOnState(
            todoLatestState.value,
            emptyIcon = emptyDataIcon,
            todoIcon = todoIcon,
            archiveIcon = archiveIcon,
            onCheckedStateChanged = { isChecked, todo ->
                coroutineScope.launch(Dispatchers.IO) {
                    todoComponent.updateTodoStatus(todo, isChecked)
                }
            },
            currentThemeModel = currentThemeModel
        )

        // render any error as a snackbar if there is an error in loading data
        displaySnackBarErrorBasedOnState(
            todoErrorLatestState.value,
            coroutineScope,
            scaffoldState,
            { todoComponent.clearMessage() },
            currentThemeModel
        )
    }
}

@Composable
private fun renderBasedOnState(
    todoState: TodoState,
    emptyIcon: Painter,
    todoIcon: Painter,
    archiveIcon: Painter,
    onCheckedStateChanged: (Boolean, Todo) -> Unit,
    currentThemeModel: ThemeModel
) {
    when (todoState) {
        is TodoState.LoadingState -> {
            // The progress indicator is centred in the whole available area.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                showProgress()
            }
        }
        is TodoState.EmptyState -> {
            // The empty screen is pinned to the top-left corner with 16dp of inset rather than
            // centred.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                showEmptyScreen(emptyIcon, currentThemeModel)
            }
        }
        is TodoState.TodoDataState -> {
            renderTodoDataState(
                todos = todoState.todos,
                completedTodos = todoState.completedTodos,
                onCheckedStateChanged = onCheckedStateChanged,
                currentThemeModel = currentThemeModel,
                todoIcon = todoIcon,
                archiveIcon = archiveIcon,
                quote = todoState.quote
            )
        }
    }
}

@Composable
private fun renderTodoDataState(
    todos: List<Todo>,
    completedTodos: List<Todo>,
    onCheckedStateChanged: (Boolean, Todo) -> Unit,
    currentThemeModel: ThemeModel,
    todoIcon: Painter,
    archiveIcon: Painter,
    quote: String
) {
    // The 32dp bottom padding leaves space below the last list row.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The lazy list composes only the rows in view, and its 8dp content padding applies around
        // the whole list.
        LazyColumn(
            contentPadding = PaddingValues(8.dp)
        ) {
            if (todos.isNotEmpty()) {
                item {
                    renderHeaderRow(currentThemeModel, todos.size)
                }

                items(todos) { todo ->
                    renderTodoRow(
                        todo = todo,
                        onCheckedStateChanged = onCheckedStateChanged,
                        currentThemeModel = currentThemeModel,
                        iconForRow = todoIcon
                    )
                }
            }

            if (completedTodos.isNotEmpty()) {
                item {
                    Text(
                        text = quote,
                        modifier = headingTextPadding,
                        color = Color(currentThemeModel.textColor),
                        fontFamily = CommonFonts.quoteFontNonItalic,
                        style = MaterialTheme.typography.h6
                    )
                }

                // Completed rows start checked, so tapping one reports false to the callback.
                items(completedTodos) { todo ->
                    renderTodoRow(
                        todo = todo,
                        isDone = true,
                        onCheckedStateChanged = onCheckedStateChanged,
                        currentThemeModel = currentThemeModel,
                        iconForRow = archiveIcon
                    )
                }
            }
        }
    }
}

/**
 * Generates the row for heading of todo items list ("Today's" + pending task count)
 * @param count number of pending tasks
 */
@Composable
fun renderHeaderRow(model: ThemeModel, count: Int) {

    // Both header lines use headerBodyPadding for the column and headingTextPadding for each text,
    // so their insets change with the platform.
    Column(
        modifier = Modifier.fillMaxWidth().padding(headerBodyPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Today's",
            modifier = headingTextPadding,
            color = Color(model.primaryColor),
            fontWeight = FontWeight.Bold,
            fontFamily = CommonFonts.quoteFontNonItalic,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h4
        )

        // The number is inserted as given; a count of 3 renders "3 tasks".
        Text(
            text = "$count tasks",
            modifier = headingTextPadding,
            color = Color(model.textColor),
            fontWeight = FontWeight.Bold,
            fontFamily = CommonFonts.quoteFontNonItalic,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h4
        )
    }
}


/**
 * Horizontal Todo row, which can be used to display a todo item
 * @param isDone a check on if the todo is completed or not
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun renderTodoRow(
    todo: Todo, isDone: Boolean = false,
    onCheckedStateChanged: (Boolean, Todo) -> Unit,
    currentThemeModel: ThemeModel,
    iconForRow: Painter
) {

    // Rows fill the list's width, and their height follows their text content.
    val cardModifier = Modifier
        .fillMaxWidth()
        .padding(paddingValues)
        .wrapContentHeight()

    val cardShape = RoundedCornerShape(10.dp)

    Card(
        onClick = { },
        modifier = cardModifier,
        shape = cardShape,
        backgroundColor = Color(currentThemeModel.secondaryColor),
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.padding(contentPaddingValues),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The flag starts from isDone each time the row is composed; a tap inverts it, so a
            // pending row reports true and a completed row reports false.
            val isChecked = mutableStateOf(isDone)

            // The flag is flipped before the callback runs, so the callback receives the new value
            // rather than the old one.
            IconButton(
                onClick = {
                    isChecked.value = !isChecked.value
                    onCheckedStateChanged(isChecked.value, todo)
                },
                modifier = Modifier
                    .size(36.dp)
                    .weight(0.1f)
                    .padding(end = 5.dp)
            ) {
                // The icon is tinted with the theme's primary colour and has no content
                // description.
                Icon(
                    painter = iconForRow,
                    contentDescription = null,
                    tint = Color(currentThemeModel.primaryColor)
                )
            }

            // The 0.9 weight takes the width left after the icon's 0.1 share.
            Column(
                modifier = Modifier
                    .weight(0.9f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = todo.todoItem!!,
                    color = Color(currentThemeModel.textColor),
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = CommonFonts.textFontFamily,
                    style = contentTextSize,
                )

                Text(
                    text = if (todo.taskName == todo.todoItem) "from your routine" else "from ${todo.taskName}",
                    modifier = todoRowCaptionPadding,
                    color = Color(currentThemeModel.primaryColor),
                    fontFamily = CommonFonts.textFontFamily,
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}

/**
 * As a getter, this is evaluated on every read, so it always follows the current platform type:
 * 24dp of start inset on Desktop and 12dp elsewhere.
 */
val headingTextPadding: Modifier
    get() = if (composePlatform.platformType == PlatformType.Desktop) {
        Modifier.padding(start = 24.dp)
    } else {
        Modifier.padding(start = 12.dp)
    }

/**
 * The sides get 32dp on Desktop and 16dp elsewhere, and the bottom gets 32dp on every platform.
 */
val headerBodyPadding: PaddingValues
    get() = if (composePlatform.platformType == PlatformType.Desktop) {
        PaddingValues(start = 32.dp, end = 32.dp, bottom = 32.dp)
    } else {
        PaddingValues(start = 16.dp, end = 16.dp, bottom = 32.dp)
    }
/**
 * On Desktop the caption sits 4dp below the item text; elsewhere the empty Modifier adds no gap.
 */
val todoRowCaptionPadding: Modifier
    get() = if (composePlatform.platformType == PlatformType.Desktop) {
        Modifier.padding(top = 4.dp)
    } else {
        Modifier
    }
