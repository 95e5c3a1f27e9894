/*
 * Pairs one quote with a category number and name so they serialize together.
 */
package com.ralveria.dasbible.module.quote.bean

import java.io.Serializable

data class QuoteBeanWrapper(
    val quoteBean: QuoteBean,
    val quoteCategory: Int,
    val quoteCategoryName: String
) : Serializable
