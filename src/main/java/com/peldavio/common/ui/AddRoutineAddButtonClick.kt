/*
 * Turns an add-button press into a call to the callback, passing the Routine that getRoutine
 * returns for the selected index and entered text, but only when text was entered.
 */
package com.peldavio.common.ui

import androidx.compose.runtime.MutableState
import com.velvalio.shared.models.Routine
import com.velvalio.shared.models.getRoutine

internal class AddRoutineAddButtonClick(
    private val addRoutineClicked: (Routine) -> Unit,
    private val routineItem: MutableState<String>,
    private val selectedIndex: MutableState<Int>
) : () -> Unit{
    override fun invoke() {
        // Empty text sends nothing, so the callback never fires for a blank entry.
        if (routineItem.value.isNotEmpty()) {
            addRoutineClicked.invoke(
                selectedIndex.value.getRoutine(
                    routineItem.value
                )
            )
        }
    }
}
