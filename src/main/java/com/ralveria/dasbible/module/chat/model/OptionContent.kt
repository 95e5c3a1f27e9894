/*
 * Pairs a title with the list of option strings under it.
 */
package com.ralveria.dasbible.module.chat.model

data class OptionContent(
    val title: String,
    val options: List<String>
)
