/*
 * Draws one row of a lazy list. It looks up the item at the given index and the interest at the
 * shared selection index, then passes both to renderRow. The click handler it passes in writes
 * back to that same selection state.
 */
package com.peldavio.common.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.velvalio.shared.UserInterests
import com.velvalio.shared.models.ThemeModel

class InterestItemContent(
    private val items: List<UserInterests>,
    private val userInterests: List<UserInterests>,
    private val selectedOption: MutableState<Int>,
    private val currentThemeModel: ThemeModel
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {

        val interest = items[index]
        // A null taskName shows as empty text.
        val interestName = interest.taskName.orEmpty()
        // The selection value must be a valid index into userInterests. Every row reads this
        // state, so changing it recomposes the rows.
        val selectedInterest = userInterests[selectedOption.value]

        renderRow(
            selectedInterest = selectedInterest,
            text = interestName,
            userInterest = interest,
            onClickListener = InterestSelectedLambda(
                selectedOption,
                userInterests
            ),
            currentThemeModel = currentThemeModel
        )
    }
}
