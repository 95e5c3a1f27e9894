/*
 * Declares BOOK_READ_TIME, a string constant visible only inside this file.
 */
package com.ralveria.dasbible.module.read.model

private const val BOOK_READ_TIME = "read"
