/*
 * Contract for the routine screen: RoutineData is exposed through state, and suspend functions
 * fetch, add and delete Routine entries.
 */
package com.velvalio.shared.components

import com.velvalio.shared.models.Routine
import com.velvalio.shared.models.ThemeModel
import kotlinx.coroutines.flow.Flow

interface RoutineComponent {
	val state: Flow<RoutineData>

	val currentTheme: Flow<ThemeModel>

	val routines: List<String>

	suspend fun fetchAllRoutines()

	suspend fun addRoutine(routine: Routine)

	suspend fun deleteRoutine(routine: Routine)
}
