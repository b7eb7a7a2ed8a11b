/*
 * Stores the clicked interest's position in the shared selection state.
 */
package com.peldavio.common.ui

import androidx.compose.runtime.MutableState
import com.velvalio.shared.UserInterests

class InterestSelectedLambda(
    private val selectedOption: MutableState<Int>,
    private val userInterests: List<UserInterests>
) : (UserInterests) -> Unit {

    override fun invoke(selectedInterest: UserInterests) {
        // indexOf gives the first equal match, or -1 if absent.
        selectedOption.value = userInterests.indexOf(selectedInterest)
    }
}
