package m2

import app.keys.KEY_UNZIP
import app.util2.DataStoreHelper

/** Runs once the book archive is unzipped: stores the unzipped version, so it is not unzipped again. */
class BookUnzipTask {
    suspend fun finish() {
        DataStoreHelper.putInt(KEY_UNZIP, 1)
    }
}
