/*
 * Groups quotes under a category number and name; this bean is not Serializable.
 */
package com.ralveria.dasbible.module.quote.bean

data class QuoteCategoryBean(
    val quoteCategory: Int,
    val quoteCategoryName: String,
    val quotes: List<QuoteBean>
)
