/*
 * Wraps each shared screen composable in an entry point that draws the screen from its component
 * and icons, then records an analytics event named after the platform and the screen. Every entry
 * point keeps that order, with both calls in the same composition, so each event is tied to that
 * screen's time in the UI tree. Sending is launched on the IO dispatcher, which keeps the tracker
 * call off the UI thread.
 */
package com.peldavio.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.painter.Painter

import com.peldavio.common.dasboard.DashboardIcons
import com.peldavio.common.dasboard.dashboardScreen
import com.peldavio.common.login.loginSignupScreen
import com.peldavio.common.onboarding.beforeYouStartScreen
import com.peldavio.common.onboarding.onBoardingScreen
import com.peldavio.common.routines.displayRoutineScreen
import com.peldavio.common.success.sessionSuccessScreen
import com.peldavio.common.themes.ThemeIcons
import com.peldavio.common.themes.displayThemesScreen
import com.peldavio.common.todo.AddTodoIcons
import com.peldavio.common.todo.addTodoScreen
import com.velvalio.shared.AnalyticsTracker
import com.velvalio.shared.PlatformType
import com.velvalio.shared.Util
import com.velvalio.shared.components.AddTodoComponent
import com.velvalio.shared.components.BeforeStartComponent
import com.velvalio.shared.components.BottomTabDashboardComponent
import com.velvalio.shared.components.LoginSignupComponent
import com.velvalio.shared.components.OnBoardingComponent
import com.velvalio.shared.components.RoutineComponent
import com.velvalio.shared.components.SessionSuccessComponent
import com.velvalio.shared.components.ThemeComponent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun loadOnBoardingScreen(platformType: PlatformType, onBoardingComponent: OnBoardingComponent) {
    onBoardingScreen(onBoardingComponent)
    // The event name is the platform name followed by a fixed label for this screen. It is also
    // the key for the effect in logAnalytics, so a constant label gives one send each time the
    // screen enters composition.
    logAnalytics("${Util.getPlatformName(platformType)} onBoarding screen")
}

@Composable
fun loadOnLoginScreen(
    platformType: PlatformType,
    loginSignupComponent: LoginSignupComponent,
    emailIcon: Painter,
    showPasswordIcon: Painter,
    hidePasswordIcon: Painter,
    googleSignInIcon: Painter,
    googleSignInCallback: (CoroutineScope, (idToken: String) -> Unit) -> Unit
) {
    loginSignupScreen(
        loginSignupComponent,
        emailIcon, showPasswordIcon, hidePasswordIcon,
        googleSignInIcon,
        googleSignInCallback,
    )
    logAnalytics("${Util.getPlatformName(platformType)} Login screen")
}

@Composable
fun loadBeforeStartScreen(platformType: PlatformType, beforeStartComponent: BeforeStartComponent) {
    beforeYouStartScreen(beforeStartComponent)
    logAnalytics("${Util.getPlatformName(platformType)} BeforeStart screen")
}

@Composable
fun loadBottomTabDashboardScreen(
    platformType: PlatformType,
    dashboardComponent: BottomTabDashboardComponent,
    dashboardIcons: DashboardIcons
) {
    dashboardScreen(dashboardComponent, dashboardIcons)

    logAnalytics("${Util.getPlatformName(platformType)} Dashboard screen")
}

@Composable
fun loadSuccessScreen(
    platformType: PlatformType,
    emptyIcon: Painter,
    sessionSuccessComponent: SessionSuccessComponent
) {
    // sessionSuccessScreen takes the icon before the component, the reverse of this function's
    // parameter order.
    sessionSuccessScreen(emptyIcon, sessionSuccessComponent)
    logAnalytics("${Util.getPlatformName(platformType)} Success screen")
}

@Composable
fun loadAddTodoScreen(
    platformType: PlatformType, icons: AddTodoIcons,
    component: AddTodoComponent
) {
    addTodoScreen(icons, component)
    logAnalytics("${Util.getPlatformName(platformType)} AddTodo screen")
}

@Composable
fun loadThemesScreen(
    platformType: PlatformType, themeComponent: ThemeComponent,
    icons: ThemeIcons
) {
    displayThemesScreen(themeComponent, icons)
    logAnalytics("${Util.getPlatformName(platformType)} Themes screen")
}

@Composable
fun loadRoutineScreen(
    platformType: PlatformType,
    routineComponent: RoutineComponent,
    emptyIcon: Painter,
    deleteIcon: Painter
) {
    // displayRoutineScreen takes emptyIcon first, then the component, then deleteIcon, so the
    // arguments are reordered from this function's parameters.
    displayRoutineScreen(emptyIcon, routineComponent, deleteIcon)
    logAnalytics("${Util.getPlatformName(platformType)}  Routine screen")
}

// Sends the screen event to the analytics tracker on the IO dispatcher.
@Composable
private fun logAnalytics(eventName: String) {
    // The scope is bound to this call's place in the composition. If the screen leaves
    // composition, the scope is cancelled, along with any send still in progress.
    val coroutineScope = rememberCoroutineScope()
    // The launch runs inside an effect, so the event is sent once when the screen is shown, not
    // again on each recomposition of the calling screen.
    LaunchedEffect(eventName) { coroutineScope.launch(Dispatchers.IO) {
        AnalyticsTracker.logAnalytics(eventName)
    } }
}
