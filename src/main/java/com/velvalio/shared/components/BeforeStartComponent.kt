/*
 * Contract for a setup screen that collects interests and dedicated hours, exposing loading state,
 * interests, hours and theme as flows.
 */
package com.velvalio.shared.components

import com.velvalio.shared.models.ThemeModel

import kotlinx.coroutines.flow.Flow

interface BeforeStartComponent {
    val screenStates: Flow<BeforeStartScreenStates>
    val userInterests: Flow<List<String>>
    val currentTheme: Flow<ThemeModel>

    val userDedicatedHours: Flow<Long>

    val isUpdateScreen: Boolean

    val isInterestAdded: Boolean

    fun addInterest(interest: String)

    fun removeInterest(interest: String)

    /**
     * Hours are taken as Int here but exposed as Flow<Long>.
     */
    suspend fun onProceedClicked(userDedicatedHours: Int)

    suspend fun getInterestsIfAvailable()
}
