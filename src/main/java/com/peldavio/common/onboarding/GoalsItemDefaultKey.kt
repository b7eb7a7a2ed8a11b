/*
 * A key function that returns null for any item it is given.
 */
package com.peldavio.common.onboarding

object GoalsItemDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
