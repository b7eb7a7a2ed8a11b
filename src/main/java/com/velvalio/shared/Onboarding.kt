/*
 * Pairs a row id with a nullable onboarding flag; toString prints each on its own line.
 */
package com.velvalio.shared

data class Onboarding (
    val id:Long,
    val onboarding_done: Boolean?
) {
    override fun toString(): String = """
  |Onboarding [
  |  id: $id
  |  onboarding_done: $onboarding_done
  |]
  """.trimMargin()
}
