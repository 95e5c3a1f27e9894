package app.keys

/** DataStore key set to 1 once the book archive is unzipped; the reader reads it as "version". */
const val KEY_UNZIP = "version"
