/*
 * Builds the app's root navigation as a Decompose child stack of screen configurations and picks
 * the first screen from login and onboarding state. One StackNavigation drives the stack.
 * createScreenComponent turns each configuration into a screen wrapper. It also gives child
 * components callbacks that push, pop or replace entries on that same navigation, so every route
 * change here goes through this one object.
 */
package com.velvalio.shared.components

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.backStack
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.pop
import com.arkivanov.decompose.router.stack.push
import com.arkivanov.decompose.router.stack.replaceAll
import com.arkivanov.decompose.router.stack.replaceCurrent
import com.arkivanov.decompose.value.Value
import com.peldavio.trackr.AuthRepository
import com.peldavio.trackr.UserHandler
import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.Util
import com.velvalio.shared.components.bottomtabcomponents.DefaultGoalsStatsComponent
import com.velvalio.shared.components.bottomtabcomponents.DefaultPomodoroComponent
import com.velvalio.shared.components.bottomtabcomponents.DefaultProfileComponent
import com.velvalio.shared.components.bottomtabcomponents.DefaultTodoComponent

class DefaultRootComponent(
    componentContext: ComponentContext,

) : RootComponent, ComponentContext by componentContext {

    /**
     * Must stay above _stack, because property initializers run top to bottom and childStack uses
     * this object as its source.
     */
    private val navigation = StackNavigation<RootComponent.ScreenConfig>();

    /**
     * The key names this stack's saved state, and the initial configuration applies when no saved
     * stack is restored. With handleBackButton set, system back pops the top entry whenever one
     * lies beneath it.
     */
    private val _stack =
        childStack(
            source = navigation,
            initialConfiguration = getInitialScreen(),
            key = "DefaultChildStack",
            handleBackButton = true,
            childFactory = ::createScreenComponent,
        )
    /**
     * Exposed as a read-only Value, so observers can render the stack but cannot navigate it.
     */
    override val stack: Value<ChildStack<*, RootComponent.Screens>> = _stack

    override fun popBackStack() {
        // Keeps the last remaining screen in place. With nothing in the back stack, the call does
        // nothing.
        if (!_stack.backStack.isEmpty())
            navigation.pop()
    }

    // Picks the first screen from the login and onboarding state.
    private fun getInitialScreen(): RootComponent.ScreenConfig {
        // A new handler is created on each call, and its login state is read twice below.
        val userHandler = UserHandler()

        // Branch order matters. Logged in and onboarded goes to the dashboard. Neither goes to
        // onboarding. Onboarded but logged out reaches the third branch and goes to Login. Logged
        // in but not onboarded falls through to BeforeStart.
        return when {
            userHandler.isUserLoggedIn() && Util.isOnBoarded() -> RootComponent.ScreenConfig.BottomTabDashboard
            !userHandler.isUserLoggedIn() && !Util.isOnBoarded() -> RootComponent.ScreenConfig.Onboarding
            !userHandler.isUserLoggedIn() -> RootComponent.ScreenConfig.Login
            else -> RootComponent.ScreenConfig.BeforeStart
        }
    }

    private fun createScreenComponent(
        screenConfig: RootComponent.ScreenConfig,
        componentContext: ComponentContext
    ): RootComponent.Screens {
        return when (screenConfig) {

            is RootComponent.ScreenConfig.Onboarding -> {
                // Login is pushed on top, so back returns to onboarding.
                val component = DefaultOnBoardingComponent(
                    getStartedClicked = { navigation.push(RootComponent.ScreenConfig.Login) }
                )
                RootComponent.Screens.OnBoardingScreen(component)
            }

            is RootComponent.ScreenConfig.Login -> {
                val repo = AuthRepository()
                // After login, an onboarded user gets the whole stack replaced by the dashboard,
                // so back cannot reach Login. Anyone else gets BeforeStart pushed above Login.
                val component = DefaultLoginSignupComponent(
                    repo,
                    onLoginSuccess = {
                        if (Util.isOnBoarded())
                            navigation.replaceAll(RootComponent.ScreenConfig.BottomTabDashboard)
                        else
                            navigation.push(RootComponent.ScreenConfig.BeforeStart)
                    }
                )
                RootComponent.Screens.LoginScreen(component)
            }

            is RootComponent.ScreenConfig.BeforeStart -> {
                // A true flag only pops back to the previous screen. A false flag records
                // onboarding in the database first, then resets the stack to the dashboard. For
                // example, a new user coming from Login passes false and ends with a stack of just
                // BottomTabDashboard.
                val component = DefaultBeforeStartComponent(
                    addInterestsProceed = {
                        if (!it) VelvalioDatabase.updateOnBoarding()
                        if (it)
                            navigation.pop()
                        else
                            navigation.replaceAll(RootComponent.ScreenConfig.BottomTabDashboard)
                    }
                )
                RootComponent.Screens.BeforeStartScreen(component)
            }

            is RootComponent.ScreenConfig.BottomTabDashboard -> {
                // A finished timer pushes a Session that carries its duration and interest, so the
                // success screen receives them through its configuration.
                val pomodoroComponent =
                    DefaultPomodoroComponent(onTimerFinished = { duration, interest ->
                        navigation.push(
                            RootComponent.ScreenConfig.Session(duration, interest)
                        )
                    })
                val component =
                    DefaultBottomTabDashboardComponent(
                        pomodoroComponent = pomodoroComponent,
                        profileComponent = DefaultProfileComponent(
                            onUserLoggedOut = { navigation.replaceCurrent(RootComponent.ScreenConfig.Login) },
                            AuthRepository(),
                            onThemeSelector = { navigation.push(RootComponent.ScreenConfig.ThemesScreen) }
                        ),
                        goalsStatsComponent = DefaultGoalsStatsComponent(
                            onAddGoalClicked = { navigation.push(RootComponent.ScreenConfig.BeforeStart) },
                            onAddTodoClicked = { task ->
                                navigation.push(
                                    RootComponent.ScreenConfig.AddTodo(
                                        task
                                    )
                                )
                            },
                            onRoutineClicked = { navigation.push(RootComponent.ScreenConfig.RoutineScreen) }
                        ),
                        todoComponent = DefaultTodoComponent()
                    )
                RootComponent.Screens.BottomTabDashboardScreen(component)
            }

            is RootComponent.ScreenConfig.Session -> {
                // The configuration itself is the session data. Popping returns to the dashboard
                // that pushed this Session.
                val component = DefaultSessionSuccessComponent(
                    navigateToDashboard = { navigation.pop() },
                    session = screenConfig
                )
                RootComponent.Screens.SessionSuccessScreen(component)
            }

            is RootComponent.ScreenConfig.AddTodo -> {
                // No navigation callback is given, so leaving relies on back handling or
                // popBackStack.
                val component = DefaultAddTodoComponent(
                    config = screenConfig
                )
                RootComponent.Screens.AddTodoScreen(component)
            }

            is RootComponent.ScreenConfig.ThemesScreen -> {
                val component = DefaultThemeComponent()
                RootComponent.Screens.ThemesScreen(component)
            }

            is RootComponent.ScreenConfig.RoutineScreen -> {
                val component = DefaultRoutineComponent()
                RootComponent.Screens.RoutineScreen(component)
            }
        }
    }
}
