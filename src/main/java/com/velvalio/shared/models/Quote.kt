/*
 * Gives the text its own Quote type, stored as the plain String where possible.
 */
package com.velvalio.shared.models

@JvmInline
value class Quote(val value: String)
