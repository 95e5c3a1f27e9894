package uk

import app.keys.KEY_UNZIP

/** The DataStore key of the unzipped book's version, as DefBookReaderImpl reads it. */
object UnzipVersionKey {
    fun prefKey(): String = KEY_UNZIP
}
