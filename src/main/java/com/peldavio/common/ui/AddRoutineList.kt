package com.peldavio.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.velvalio.shared.models.ThemeModel

internal class AddRoutineList(
    private val routines: List<String>,
    private val currentThemeModel: ThemeModel,
    private val selectedIndex: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Selection is matched by name, so duplicate names all render as selected, and a tap
        // stores the first index that indexOf finds; selectedIndex must lie within the list or the
        // lookup throws.
        routines.forEach {
            renderRoutine(
                routine = it,
                it == routines[selectedIndex.value],
                onSelected = { routineName ->
                    selectedIndex.value = routines.indexOf(routineName)
                },
                currentThemeModel = currentThemeModel
            )
        }
    }
}
