/*
 * Row of a stored theme: name, price, subtitle, five colour values held as Long, and nullable
 * selection and paid flags. toString prints every field on its own line.
 */
package com.velvalio.shared

data class UserThemes(
    val id: Long,
    val themeName: String,
    val themePrice: Float,
    val themeSubtitle: String,
    val primaryColor: Long,
    val secondaryColor: Long,
    val textColor: Long,
    val backgroundColor: Long,
    val accentContrast: Long,
    val isSelected: Boolean?,
    val isPaidTheme: Boolean?
) {
    override fun toString(): String = """
  |UserThemes [
  |  id: $id
  |  themeName: $themeName
  |  themePrice: $themePrice
  |  themeSubtitle: $themeSubtitle
  |  primaryColor: $primaryColor
  |  secondaryColor: $secondaryColor
  |  textColor: $textColor
  |  backgroundColor: $backgroundColor
  |  accentContrast: $accentContrast
  |  isSelected: $isSelected
  |  isPaidTheme: $isPaidTheme
  |]
  """.trimMargin()
}
