/*
 * Declares the stored-theme queries: listing all themes, fetching themes by selection flag,
 * inserting a theme, and changing a theme's selection flag.
 */
package com.velvalio.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface UserThemesQueries : Transacter {
  fun <T : Any> getAllThemes(mapper: (id: Long, themeName: String, themePrice: Float, themeSubtitle: String, primaryColor: Long, secondaryColor: Long, textColor: Long, backgroundColor: Long, accentContrast: Long, isSelected: Boolean?, isPaidTheme: Boolean?) -> T): Query<T>

  fun getAllThemes(): Query<UserThemes>

  /**
   * Returns a Query, so it may yield no row, one row or several for the given flag.
   */
  fun <T : Any> getCurrentTheme(isSelected: Boolean?, mapper: (id: Long, themeName: String, themePrice: Float, themeSubtitle: String, primaryColor: Long, secondaryColor: Long, textColor: Long, backgroundColor: Long, accentContrast: Long, isSelected: Boolean?, isPaidTheme: Boolean?) -> T): Query<T>

  fun getCurrentTheme(isSelected: Boolean?): Query<UserThemes>

  /**
   * Takes every UserThemes column except id.
   */
  fun insertTheme(
    themeName: String,
    themePrice: Float,
    themeSubtitle: String,
    primaryColor: Long,
    secondaryColor: Long,
    textColor: Long,
    backgroundColor: Long,
    accentContrast: Long,
    isSelected: Boolean?,
    isPaidTheme: Boolean?
  )

  /**
   * Takes no id. It receives only themeName and the primary and secondary colours alongside the
   * new flag.
   */
  fun updateThemeSelection(
    isSelected: Boolean?,
    themeName: String,
    primaryColor: Long,
    secondaryColor: Long
  )
}
