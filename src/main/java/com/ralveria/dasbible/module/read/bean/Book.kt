/*
 * Holds a book's id, name, chapter count and row list, filled by jsonObjectToBook.
 */
package com.ralveria.dasbible.module.read.bean

data class Book(
    val id: String,
    val name: String,
    val chapterSize: Int,
    val lines: List<Int>,
)
