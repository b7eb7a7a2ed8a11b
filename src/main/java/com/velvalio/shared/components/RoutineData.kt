/*
 * The three routine screen states: Loading, EmptyData, or a loaded Routine list.
 */
package com.velvalio.shared.components

import com.velvalio.shared.models.Routine

sealed class RoutineData {
	object Loading : RoutineData()

	object EmptyData : RoutineData()

	data class Routines(val allRoutine: List<Routine>) : RoutineData()
}
