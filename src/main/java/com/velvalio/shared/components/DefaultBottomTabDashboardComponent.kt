package com.velvalio.shared.components

import com.peldavio.trackr.Constants
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.components.bottomtabcomponents.GoalsStatsComponent
import com.velvalio.shared.components.bottomtabcomponents.GoalsTabData
import com.velvalio.shared.components.bottomtabcomponents.PomodoroComponent
import com.velvalio.shared.components.bottomtabcomponents.ProfileComponent
import com.velvalio.shared.components.bottomtabcomponents.TodoComponent
import com.velvalio.shared.models.ThemeModel
import com.velvalio.shared.getPlatform

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class DefaultBottomTabDashboardComponent(
    override val pomodoroComponent: PomodoroComponent,
    private val profileComponent: ProfileComponent,
    private val goalsStatsComponent: GoalsStatsComponent,
    override val todoComponent: TodoComponent,
) : BottomTabDashboardComponent {
    /**
     * Stays null until getGoalStatsData receives GoalsTabEmptyData or GoalsTabStatsData;
     * onTabSelected and goalsData both read it.
     */
    private var goalsTabData: GoalsTabData? = null
    private val _selectedTab = MutableStateFlow<DashboardBottomTabStates>(DashboardBottomTabStates.LoadingState)

    override val currentTheme: Flow<ThemeModel>
        get() = ThemeRepository.currentThemeModel

    override val selectedTab: Flow<DashboardBottomTabStates>
        get() = _selectedTab 


    override fun onTabSelected(tab: DashboardBottomTabStates) {
        // Selecting any GoalsTabState before data is cached yields GoalsTabEmptyState instead, so
        // the goals tab never shows a stats state without data behind it.
        if (tab is DashboardBottomTabStates.GoalsTabState) {
            _selectedTab.value =
                if (goalsTabData == null) DashboardBottomTabStates.GoalsTabState.GoalsTabEmptyState else tab
        } else {
            _selectedTab.value = tab
        }
    }

    override val goalsComponent: GoalsStatsComponent get() {
        return goalsStatsComponent
    }

    override suspend fun getGoalStatsData() {
        // Resets the selection, so any tab chosen earlier is replaced by LoadingState while the
        // data loads.
        _selectedTab.value = DashboardBottomTabStates.LoadingState
        goalsStatsComponent.getGoalStatsData()
        delay(300)
        withContext(Dispatchers.Main){
          // collect returns only when the flow completes, so this call stays suspended for as long
          // as goalsTabData keeps emitting.
          goalsStatsComponent.goalsTabData.collect { state ->
              when(state) {
                  is GoalsTabData.GoalsTabEmptyData -> {
                      _selectedTab.value = DashboardBottomTabStates.TodoListTabState
                      goalsTabData = state
                  }
                  is GoalsTabData.GoalsTabStatsData -> {
                      _selectedTab.value = DashboardBottomTabStates.TodoListTabState
                      goalsTabData = state
                  }
                  else -> {}
              }
          }
        }
    }

    /**
     * Read from platform preferences on every access, so a changed setting shows up without
     * rebuilding the component.
     */
    override val isPomodoroStatsEnabled: Boolean get() {
        return getPlatform().getGraphPreferences(Constants.PomodoroStatsKey)
    }

    override val isTodoStatsEnabled: Boolean get() {
        return getPlatform().getGraphPreferences(Constants.TodoStatsKey)
    }

    override val goalsData: GoalsTabData? get() {
        return goalsTabData
    }

    override val settingsComponent: ProfileComponent get() {
       return profileComponent
    }

}
