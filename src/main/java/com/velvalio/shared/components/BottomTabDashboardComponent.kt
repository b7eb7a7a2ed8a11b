/*
 * Contract for a bottom-tab dashboard that holds one sub-component per tab plus goals data,
 * exposing the selected tab and theme as flows. Tab changes come in through onTabSelected, and
 * goals statistics are requested through a suspending call.
 */
package com.velvalio.shared.components

import com.velvalio.shared.components.bottomtabcomponents.GoalsStatsComponent
import com.velvalio.shared.components.bottomtabcomponents.GoalsTabData
import com.velvalio.shared.components.bottomtabcomponents.PomodoroComponent
import com.velvalio.shared.components.bottomtabcomponents.ProfileComponent
import com.velvalio.shared.components.bottomtabcomponents.TodoComponent
import com.velvalio.shared.models.ThemeModel

import kotlinx.coroutines.flow.Flow

interface BottomTabDashboardComponent {

    val selectedTab: Flow<DashboardBottomTabStates>

    val goalsComponent: GoalsStatsComponent

    val pomodoroComponent: PomodoroComponent

    val todoComponent: TodoComponent

    /**
     * The property is named for settings but is typed as ProfileComponent.
     */
    val settingsComponent: ProfileComponent

    val currentTheme: Flow<ThemeModel>
    val isTodoStatsEnabled: Boolean
    val isPomodoroStatsEnabled: Boolean

    /**
     * The tab argument has the same type that selectedTab emits.
     */
    fun onTabSelected(tab: DashboardBottomTabStates)

    /**
     * Nullable, so readers must handle the case where no goals data is present.
     */
    val goalsData: GoalsTabData?

    suspend fun getGoalStatsData()
}
