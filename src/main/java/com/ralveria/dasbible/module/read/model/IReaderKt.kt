/*
 * Adds a ReaderManager extension that builds a DefBookReaderImpl from a Context.
 */
package com.ralveria.dasbible.module.read.model

import android.content.Context

fun ReaderManager.createBookReader(context: Context): DefBookReaderImpl = DefBookReaderImpl(context)
