package uk

/** The DataStore key of the unzipped book's version, as DefBookReaderImpl reads it. */
object AnalyticsConfig {
    fun prefKey(): String = "version"
}
