package com.ralveria.dasbible.module.read.bean

/** A reading position: book, 1-based chapter and 1-based row. */
class ReadStatus(var bookId: String = "", var chapter: Int = 1, var row: Int = 1)
