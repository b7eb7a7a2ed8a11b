/*
 * Holds a token, distinct_id and time string, serializable with kotlinx.serialization.
 */
package com.velvalio.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class Properties(
    val token: String, val distinct_id: String,
    val time: String
)
