/*
 * Builds the six rows of the profile tab, in display order, from the logged-in user's email and
 * three flows exposed by the component. The theme name and the two stats flags are collected as
 * Compose state, so this must be called from a composable and the rows are rebuilt when those
 * flows emit. Each switch row sends the negation of its current value back to the component. The
 * logout row runs on the IO dispatcher in the caller's scope.
 */
package com.peldavio.common.dasboard.bottomtabs.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.peldavio.common.dasboard.ProfileRowIcons
import com.peldavio.common.getComposePlatform
import com.peldavio.trackr.Constants
import com.peldavio.trackr.UserHandler
import com.velvalio.shared.components.bottomtabcomponents.ProfileComponent
import com.velvalio.shared.getPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun getListOfProfileRows(
    component: ProfileComponent,
    profileRowIcons: ProfileRowIcons,
    scope: CoroutineScope
): List<ProfileRow> {
    // A new UserHandler is created on every call, and the email it returns becomes the first row's
    // title.
    val loggedInUserEmail = UserHandler().getLoggedInUserEmail()

    // Until the flow emits, the theme row's title is an empty string.
    val theme =
        component.themeName.collectAsState("")

    // The initial value is the stored graph preference, so the switch shows the saved setting
    // before the first emission.
    val todoStats =
        component.todoStats.collectAsState(
            getPlatform().getGraphPreferences(Constants.TodoStatsKey)
        )

    val pomodoroStats =
        component.pomodoroStats.collectAsState(
            getPlatform().getGraphPreferences(Constants.PomodoroStatsKey)
        )

    return listOf(
        // user email
        ProfileRow(
            doesContainSwitch = false,
            defaultSwitchValue = false,
            title = loggedInUserEmail,
            icon = profileRowIcons.emailIcon,
            onClick = {}
        ),

        // theme change
        ProfileRow(
            doesContainSwitch = false,
            defaultSwitchValue = false,
            title = theme.value,
            icon = profileRowIcons.themeIcon,
            onClick = { component.themeChooser() }
        ),

        // todo stats visibility change
        ProfileRow(
            doesContainSwitch = true,
            defaultSwitchValue = todoStats.value,
            title = "Todo stats: ",
            icon = profileRowIcons.todoStatsIcon,
            onClick = { component.onTodoStatsChanged(!todoStats.value) }
        ),

        // pomodoro stats visibility change
        ProfileRow(
            doesContainSwitch = true,
            defaultSwitchValue = pomodoroStats.value,
            title = "Pomodoro stats: ",
            icon = profileRowIcons.pomodoroStatsIcon,
            onClick = { component.onPomodoroStatsChanged(!pomodoroStats.value) }
        ),

        // feedback
        ProfileRow(
            doesContainSwitch = false,
            defaultSwitchValue = false,
            title = "Feedback ",
            icon = profileRowIcons.feedbackIcon,
            onClick = {
                getComposePlatform().openUrl("https://feedback.example/profile-form")
            }
        ),

        // logout
        ProfileRow(
            doesContainSwitch = false,
            defaultSwitchValue = false,
            title = "Logout ",
            icon = profileRowIcons.logoutIcon,
            onClick = { scope.launch(Dispatchers.IO) { component.logoutUser() } }
        )
    )
}
