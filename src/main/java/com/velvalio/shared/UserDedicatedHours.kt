/*
 * Row holding an id and an optional hours count, printed one field per line.
 */
package com.velvalio.shared

data class UserDedicatedHours(
    val id: Long,
    val dedicatedHours: Long?
) {
    override fun toString(): String = """
  |UserDedicatedHours [
  |  id: $id
  |  dedicatedHours: $dedicatedHours
  |]
  """.trimMargin()
}
