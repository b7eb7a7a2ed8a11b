package com.peldavio.common.dasboard.bottomtabs.goals

// Default key selector: items get no explicit key.
object NullItemKey : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    // With a null key, each item is keyed by its position.
    return null
  }
}
