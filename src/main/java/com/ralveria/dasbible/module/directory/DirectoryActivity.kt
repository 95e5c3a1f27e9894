package com.ralveria.dasbible.module.directory

/**
 * String keys; readers and writers must use these exact values.
 */
const val DIRECTORY_TYPE = "type"
const val DIRECTORY_ROW = "row"
const val DIRECTORY_BOOK = "book"
const val DIRECTORY_CHAPTER = "chapter"
