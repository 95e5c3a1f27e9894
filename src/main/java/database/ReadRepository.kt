package database

import android.content.Context
import com.ralveria.dasbible.module.read.model.DefBookReaderImpl

/**
 * Each call builds a new reader from the given context; no instance is reused here.
 */
fun AppHolder.readRepository(context: Context): DefBookReaderImpl = DefBookReaderImpl(context)
