package com.ralveria.dasbible.module.quote.bean

import java.io.Serializable

/**
 * Locates the text by bookName, chapterId and the sectionStart to sectionEnd verse span.
 */
data class QuoteSourceBean(
    val name: String, //引用來源名稱
    val bookName: String, // 書籍名稱，例如「創世記」
    val chapterId: Int, // 章 id
    val sectionStart: Int, // 起始節 (例如 22)
    val sectionEnd: Int // 結束節 (例如 26)
) : Serializable
