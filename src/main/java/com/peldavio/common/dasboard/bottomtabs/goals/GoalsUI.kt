package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.peldavio.common.CommonFonts
import com.peldavio.common.PlatformType
import com.peldavio.common.getComposePlatform
import com.velvalio.shared.UserInterests
import com.velvalio.shared.models.LineChartData
import com.velvalio.shared.models.ThemeModel

@Composable
fun renderGoalsSection(
    userInterests: List<UserInterests>,
    taskAndTodoMap: Map<String, Int>,
    tileDimension: TileDimension,
    addGoal: () -> Unit,
    addTodos: (String) -> Unit,
    currentTheme: ThemeModel,
    circlePlusIcon: Painter,
    routineIcon: Painter,
    onRoutineClicked: () -> Unit,
    quote: String,
    isTodoStatsEnabled: Boolean = false,
    isPomodoroStatsEnabled: Boolean = false,
    lineChartData: LineChartData? = null,
    taskPercentageMap: Map<String, Float>? = null,
    pieChartColors: List<Pair<Float, Color>>? = null
) {
    val platformType = getComposePlatform().platformType
    // Desktop gets h6 for tile labels and every other platform gets subtitle2. The same style goes
    // to goal, routine and add tiles so their labels match within one screen.
    val taskTextStyle =
        when (platformType) {
            PlatformType.Desktop -> {
                MaterialTheme.typography.h6
            }

            else -> {
                MaterialTheme.typography.subtitle2
            }
        }
    Box(
        modifier = Modifier.wrapContentWidth().wrapContentHeight()
    ) {
        Column(
            modifier = Modifier.wrapContentWidth().wrapContentHeight().padding(8.dp)
        ) {
            // The heading text is fixed and only takes its colour from the theme. Its start
            // padding of 28dp roughly lines up with the grid's 16dp padding plus the column's 8dp
            // padding.
            Text(
                text = "Projects",
                modifier = Modifier.padding(start = 28.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
                color = Color(currentTheme.textColor),
                fontFamily = CommonFonts.quoteFontNonItalic,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h4,
            )
            // GridCells.Adaptive fits as many columns as cellDimension allows in the width left
            // after the 16dp padding. Each card also sets its own height and width to that same
            // cellDimension, so the tiles stay square instead of stretching to the column width.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(tileDimension.cellDimension),
                modifier =
                Modifier.padding(
                    16.dp
                ).fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Goal tiles have no explicit key. The count comes from taskAndTodoMap looked up
                // by task name, with a null name looked up as "". A name with no entry shows 0
                // rather than failing.
                items(userInterests) { interests ->
                    renderGoalCards(
                        interests,
                        tileDimension.cellDimension,
                        taskAndTodoMap[
                            interests.taskName.orEmpty()
                        ]
                            ?: 0,
                        addTodos,
                        currentTheme,
                        taskTextStyle
                    )
                }

                // The key is computed from the list size, so it changes whenever the number of
                // interests changes. Position in the grid follows the order of the item calls, not
                // the key. The routine tile therefore sits right after the goal tiles even though
                // its key is one higher than the add tile's.
                item(
                    key = userInterests.size + 3
                ) {
                    RoutineSectionItem(
                        currentTheme,
                        onRoutineClicked,
                        routineIcon,
                        taskTextStyle,
                        tileDimension
                    )
                }

                // The add tile uses a key one lower than the routine tile, which keeps the two
                // keys from being equal for any list size.
                item(
                    key = userInterests.size + 2
                ) {
                    renderAddGoalCard(
                        tileDimension.cellDimension,
                        addGoal,
                        currentTheme,
                        circlePlusIcon,
                        taskTextStyle
                    )
                }
                // GridItemSpan(maxLineSpan) makes the quote fill a whole row, so it always starts
                // on a new line below the tiles, whatever the column count.
                item(
                    span = { GridItemSpan(maxLineSpan) }
                ) {
                    renderQuotesUI(quote, currentTheme)
                }
                if (lineChartData != null && isTodoStatsEnabled) {
                    item(
                        span = { GridItemSpan(maxLineSpan) }
                    ) {
                        renderTodoStats(currentTheme, lineChartData)
                    }
                }
                // Pomodoro stats need the flag plus both the percentage map and the pie colours.
                // If any one of the three is missing, the section is skipped.
                if (taskPercentageMap != null && pieChartColors != null && isPomodoroStatsEnabled) {
                    item(
                        span = { GridItemSpan(maxLineSpan) }
                    ) {
                        renderPomodoroStats(currentTheme, taskPercentageMap, pieChartColors)
                    }
                }
                // The last full-width item is an 80dp empty spacer, which lets the final real item
                // scroll above whatever overlaps the bottom of the screen.
                item(
                    span = { GridItemSpan(maxLineSpan) }
                ) {
                    Spacer(
                        modifier = Modifier.height(80.dp)
                    )
                }
            }
        }
    }
}

@Composable
fun renderGoalCards(
    interests: UserInterests,
    adaptiveDimension: Dp,
    todoCount: Int,
    addTodos: (String) -> Unit,
    currentTheme: ThemeModel,
    taskTextStyle: TextStyle,
) {
    Card(
        modifier =
        Modifier.height(
            adaptiveDimension
        ).width(adaptiveDimension).clickable {
            addTodos(
                interests.taskName.orEmpty()
            )
        },
        shape = RoundedCornerShape(20.dp),
        backgroundColor = Color(currentTheme.secondaryColor),
        elevation = 0.dp
    ) {
        Box(
            modifier =
            Modifier.fillMaxWidth()
                .fillMaxHeight().padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
        ) {
            // The count uses the theme's primary colour and h6 on every platform, while the name
            // below it uses the platform-dependent style.
            Text(
                text = todoCount.toString(),
                modifier = Modifier.fillMaxWidth().padding(top = 2.dp).align(Alignment.TopStart),
                color = Color(currentTheme.primaryColor),
                fontFamily = CommonFonts.quoteFontNonItalic,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h6,
            )
            Text(
                text = interests.taskName.orEmpty(),
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomStart),
                color = Color(currentTheme.textColor),
                fontFamily = CommonFonts.textFontFamily,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Start,
                style = taskTextStyle,
            )
        }
    }
}

/**
 * Draws the tile for managing projects with the same size, shape and colours as a goal tile. Both
 * the whole card and the 32dp icon button in its corner call addGoal, so tapping either one opens
 * project management.
 */
@Composable
fun renderAddGoalCard(
    adaptiveDimension: Dp,
    addGoal: () -> Unit,
    currentTheme: ThemeModel,
    circlePlusIcon: Painter,
    taskTextStyle: TextStyle,
) {
    Card(
        modifier =
        Modifier.height(adaptiveDimension).width(
            adaptiveDimension
        ).clickable {
            addGoal()
        },
        shape = RoundedCornerShape(20.dp),
        backgroundColor = Color(currentTheme.secondaryColor),
        elevation = 0.dp
    ) {
        // Top and bottom padding differ from the goal tile's 12dp because the top-left slot here
        // holds a 32dp icon button instead of a line of text.
        Box(
            modifier =
            Modifier.fillMaxWidth()
                .fillMaxHeight().padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 6.dp)
        ) {
            IconButton(
                onClick = {
                    addGoal()
                },
                modifier =
                Modifier
                    .size(
                        32.dp
                    )
                    .align(
                        Alignment.TopStart
                    )
            ) {
                AddGoalIcon(currentTheme, circlePlusIcon)
            }
            // The label is fixed text drawn with the shared platform style, so it lines up with
            // the task names on the goal tiles.
            Text(
                text = "Manage projects",
                modifier = Modifier.fillMaxWidth().padding(start = 4.dp, top = 8.dp, end = 16.dp, bottom = 8.dp).align(Alignment.BottomStart),
                color = Color(currentTheme.textColor),
                fontFamily = CommonFonts.textFontFamily,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Start,
                style = taskTextStyle,
            )
        }
    }
}
