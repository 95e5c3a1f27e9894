package app.util2

/**
 * String entries of the app's "state_data" preferences, read and written through DataStoreHelper.
 */
object UsageRecordStore {
    suspend fun getString(key: String, default: String?): String? = DataStoreHelper.getString(key, default)

    suspend fun putString(key: String, value: String) = DataStoreHelper.putString(key, value)
}
