/*
 * Reads and updates the onboarding flag; the mapper overload lets callers turn the flag into any
 * non-null type.
 */
package com.velvalio.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface OnboardingQueries : Transacter {
    fun <T : Any> isOnBoarded(mapper: (Boolean?) -> T): Query<T>
    fun isOnBoarded(): Query<IsOnBoarded>
    fun updateOnBoarding(onboarding_done:Boolean?)
}
