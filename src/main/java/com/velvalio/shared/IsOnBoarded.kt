/*
 * Wraps the nullable onboarding flag, with a multi-line toString listing it.
 */
package com.velvalio.shared

data class IsOnBoarded (
    val onboarding_done: Boolean?
) {
    override fun toString(): String = """
  |IsOnBoarded [
  |  onboarding_done: $onboarding_done
  |]
  """.trimMargin()
}
