/*
 * Holds a bookmark's display strings alongside its source BookMark.
 */
package app.ui

import app.bible.BookMark

data class BookmarkUIData(
    val id: Int,
    val title: String,
    val quote: String,
    val date: String,
    val data: BookMark
)
