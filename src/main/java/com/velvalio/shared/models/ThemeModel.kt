/*
 * Describes one theme: its name, price and subtitle, five colors held as Long values, and flags
 * for whether it is selected and paid.
 */
package com.velvalio.shared.models

data class ThemeModel(val themeName: String,
                      val themePrice: Float,
                      val themeSubtitle: String,
                      val primaryColor: Long,
                      val secondaryColor: Long,
                      val accentContrast: Long,
                      val textColor: Long,
                      val backgroundColor: Long,
                      val isSelected: Boolean,
                      val isPaidTheme: Boolean)
