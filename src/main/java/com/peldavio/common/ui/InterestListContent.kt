/*
 * Fills a lazy column with one row per interest. A single InterestItemContent is built for each
 * invocation and shared by all rows. Rows have no keys, and each content type comes through
 * ItemContentTypeWrapper from NullContentType, which gives null for every item.
 */
package com.peldavio.common.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.velvalio.shared.UserInterests
import com.velvalio.shared.models.ThemeModel

class InterestListContent(
    private val userInterests: List<UserInterests>,
    private val selectedOption: MutableState<Int>,
    private val currentThemeModel: ThemeModel
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {

        val itemContent = InterestItemContent(
            items = userInterests,
            userInterests = userInterests,
            selectedOption = selectedOption,
            currentThemeModel = currentThemeModel
        )
        // A class cannot stand in for a composable lambda at run time, so a lambda calls it.
        lazyColumn.items(
            count = userInterests.size,
            key = null,
            contentType = ItemContentTypeWrapper(NullContentType, userInterests),
            itemContent = { itemContent(this, it) }
        )
    }
}
