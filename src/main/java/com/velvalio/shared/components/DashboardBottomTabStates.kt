/*
 * Dashboard bottom-tab states, including a loading state and a goals tab split into empty and data
 * cases.
 */
package com.velvalio.shared.components

sealed class DashboardBottomTabStates {
    object TodoListTabState : DashboardBottomTabStates()

    object LoadingState : DashboardBottomTabStates()

    object ToolsTabState : DashboardBottomTabStates()

    object ProfileTabState : DashboardBottomTabStates()

    /**
     * A when branch on GoalsTabState matches both goals variants at once.
     */
    sealed class GoalsTabState : DashboardBottomTabStates() {
        object GoalsTabEmptyState : GoalsTabState()
        object GoalsTabDataState : GoalsTabState()
    }
}
