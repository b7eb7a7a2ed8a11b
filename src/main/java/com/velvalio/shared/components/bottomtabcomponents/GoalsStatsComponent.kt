package com.velvalio.shared.components.bottomtabcomponents

import kotlinx.coroutines.flow.Flow

interface GoalsStatsComponent {

    /**
     * Nullable, so collectors must handle null as well as data.
     */
    val goalsTabData: Flow<GoalsTabData?>

    suspend fun getGoalStatsData()
    fun navigateToGoalCreation()
    fun navigateToRoutineScreen()
    fun navigateToTodoCreation(taskName: String)
}
