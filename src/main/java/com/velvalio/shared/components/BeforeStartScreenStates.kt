/*
 * Loading flag for the setup screen, modelled as a sealed two-case hierarchy.
 */
package com.velvalio.shared.components

sealed class BeforeStartScreenStates {
    object Loading : BeforeStartScreenStates()

    object NotLoading : BeforeStartScreenStates()
}
