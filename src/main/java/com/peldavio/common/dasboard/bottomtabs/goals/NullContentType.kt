package com.peldavio.common.dasboard.bottomtabs.goals

// Default content type: every item gets null, so all share one content type.
object NullContentType : (Any?) -> Any? {
  override fun invoke(item: Any?): Any? {
    return null
  }
}
