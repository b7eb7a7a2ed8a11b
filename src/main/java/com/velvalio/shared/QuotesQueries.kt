/*
 * Inserts quote text and reads all quotes, either as Quotes or mapped from id and text.
 */
package com.velvalio.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface QuotesQueries : Transacter {
    fun <T : Any> getAllQuote(mapper: (Long, String) -> T): Query<T>
    fun insertQuote(quote: String)
    fun getAllQuote(): Query<Quotes>
}
