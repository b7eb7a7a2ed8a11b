/*
 * Renders a four-tab dashboard whose tab selection, theme and per-tab data all come from a
 * BottomTabDashboardComponent. dashboardScreen collects the selected-tab and theme flows and shows
 * a centred progress indicator until the tab state leaves LoadingState. After that it builds a
 * Scaffold whose bottom bar and body read the same selected state. Tab clicks call back into the
 * component through onTabSelected, and the body is chosen by the type of the resulting state. The
 * goals tab decides between its data and empty states by the type of goalsData, and the body later
 * casts goalsData to match that choice, so both sides rely on the same type check.
 */
package com.peldavio.common.dasboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.peldavio.common.dasboard.bottomtabs.goals.renderGoalStatsScreen
import com.peldavio.common.dasboard.bottomtabs.goals.renderGoalsStatsEmptyScreen
import com.peldavio.common.dasboard.bottomtabs.profile.renderProfileScreen
import com.peldavio.common.dasboard.bottomtabs.todo.renderTodoScreen
import com.peldavio.common.dasboard.bottomtabs.renderToolsScreen
import com.peldavio.common.ui.ApplicationTheme
import com.peldavio.common.ui.showProgress
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.components.BottomTabDashboardComponent
import com.velvalio.shared.components.DashboardBottomTabStates
import com.velvalio.shared.components.bottomtabcomponents.GoalsTabData
import com.velvalio.shared.models.ThemeModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Top-level dashboard composable. The caller supplies the component that owns all tab state and
 * navigation, plus the icon set used by the bar and the tab screens.
 */
@Composable
fun dashboardScreen(
    dashboardComponent: BottomTabDashboardComponent,
    dashboardIcons: DashboardIcons
) {
    // Until the flow emits, LoadingState is used, so the first frame always shows the progress
    // indicator rather than any tab.
    val selectedTab by dashboardComponent.selectedTab.collectAsState(
        DashboardBottomTabStates.LoadingState
    )
    // Falls back to ThemeRepository.fallbackTheme until the theme flow emits, so colours are
    // defined from the first frame.
    val currentTheme by dashboardComponent.currentTheme.collectAsState(ThemeRepository.fallbackTheme)
    // remember has no key here, so later recompositions reuse the goals component read on first
    // composition, even if a different dashboardComponent is passed in.
    val goalsStatsComponent = remember { dashboardComponent.goalsComponent }
    // getGoalStatsData runs on Dispatchers.IO once per component, in an effect that is cancelled
    // when this composable leaves composition.
    LaunchedEffect(dashboardComponent) { launch(Dispatchers.IO) {
        dashboardComponent.getGoalStatsData()
    } }
    ApplicationTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            // While loading, the whole Scaffold is skipped, including the bottom bar. No tab can
            // be clicked until the component emits a non-loading state.
            if (selectedTab is DashboardBottomTabStates.LoadingState) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    showProgress()
                }
            } else {
                Scaffold(modifier = Modifier.fillMaxSize(), bottomBar = {
                    renderBottomNavigationBar(
                        dashboardIcons,
                        selectedTab,
                        dashboardComponent,
                        currentTheme
                    )
                }) {
                    // The three navigation callbacks all go to the remembered goals component.
                    // onAddTodoClicked forwards its String argument unchanged to
                    // navigateToTodoCreation.
                    displayBasedOnStates(
                        selectedTab,
                        dashboardComponent,
                        dashboardIcons,
                        onAddInterestClicked = {
                            goalsStatsComponent.navigateToGoalCreation()
                        },
                        onAddTodoClicked = {
                            goalsStatsComponent.navigateToTodoCreation(it)
                        },
                        onRoutineClicked = {
                            goalsStatsComponent.navigateToRoutineScreen()
                        },
                        currentTheme
                    )
                }
            }

        }
    }
}

@Composable
private fun renderBottomNavigationBar(
    dashboardIcons: DashboardIcons,
    selectedTab: DashboardBottomTabStates,
    dashboardComponent: BottomTabDashboardComponent,
    currentTheme: ThemeModel
) {
    BottomNavigation(elevation = 0.dp) {
        BottomNavigationItem(
            selected = selectedTab is DashboardBottomTabStates.GoalsTabState,
            onClick = {
                if (dashboardComponent.goalsData is GoalsTabData.GoalsTabStatsData) {
                    dashboardComponent.onTabSelected(
                        DashboardBottomTabStates.GoalsTabState.GoalsTabDataState
                    )
                } else {
                    dashboardComponent.onTabSelected(
                        DashboardBottomTabStates.GoalsTabState.GoalsTabEmptyState
                    )
                }
            },
            icon = {
                Icon(
                    painter = getDashboardIcon(
                        dashboardIcons.goalsTabIconSelected,
                        dashboardIcons.goalsTabIcon,
                        selectedTab is DashboardBottomTabStates.GoalsTabState
                    ), contentDescription = "goal tab",
                    tint = if (selectedTab is DashboardBottomTabStates.GoalsTabState)
                        Color(currentTheme.primaryColor)
                    else Color(currentTheme.textColor)
                )
            }
        )
        BottomNavigationItem(
            selected = selectedTab is DashboardBottomTabStates.TodoListTabState,
            onClick = {
                dashboardComponent.onTabSelected(
                    DashboardBottomTabStates.TodoListTabState
                )
            },
            icon = {
                Icon(
                    painter = getDashboardIcon(
                        dashboardIcons.todoTabIconSelected,
                        dashboardIcons.todoTabIcon,
                        selectedTab is DashboardBottomTabStates.TodoListTabState
                    ), contentDescription = "todo tab",
                    tint = if (selectedTab is DashboardBottomTabStates.TodoListTabState)
                        Color(currentTheme.primaryColor)
                    else Color(currentTheme.textColor)
                )
            }
        )
        // The tools item selects ToolsTabState. The body for this state hosts the pomodoro
        // component.
        BottomNavigationItem(
            selected = selectedTab is DashboardBottomTabStates.ToolsTabState,
            onClick = {
                dashboardComponent.onTabSelected(
                    DashboardBottomTabStates.ToolsTabState
                )
            },
            icon = {
                Icon(
                    painter = getDashboardIcon(
                        dashboardIcons.toolsTabIconSelected,
                        dashboardIcons.toolsTabIcon,
                        selectedTab is DashboardBottomTabStates.ToolsTabState
                    ), contentDescription = "tool tab",
                    tint = if (selectedTab is DashboardBottomTabStates.ToolsTabState)
                        Color(currentTheme.primaryColor)
                    else Color(currentTheme.textColor)
                )
            }
        )
        // The profile item selects ProfileTabState. The body for this state hosts the settings
        // component.
        BottomNavigationItem(
            selected = selectedTab is DashboardBottomTabStates.ProfileTabState,
            onClick = {
                dashboardComponent.onTabSelected(
                    DashboardBottomTabStates.ProfileTabState
                )
            },
            icon = {
                Icon(
                    painter = getDashboardIcon(
                        dashboardIcons.profileTabIconSelected,
                        dashboardIcons.profileTabIcon,
                        selectedTab is DashboardBottomTabStates.ProfileTabState
                    ), contentDescription = "profile tab",
                    tint = if (selectedTab is DashboardBottomTabStates.ProfileTabState)
                        Color(currentTheme.primaryColor)
                    else Color(currentTheme.textColor)
                )
            }
        )

    }

}

@Composable
private fun displayBasedOnStates(
    selectedTab: DashboardBottomTabStates,
    dashboardComponent: BottomTabDashboardComponent,
    dashboardIcons: DashboardIcons,
    onAddInterestClicked: () -> Unit,
    onAddTodoClicked: (String) -> Unit,
    onRoutineClicked: () -> Unit,
    currentTheme: ThemeModel
) {
    if (selectedTab is DashboardBottomTabStates.GoalsTabState.GoalsTabDataState) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Requires goalsData to be a non-null GoalsTabStatsData whenever this state is
            // selected. The goals tab click picks this state only in that case. Any other value
            // makes the cast throw here.
            val data = dashboardComponent.goalsData as GoalsTabData.GoalsTabStatsData
            // Both stats flags are read from the component at each composition and passed through,
            // so the stats screen decides which sections to show.
            val isPomodoroStatsEnabled = dashboardComponent.isPomodoroStatsEnabled
            val isTodoStatsEnabled = dashboardComponent.isTodoStatsEnabled
            val addInterestImage = dashboardIcons.circlePlusIcon
            val routineIcon = dashboardIcons.routineIcon
            renderGoalStatsScreen(
                data,
                onAddInterestClicked,
                onAddTodoClicked,
                onRoutineClicked,
                isPomodoroStatsEnabled,
                isTodoStatsEnabled,
                currentTheme,
                addInterestImage,
                routineIcon
            )
        }
    } else if (selectedTab is DashboardBottomTabStates.GoalsTabState.GoalsTabEmptyState) {
        // This cast runs before the Box is laid out. It needs goalsData to be a GoalsTabEmptyData
        // while the empty goals state is selected, otherwise it throws.
        val data = dashboardComponent.goalsData as GoalsTabData.GoalsTabEmptyData
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            val addInterestImage = dashboardIcons.circlePlusIcon
            val routineIcon = dashboardIcons.routineIcon
            renderGoalsStatsEmptyScreen(
                data,
                onAddInterestClicked,
                onAddTodoClicked,
                onRoutineClicked,
                currentTheme,
                addInterestImage,
                routineIcon
            )
        }
    } else if (selectedTab is DashboardBottomTabStates.TodoListTabState) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 32.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val todoComponent = dashboardComponent.todoComponent
            renderTodoScreen(
                dashboardIcons.emptyTaskIcon,
                dashboardIcons.checkBoxIconUnselected,
                dashboardIcons.checkBoxIconSelected,
                todoComponent, currentTheme
            )
        }
    } else if (selectedTab is DashboardBottomTabStates.ToolsTabState) {
        // The tools screen receives the pomodoro component directly, with no surrounding layout,
        // so it controls its own sizing.
        renderToolsScreen(dashboardComponent.pomodoroComponent,currentTheme)
    } else if (selectedTab is DashboardBottomTabStates.ProfileTabState) {
        // The profile screen receives the settings component and the full icon set, rather than
        // individual icons as the other tabs do.
        renderProfileScreen(
            dashboardComponent.settingsComponent,
            dashboardIcons,
            currentTheme
        )
    }
}
