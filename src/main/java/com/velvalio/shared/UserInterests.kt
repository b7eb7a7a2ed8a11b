/*
 * Row pairing an id with an optional task name, printed one field per line.
 */
package com.velvalio.shared

data class UserInterests(
    val id: Long,
    val taskName: String?
) {
    override fun toString(): String = """
  |UserInterests [
  |  id: $id
  |  taskName: $taskName
  |]
  """.trimMargin()
}
