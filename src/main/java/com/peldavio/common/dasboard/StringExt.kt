/*
 * Builds comma-separated lists in place, returning the same builder for chaining.
 */
package com.peldavio.common.dasboard

fun StringBuilder.appendWithComma(string: String) : StringBuilder {

    // Whitespace-only content counts as empty, so no leading separator is added.
    if (this.trim().isEmpty()) {
        this.append(string)
    }
    else {
        this.append(", ")
        this.append(string)
    }

    return this
}
