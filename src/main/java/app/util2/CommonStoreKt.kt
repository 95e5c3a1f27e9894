/*
 * Declares one Preferences DataStore on Context, stored in the file state_data, and exposes it
 * through getDataStore. It also provides suspend get and put wrappers that take no Context and
 * pass each key, default or value straight to DataStoreHelper, returning its result unchanged.
 */
package app.util2

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Preferences DataStore 扩展属性，文件名为 state_data。
 * 文件损坏时替换为空的 Preferences。
 */
val Context.commonStore: DataStore<Preferences> by preferencesDataStore(
	name = "state_data",
	corruptionHandler = ReplaceFileCorruptionHandler { createEmptyState(it) }
)

/**
 * Plain function form of the commonStore delegate. The preferencesDataStore delegate keeps one
 * instance per process for this file name, so every call returns that same instance.
 */
fun getDataStore(context: Context): DataStore<Preferences> = context.commonStore

/**
 * Used by the corruption handler. When state_data cannot be read, its contents are replaced with
 * this empty set, so reads afterwards find no stored keys.
 */
private fun createEmptyState(corruption: CorruptionException): Preferences = emptyPreferences()

// ===== get / put（协程版）=====

suspend fun getBoolean(key: String, default: Boolean) =
	DataStoreHelper.getBoolean(key, default)

suspend fun getDouble(key: String, default: Double) = DataStoreHelper.getDouble(key, default)

suspend fun getInt(key: String, default: Int): Int = DataStoreHelper.getInt(key, default)

suspend fun getLong(key: String, default: Long): Long = DataStoreHelper.getLong(key, default)

/**
 * The default may be null here, which is why the result type is nullable.
 */
suspend fun getString(key: String, default: String?): String? = DataStoreHelper.getString(key, default)

suspend fun putDouble(key: String, value: Double) {
	DataStoreHelper.putDouble(key, value)
}

suspend fun putInt(key: String, value: Int) {
	DataStoreHelper.putInt(key, value)
}

suspend fun putLong(key: String, value: Long) {
	DataStoreHelper.putLong(key, value)
}

suspend fun putString(key: String, value: String) {
	DataStoreHelper.putString(key, value)
}

suspend fun putBoolean(key: String, value: Boolean) {
	DataStoreHelper.putBoolean(key, value)
}
