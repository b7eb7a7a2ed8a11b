package com.velvalio.shared.components

import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.Util
import com.velvalio.shared.getPlatform
import com.velvalio.shared.models.Routine
import com.velvalio.shared.models.ThemeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class DefaultRoutineComponent : RoutineComponent {

    /**
     * Starts as Loading until the first fetch, and is exposed read-only through state.
     */
    private val _state = MutableStateFlow<RoutineData>(RoutineData.Loading)
    override val currentTheme: Flow<ThemeModel>
        get() = ThemeRepository.currentThemeModel
    override val state: Flow<RoutineData>
        get() = _state

    override suspend fun fetchAllRoutines() {
        // routines are stored as todos whose item equals their task name
        val allTodos =
            VelvalioDatabase.getAllTodos().filter { it.taskName == it.todoItem }
        val routines = mutableListOf<Routine>()
        allTodos.map {
            // preferences are "$"-separated; the first part is the frequency
            val frequency = getPlatform().getRoutinePreferences(it.taskName ?: "")
                .split("$")[0]
            routines.add(
                Util.getRoutineFromType(it.taskName ?: "", frequency)
            )
        }
        withContext(Dispatchers.Main) {
            if (allTodos.isEmpty()) {
                _state.value = RoutineData.EmptyData
            } else {
                _state.value = RoutineData.Routines(routines)
            }
        }
    }

    override val routines: List<String> get() {
        return listOf(
            "Daily",
            "Weekly",
            "Monthly"
        )
    }

    override suspend fun deleteRoutine(routine: Routine) {
        _state.value = RoutineData.Loading
        // The name is passed as both task and item, matching the filter that fetchAllRoutines uses
        // to find routines.
        VelvalioDatabase.deleteTodoForTask(routine.name, routine.name)
        getPlatform().removeScheduledService(routine.name)
        delay(250)
        fetchAllRoutines()
    }

    override suspend fun addRoutine(routine: Routine) {
        _state.value = RoutineData.Loading
        getPlatform().scheduleAService(routine)
        delay(250)
        fetchAllRoutines()
    }
}
