/*
 * A stored quote text with its numeric id, printed line by line by toString.
 */
package com.velvalio.shared

data class Quotes (
    val id: Long,
    val quote: String
) {
    override fun toString(): String = """
  |Quotes [
  |  id: $id
  |  quote: $quote
  |]
  """.trimMargin()
}
