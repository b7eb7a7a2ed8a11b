/*
 * Declares the navigation contract as a Decompose child stack whose entries are Screens, each
 * holding the component for one screen and a toolbar title. ScreenConfig is the Parcelable key
 * type that describes which screen to build, so a saved stack can be restored. popBackStack is the
 * back action callers use on this stack.
 */
package com.velvalio.shared.components

import com.arkivanov.essenty.parcelable.Parcelable
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.value.Value
import com.arkivanov.essenty.parcelable.Parcelize

interface RootComponent {
	/**
	 * Value emits a new ChildStack as navigation changes; the configuration type is a star
	 * projection, so callers read only the Screens children.
	 */
	val stack: Value<ChildStack<*, Screens>>
	fun popBackStack()
	/**
	 * Each subclass passes a fixed title, so every instance of one screen kind shows the same
	 * toolbar text.
	 */
	sealed class Screens(val toolBarTitle: String) {
		class BeforeStartScreen(val beforeStartComponent: BeforeStartComponent) : Screens(
			toolBarTitle = "Before we begin"
		)

		class OnBoardingScreen(val onBoardingComponent: OnBoardingComponent) : Screens(
			toolBarTitle = "OnBoarding"
		)

		class LoginScreen(val loginSignupComponent: LoginSignupComponent) : Screens(
			toolBarTitle = "Login screen"
		)

		class ThemesScreen(val themeComponent: ThemeComponent) : Screens(
			toolBarTitle = "Themes screen"
		)

		class BottomTabDashboardScreen(val dashboardComponent: BottomTabDashboardComponent) : Screens(
			toolBarTitle = "Dashboard"
		)

		class AddTodoScreen(val addTodoComponent: AddTodoComponent) : Screens(
			toolBarTitle = "Add todo screen"
		)

		class RoutineScreen(val routineComponent: RoutineComponent) : Screens(
			toolBarTitle = "Routine screen"
		)

		class SessionSuccessScreen(val sessionSuccessComponent: SessionSuccessComponent) : Screens(
			toolBarTitle = "Save the session"
		)
	}

	/**
	 * Objects carry no arguments, while Session and AddTodo are data classes, so their arguments
	 * count toward equality between configs.
	 */
	@Parcelize
	sealed class ScreenConfig : Parcelable {
		@Parcelize
		object BeforeStart : ScreenConfig()

		@Parcelize
		object Onboarding : ScreenConfig()

		@Parcelize
		object Login : ScreenConfig()

		@Parcelize
		object ThemesScreen : ScreenConfig()

		@Parcelize
		object BottomTabDashboard : ScreenConfig()

		@Parcelize
		data class Session(val duration: Long, val userSelectedInterest: String) : ScreenConfig()

		@Parcelize
		object RoutineScreen : ScreenConfig()

		@Parcelize
		data class AddTodo(val taskName: String) : ScreenConfig()

	}
}
