/*
 * A serializable payload pairing an event name with its properties.
 */
package com.velvalio.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class TrackerBody(
    val properties: Properties,
    val event: String
)
