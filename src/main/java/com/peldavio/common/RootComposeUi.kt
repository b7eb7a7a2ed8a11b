/*
 * Renders whichever screen sits on top of the RootComponent navigation stack, using Decompose's
 * Children to show the active child with a stack animation. For each screen type, it loads vector
 * drawables with painterResource and hands them, along with the platform type and that screen's
 * child component, to the screen's load function. Screens that need many painters get them bundled
 * into icon holder classes. Several screens are wrapped in a Column that paints the theme
 * background and places a shared toolbar above the content; the toolbar gets the root component
 * and the theme collected from ThemeRepository. Google sign-in is not handled here: the login
 * screen's callback is routed to the caller-supplied handleGoogleSignIn.
 */
package com.peldavio.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.arkivanov.decompose.extensions.compose.jetbrains.stack.Children
import com.arkivanov.decompose.extensions.compose.jetbrains.stack.animation.stackAnimation
import com.peldavio.common.dasboard.DashboardIcons
import com.peldavio.common.dasboard.ProfileRowIcons
import com.peldavio.common.themes.ThemeIcons
import com.peldavio.common.todo.AddTodoIcons
import com.peldavio.common.ui.loadToolbar
import com.velvalio.shared.PlatformType
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.components.RootComponent
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.painterResource

/**
 * Root composable of the shared UI. The same platformType is forwarded to every screen loader.
 * handleGoogleSignIn takes the auth-response callback first and the coroutine scope second, and
 * the login branch adapts to that order.
 */
@OptIn(ExperimentalResourceApi::class)
@Composable
fun RootContent(
    component: RootComponent,
    modifier: Modifier = Modifier,
    platformType: PlatformType,
    handleGoogleSignIn: (onAuthResponse: (String) -> Unit, analyticsScope: CoroutineScope) -> Unit
) {

    // ThemeRepository.fallbackTheme is the initial value, so the first composition already has a
    // theme before currentThemeModel emits. Any later emission recomposes the content, and the
    // toolbars below pick up the new theme.
    val currentTheme by ThemeRepository.currentThemeModel.collectAsState(ThemeRepository.fallbackTheme)

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Children observes component.stack and composes only the active child. When a push or pop
        // changes the stack, stackAnimation animates between the old and new child.
        Children(
            stack = component.stack,
            animation = stackAnimation()
        ) {
            // The child's instance decides which screen is drawn. A stack entry of a type not
            // listed here reaches the empty else branch and shows nothing.
            when (val instance = it.instance) {
                is RootComponent.Screens.OnBoardingScreen -> {
                    loadOnBoardingScreen(platformType, onBoardingComponent = instance.onBoardingComponent)
                }

                is RootComponent.Screens.LoginScreen -> {
                    // painterResource is itself composable, so these drawables are requested when
                    // this branch composes, not ahead of time. The user.xml drawable is loaded
                    // again in the dashboard branch for the profile stats icon.
                    val userIcon = painterResource("user.xml")
                     val showPasswordIcon = painterResource("showpassword.xml")
                     val hidePasswordIcon = painterResource("hidepassword.xml")
                     val googleIcon = painterResource("google_icon.xml")

                    // The login screen calls googleSignInCallback as (analyticsScope,
                    // authResponse), while handleGoogleSignIn expects (onAuthResponse,
                    // analyticsScope). The lambda swaps the two arguments when forwarding the
                    // call.
                    loadOnLoginScreen(
                        platformType,
                        loginSignupComponent = instance.loginSignupComponent,
                        emailIcon = userIcon,
                        showPasswordIcon = showPasswordIcon,
                        hidePasswordIcon = hidePasswordIcon,
                        googleSignInIcon = googleIcon,
                        googleSignInCallback = { analyticsScope, authResponse ->
                            handleGoogleSignIn.invoke(authResponse, analyticsScope)
                        }
                    )

                }

                is RootComponent.Screens.BeforeStartScreen -> {
                    // The Column stacks the toolbar above the screen body on the theme background.
                    // Toolbar-wrapped screens share this layout, so a change to it has to be
                    // repeated in each branch.
                    Column(
                        modifier = Modifier.background(MaterialTheme.colors.background),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Unlike the other toolbars in this function, this call passes no title or
                        // modifier. It relies on whatever defaults loadToolbar defines for those
                        // parameters.
                        loadToolbar(
                            component = component,
                            currentThemeModel = currentTheme,
                            arrowBack = painterResource("arrowback.xml"),
                            titleTextSize = MaterialTheme.typography.h5
                        )
                        loadBeforeStartScreen(
                            platformType = platformType,
                            beforeStartComponent = instance.beforeStartComponent
                        )
                    }

                }

                is RootComponent.Screens.BottomTabDashboardScreen -> {

                    val goalsIconUnselected = painterResource("goalsunselected.xml")
                    val goalsIconSelected = painterResource("goalsselected.xml")
                    val todoIconUnselected = painterResource("notstarted.xml")
                    val todoIconSelected = painterResource("inprogress.xml")
                    val toolsIconUnselected = painterResource("toolsunselected.xml")
                    val toolsIconSelected = painterResource("toolsselected.xml")
                    val profileIconUnselected = painterResource("profileunselected.xml")
                    val profileIconSelected = painterResource("profileselected.xml")
                    val emptyProjectsIcon = painterResource("emptytoday.xml")
                    val userProfileIcon =  painterResource("user.xml")
                    val addProjectIcon  = painterResource("pluscircle.xml")
                    // The checkbox painters map as follows: uncheckedicon.xml becomes
                    // checkBoxIconUnselected, and archiveicon.xml becomes checkBoxIconSelected,
                    // further down in DashboardIcons.
                    val todoIcon  = painterResource("uncheckedicon.xml")
                    val archiveIcon  = painterResource("archiveicon.xml")
                    val routineIcon  = painterResource("routine.xml")

                    // The profile tab's row icons are built as a separate holder and nested inside
                    // DashboardIcons through its profileRowIcons field, rather than listed
                    // alongside the tab painters.
                    val profileRowIcons = ProfileRowIcons(
                        emailIcon = painterResource("email.xml"),
                        themeIcon = painterResource("theme.xml"),
                        todoStatsIcon = painterResource("todostats.xml"),
                        pomodoroStatsIcon = painterResource("pomodoro_stat.xml"),
                        feedbackIcon = painterResource("fedback.xml"),
                        logoutIcon = painterResource("logout.xml")
                    )
                    loadBottomTabDashboardScreen(
                        platformType = platformType,
                        dashboardComponent = instance.dashboardComponent,
                        dashboardIcons = DashboardIcons(
                            goalsTabIcon = goalsIconUnselected,
                            todoTabIcon = todoIconUnselected,
                            toolsTabIcon = toolsIconUnselected,
                            profileTabIcon = profileIconUnselected,
                            goalsTabIconSelected = goalsIconSelected,
                            todoTabIconSelected = todoIconSelected,
                            toolsTabIconSelected = toolsIconSelected,
                            profileTabIconSelected = profileIconSelected,
                            emptyTaskIcon = emptyProjectsIcon,
                            profileStatsIcon = userProfileIcon,
                            circlePlusIcon = addProjectIcon,
                            checkBoxIconUnselected = todoIcon,
                            checkBoxIconSelected = archiveIcon,
                            routineIcon = routineIcon,
                            profileRowIcons = profileRowIcons,
                        )
                    )

                }

                is RootComponent.Screens.SessionSuccessScreen -> {
                    // The congratulations drawable is handed to loadSuccessScreen through its
                    // emptyIcon parameter.
                    val successIcon = painterResource("congratulations.xml")
                    loadSuccessScreen(
                        platformType = platformType,
                        emptyIcon = successIcon,
                        sessionSuccessComponent = instance.sessionSuccessComponent
                    )
                }

                is RootComponent.Screens.AddTodoScreen -> {
                    Column(
                        modifier = Modifier.background(MaterialTheme.colors.background),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {

                        val title = getAddTodoTitle(instance.addTodoComponent.projectName)
                        // This toolbar fills the width and adds 16.dp padding. The Themes and
                        // Routine toolbars use the same modifier, but the BeforeStart toolbar does
                        // not.
                        loadToolbar(
                            component = component,
                            title = title,
                            currentThemeModel = currentTheme,
                            arrowBack = painterResource("arrowback.xml"),
                            titleTextSize = MaterialTheme.typography.h5,
                            modifier = Modifier.fillMaxWidth().padding(16.dp)
                        )

                        // AddTodoIcons is rebuilt inline on every recomposition of this branch.
                        // The same drawable files (archiveicon.xml, notstarted.xml,
                        // inprogress.xml) are loaded again here rather than shared with the
                        // dashboard branch.
                        loadAddTodoScreen(
                            platformType = platformType,
                            icons = AddTodoIcons(
                               emptyScreenIcon = painterResource("emptyproject.xml"),
                               inProgressIcon = painterResource("inprogress.xml"),
                               todoIcon = painterResource("notstarted.xml"),
                               deleteIcon = painterResource("deleteicon.xml"),
                               archiveIcon = painterResource("archiveicon.xml")
                            ),
                            component = instance.addTodoComponent
                        )
                    }

                }

                is RootComponent.Screens.ThemesScreen -> {
                    Column(
                        modifier = Modifier.background(MaterialTheme.colors.background),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        loadToolbar(
                            component = component,
                            title = "Themes",
                            currentThemeModel = currentTheme,
                            arrowBack = painterResource("arrowback.xml"),
                            titleTextSize = MaterialTheme.typography.h5,
                            modifier = Modifier.fillMaxWidth().padding(16.dp)
                        )
                        // platformType and the theme component are passed by position here, unlike
                        // the named arguments used by the other loaders. ThemeIcons supplies one
                        // preview painter per theme option, fifteen in all, so adding a theme
                        // means adding both a field there and a drawable here.
                        loadThemesScreen(
                            platformType,
                            instance.themeComponent,
                            ThemeIcons(
                                ogIcon = painterResource("the_og_skunk.xml"),
                                wooded = painterResource("wooded.xml"),
                                skywatch = painterResource("skywatch.xml"),
                                fresh = painterResource("fresh.xml"),
                                ember = painterResource("ember.xml"),
                                critter = painterResource("critter.xml"),
                                bonfire = painterResource("bonfire.xml"),
                                kayak = painterResource("kayak.xml"),
                                monoChromeL = painterResource("monochrome_light.xml"),
                                monoChromeD = painterResource("monochrome_dark.xml"),
                                paddle = painterResource("paddle.xml"),
                                firewatch = painterResource("firewatch.xml"),
                                darkPink = painterResource("dark_pink.xml"),
                                sunrise = painterResource("sunrise.xml"),
                                sunset = painterResource("sunset.xml")
                            )
                        )
                    }

                }
                is RootComponent.Screens.RoutineScreen -> {

                    Column(
                        modifier = Modifier.background(MaterialTheme.colors.background),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The same toolbar layout as the Themes screen, with only the fixed title
                        // changed.
                        loadToolbar(
                            component = component,
                            title = "Your Routines",
                            currentThemeModel = currentTheme,
                            arrowBack = painterResource("arrowback.xml"),
                            titleTextSize = MaterialTheme.typography.h5,
                            modifier = Modifier.fillMaxWidth().padding(16.dp)
                        )

                        loadRoutineScreen(
                            platformType = platformType,
                            routineComponent = instance.routineComponent,
                            emptyIcon = painterResource("emptyroutine.xml"),
                            deleteIcon = painterResource("deleteicon.xml")
                        )

                    }

                }

                else -> {}
            }
        }

    }

}
