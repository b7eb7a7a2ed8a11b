/*
 * Wraps one nullable dedicatedHours value, which toString prints as a multi-line block.
 */
package com.velvalio.shared

data class GetDedicatedHours (
    val dedicatedHours: Long?
) {
    override fun toString(): String = """
  |GetDedicatedHours [
  |  dedicatedHours: $dedicatedHours
  |]
  """.trimMargin()
}
