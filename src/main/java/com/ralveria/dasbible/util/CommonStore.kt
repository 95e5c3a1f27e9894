package com.ralveria.dasbible.util

import app.util2.DataStoreHelper

/**
 * The app's "state_data" preferences, read and written through DataStoreHelper.
 */
object commonStore {
    suspend fun getInt(key: String, default: Int): Int = DataStoreHelper.getInt(key, default)

    suspend fun getLong(key: String, default: Long): Long = DataStoreHelper.getLong(key, default)

    suspend fun getString(key: String, default: String): String = DataStoreHelper.getString(key, default) ?: default

    suspend fun putInt(key: String, value: Int) = DataStoreHelper.putInt(key, value)

    suspend fun putLong(key: String, value: Long) = DataStoreHelper.putLong(key, value)

    suspend fun put(key: String, value: Any) {
        when (value) {
            is Int -> DataStoreHelper.putInt(key, value)
            is Long -> DataStoreHelper.putLong(key, value)
            is Boolean -> DataStoreHelper.putBoolean(key, value)
            else -> DataStoreHelper.putString(key, value.toString())
        }
    }
}
