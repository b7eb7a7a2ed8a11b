/*
 * Runs the whole Android app in one activity that shows a stack of screens. It builds the root
 * component, then uses Compose to draw whichever screen sits on top of the component's stack,
 * handing each shared screen loader its component and the Android drawables it needs. Google
 * sign-in runs in three steps: the login screen passes a callback, which is stored in
 * googleSignInCallback; handleGoogleSignIn then launches the sign-in intent through a launcher
 * registered in RootContent; when the result returns, the launcher reads the account and passes
 * its ID token to the stored callback. The current theme from ThemeRepository sets the navigation
 * bar colour and is passed to the toolbars.
 */
package com.velvalio.app.android

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.arkivanov.decompose.defaultComponentContext
import com.arkivanov.decompose.extensions.compose.jetbrains.stack.Children
import com.arkivanov.decompose.extensions.compose.jetbrains.stack.animation.stackAnimation
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.peldavio.common.WindowSizeUtil
import com.peldavio.common.dasboard.DashboardIcons
import com.peldavio.common.dasboard.ProfileRowIcons
import com.peldavio.common.getAddTodoTitle
import com.peldavio.common.loadAddTodoScreen
import com.peldavio.common.loadBeforeStartScreen
import com.peldavio.common.loadBottomTabDashboardScreen
import com.peldavio.common.loadOnBoardingScreen
import com.peldavio.common.loadOnLoginScreen
import com.peldavio.common.loadRoutineScreen
import com.peldavio.common.loadSuccessScreen
import com.peldavio.common.loadThemesScreen
import com.peldavio.common.rememberWindowSizeClass
import com.peldavio.common.todo.AddTodoIcons
import com.peldavio.common.themes.ThemeIcons
import com.peldavio.common.ui.ApplicationTheme
import com.peldavio.common.ui.loadToolbar
import com.velvalio.shared.PlatformType
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.components.DefaultRootComponent
import com.velvalio.shared.components.RootComponent

/**
 * The only screen host; navigation between screens happens inside the root component's stack, not
 * by starting other activities.
 */
class SingleActivity : ComponentActivity() {
    /**
     * Set by the login screen's Google button just before the sign-in intent is launched, and read
     * by the launcher's result handler in RootContent. It is never cleared, so a later sign-in
     * result reuses the last callback that was set.
     */
    var googleSignInCallback: ((idToken: String) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // defaultComponentContext gives the root component this activity's lifecycle, saved-state
        // and back-handling support, which is what lets the screen stack survive activity
        // recreation.
        val root = DefaultRootComponent(defaultComponentContext())

        // The whole UI is one composable tree with a Surface at its root.
        setContent {
            Surface {
                RootContent(root, Modifier.fillMaxSize())
            }
        }
    }

    /**
     * Renders the active screen of the component's stack and owns the sign-in result launcher, so
     * the launcher lives as long as this composition.
     */
    @Composable
    fun RootContent(
        component: RootComponent,
        modifier: Modifier = Modifier
    ) {

        // rememberLauncherForActivityResult registers the launcher once and keeps it across
        // recompositions. StartActivityForResult hands back the raw ActivityResult, so the Google
        // account has to be pulled out of its data Intent by hand.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data != null) {
                // Parses the sign-in outcome carried in the returned Intent into a Task.
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data!!)
                
                // Handle the result; a cancelled or failed sign-in leaves the login screen as it is.
                try {
                    // getResult with ApiException throws that exception when the sign-in failed or
                    // was cancelled, so the callback below runs only for a signed-in account.
                    val account = task.getResult(ApiException::class.java)
                    // When the account carries no ID token, the callback receives an empty string
                    // instead of null.
                    googleSignInCallback!!(account.idToken ?: "")
                } catch (e: ApiException) {
                }
            }
        }

        // collectAsState shows fallbackTheme until the repository's flow emits, so the first frame
        // already has a theme. Each new theme triggers recomposition here.
        val themeModel = ThemeRepository.currentThemeModel.collectAsState(
            ThemeRepository.fallbackTheme
        )

        // Recomposition reruns this line, so the system navigation bar follows the theme's
        // background colour. The value is wrapped in a Compose Color and converted to the ARGB int
        // that the Window API expects.
        window.navigationBarColor = Color(themeModel.value.backgroundColor).toArgb()

        // Publishes the current window size class to a shared holder that the shared screens read;
        // it is recomputed when the window size changes.
        WindowSizeUtil.setWindowSize(rememberWindowSizeClass(this))

        // Draws the child on top of component.stack and animates pushes and pops with the default
        // stack animation.
        Children(
            stack = component.stack,
            modifier = modifier,
            animation = stackAnimation(),
        ) {
            // Each screen type maps to its shared loader; any screen not matched by a branch
            // renders nothing.
            when (val instance = it.instance) {
                is RootComponent.Screens.OnBoardingScreen -> {
                    loadOnBoardingScreen(
                        PlatformType.Android,
                        onBoardingComponent = instance.onBoardingComponent
                    )

                }

                is RootComponent.Screens.LoginScreen -> {
                    // The trailing lambda runs when the Google button is pressed. It stores the
                    // supplied callback before launching sign-in, because the launcher's result
                    // handler calls the stored callback and the stored value must be this one.
                    loadOnLoginScreen(
                        platformType = PlatformType.Android,
                        loginSignupComponent = instance.loginSignupComponent,
                        emailIcon = painterResource(R.drawable.user),
                        showPasswordIcon = painterResource(R.drawable.showpassword),
                        hidePasswordIcon = painterResource(R.drawable.hidepassword),
                        googleSignInIcon = painterResource(R.drawable.google_icon)
                    ) { scope, callback ->
                        googleSignInCallback = callback
                        // Starts the sign-in flow using the launcher created above; the result
                        // comes back asynchronously to that launcher's handler.
                        handleGoogleSignIn(launcher)
                    }
                }


                is RootComponent.Screens.BeforeStartScreen -> {
                    loadBeforeStartScreen(
                        PlatformType.Android,
                        beforeStartComponent = instance.beforeStartComponent
                    )
                }

                is RootComponent.Screens.BottomTabDashboardScreen -> {
                    // The dashboard receives separate selected and unselected drawables for each
                    // of its four tabs, plus the icons for the profile rows.
                    loadBottomTabDashboardScreen(
                        PlatformType.Android,
                        dashboardComponent = instance.dashboardComponent,
                        dashboardIcons = DashboardIcons(
                            goalsTabIcon = painterResource(R.drawable.goalsunselected),
                            todoTabIcon = painterResource(R.drawable.notstarted),
                            toolsTabIcon = painterResource(R.drawable.toolsunselected),
                            profileTabIcon = painterResource(R.drawable.profileunselected),
                            goalsTabIconSelected = painterResource(R.drawable.goalsselected),
                            todoTabIconSelected = painterResource(R.drawable.inprogress),
                            toolsTabIconSelected = painterResource(R.drawable.toolsselected),
                            profileTabIconSelected = painterResource(R.drawable.profileselected),
                            emptyTaskIcon = painterResource(R.drawable.emptytoday),
                            profileStatsIcon = painterResource(R.drawable.user),
                            circlePlusIcon = painterResource(R.drawable.pluscircle),
                            checkBoxIconUnselected = painterResource(R.drawable.uncheckedicon),
                            checkBoxIconSelected = painterResource(R.drawable.archiveicon),
                            routineIcon = painterResource(R.drawable.routine),
                            profileRowIcons = ProfileRowIcons(
                                emailIcon = painterResource(R.drawable.email),
                                themeIcon = painterResource(R.drawable.theme),
                                todoStatsIcon = painterResource(R.drawable.todostats),
                                pomodoroStatsIcon = painterResource(R.drawable.pomodoro_stat),
                                feedbackIcon = painterResource(R.drawable.fedback),
                                logoutIcon = painterResource(R.drawable.logout)
                            )
                        )
                    )
                }

                is RootComponent.Screens.SessionSuccessScreen -> {
                    // The success screen uses the congratulations drawable as its illustration.
                    loadSuccessScreen(
                        PlatformType.Android,
                        emptyIcon = painterResource(R.drawable.congratulations),
                        sessionSuccessComponent = instance.sessionSuccessComponent
                    )
                }

                is RootComponent.Screens.AddTodoScreen -> {
                    Column(
                        modifier = Modifier.background(MaterialTheme.colors.background),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Only the toolbar is wrapped in ApplicationTheme, so the MaterialTheme
                        // values read inside it come from that theme, not from the outer one.
                        ApplicationTheme(false) {
                            Surface(
                            ) {
                                loadToolbar(
                                    component,
                                    getAddTodoTitle(instance.addTodoComponent.projectName),
                                    themeModel.value,
                                    arrowBack = painterResource(R.drawable.arrowback),
                                    MaterialTheme.typography.h6,
                                    Modifier
                                        .fillMaxWidth()
                                        .background(MaterialTheme.colors.background)
                                )
                            }
                        }


                        // The screen's content sits below the toolbar in the same column, outside
                        // the ApplicationTheme wrapper.
                        loadAddTodoScreen(
                            PlatformType.Android,
                            icons = AddTodoIcons(
                                emptyScreenIcon = painterResource(R.drawable.emptyproject),
                                deleteIcon = painterResource(R.drawable.deleteicon),
                                inProgressIcon = painterResource(R.drawable.inprogress),
                                todoIcon = painterResource(R.drawable.notstarted),
                                archiveIcon = painterResource(R.drawable.archiveicon)
                            ),
                            component = instance.addTodoComponent
                        )
                    }
                }


                is RootComponent.Screens.ThemesScreen -> {
                    ApplicationTheme(false) {
                        Surface {
                            Column(
                                modifier = Modifier.background(MaterialTheme.colors.background),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Uses a fixed "Themes" title and h5 typography, and pads 16dp on
                                // each side instead of setting its own background.
                                loadToolbar(
                                    component,
                                    title = "Themes",
                                    themeModel.value,
                                    arrowBack = painterResource(R.drawable.arrowback),
                                    MaterialTheme.typography.h5,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 16.dp, end = 16.dp)
                                )
                                // Passes one preview drawable per selectable theme through
                                // ThemeIcons.
                                loadThemesScreen(
                                    PlatformType.Android,
                                    themeComponent = instance.themeComponent,
                                    icons = ThemeIcons(
                                        ogIcon = painterResource(R.drawable.the_og_skunk),
                                        wooded = painterResource(R.drawable.wooded),
                                        skywatch = painterResource(R.drawable.skywatch),
                                        fresh = painterResource(R.drawable.fresh),
                                        ember = painterResource(R.drawable.ember),
                                        critter = painterResource(R.drawable.critter),
                                        bonfire = painterResource(R.drawable.bonfire),
                                        kayak = painterResource(R.drawable.kayak),
                                        monoChromeD = painterResource(R.drawable.monochrome_dark),
                                        monoChromeL = painterResource(R.drawable.monochrome_light),
                                        paddle = painterResource(R.drawable.paddle),
                                        firewatch = painterResource(R.drawable.firewatch),
                                        darkPink = painterResource(R.drawable.dark_pink),
                                        sunset = painterResource(R.drawable.sunset),
                                        sunrise = painterResource(R.drawable.sunrise)
                                    )
                                )
                            }

                        }
                    }
                }

                is RootComponent.Screens.RoutineScreen -> {
                    Column(
                        modifier = Modifier.background(MaterialTheme.colors.background),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        ApplicationTheme(false) {
                            Surface(
                            ) {
                                // getAddTodoTitle is reused here with fixed text instead of a
                                // project name.
                                loadToolbar(
                                    component,
                                    getAddTodoTitle("Your Routines"),
                                    themeModel.value,
                                    arrowBack = painterResource(R.drawable.arrowback),
                                    MaterialTheme.typography.h6,
                                    Modifier
                                        .fillMaxWidth()
                                        .background(MaterialTheme.colors.background)
                                )
                            }
                        }

                        // The routine screen gets drawables for its empty state and for deleting a
                        // routine.
                        loadRoutineScreen(
                            PlatformType.Android,
                            routineComponent = instance.routineComponent,
                            emptyIcon = painterResource(R.drawable.emptyroutine),
                            deleteIcon = painterResource(R.drawable.deleteicon)
                        )
                    }

                }

                else -> {}
            }
        }
    }


    /**
     * Builds a new sign-in client on every call. The options ask for the default sign-in scopes
     * plus an ID token for the client ID stored in the string resource; that token is what the
     * result handler passes to the callback.
     */
    fun handleGoogleSignIn(
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
    ) {
        val signInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.ID_TOKEN))
                .build()
        // The client is bound to this activity, which provides the context used to build the
        // sign-in intent.
        val googleSignInClient = GoogleSignIn.getClient(this@SingleActivity, signInOptions)
        // Starts the Google sign-in activity. Its result is delivered to the handler given to
        // rememberLauncherForActivityResult, not returned from here.
        launcher.launch(googleSignInClient.signInIntent)
    }
}
