/*
 * Provides typed read and write helpers over the application's Preferences DataStore, using plain
 * string names as keys. Writes run an edit transaction and pass any failure to logError instead of
 * throwing it. Reads take the first Preferences snapshot from the data flow. A read error inside
 * that flow is replaced by empty preferences, so a missing key and a failed read both give the
 * caller's default. Suspend variants need a coroutine, while the Blocking variants wrap the same
 * read in runBlocking and hold the calling thread until the snapshot arrives.
 */
package app.util2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.ralveria.dasbible.BibleApplication
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * Holds no state of its own. Every call gets the store again from BibleApplication.instance, so
 * the application instance must exist before any helper runs.
 */
object DataStoreHelper {

        //region DataStore Helpers

        suspend fun putString(key: String, value: String) {
            // The edit is atomic, and if it throws, the stored value stays as it was. The failure
            // is only logged, so callers cannot tell a failed write from a successful one.
            runCatching {
                getDataStore(BibleApplication.instance).edit { store ->
                    store[stringPreferencesKey(key)] = value
                }
            }.onFailure { e ->
                    logError(e)
            }
        }

        /**
         * Returns the stored string, or default when the key is absent. For example,
         * getString("k", null) on an empty store gives null.
         */
        suspend fun getString(key: String, default: String?): String? {
            return runCatching {
                getDataStore(BibleApplication.instance).data
                    .catch {
                        // Turns an exception from the data flow into an empty snapshot, so the map
                        // step sees no keys and the result falls through to default.
                        emit(emptyPreferences())
                    }
                    .map { preferences ->
                        preferences[stringPreferencesKey(key)]
                    }.firstOrNull() ?: default
            }.getOrElse {
                // Covers failures outside the flow's catch, such as an exception thrown while
                // getting the store.
                default
            }
        }

        /**
         * Returns the app's preferences DataStore.
         */
        fun getDataStore(): DataStore<Preferences> {
            // A no-argument shortcut for callers that need the raw DataStore, for example to
            // collect its data flow themselves.
            return getDataStore(BibleApplication.instance)
        }

        suspend fun putLong(key: String, value: Long) {
            runCatching {
                getDataStore(BibleApplication.instance).edit { store ->
                    store[longPreferencesKey(key)] = value
                }
            }.onFailure { e ->
                logError(e)
            }
        }
        suspend fun putInt(key: String, value: Int) {
            runCatching {
                getDataStore(BibleApplication.instance).edit { store ->
                    store[intPreferencesKey(key)] = value
                }
            }.onFailure { e ->
                logError(e)
            }
        }
        suspend fun putDouble(key: String, value: Double) {
            runCatching {
                getDataStore(BibleApplication.instance).edit { store ->
                    store[doublePreferencesKey(key)] = value
                }
            }.onFailure { e ->
                logError(e)
            }
        }

        /**
         * Unlike getString, the default is applied inside map, so the trailing elvis only matters
         * if the flow ends without emitting. getDouble("d", 1.5) on a store without "d" returns
         * 1.5.
         */
        suspend fun getDouble(key: String, default: Double): Double {
            return runCatching {
                getDataStore(BibleApplication.instance).data
                    .catch {
                        emit(emptyPreferences())
                    }
                    .map { preferences ->
                        preferences[doublePreferencesKey(key)] ?: default
                    }.firstOrNull() ?: default
            }.getOrElse {
                default
            }
        }

        suspend fun getLong(key: String, default: Long): Long {
            return runCatching {
                    getDataStore(BibleApplication.instance).data
                        .catch {
                            emit(emptyPreferences())
                        }.map { preferences ->
                            preferences[longPreferencesKey(key)] ?: default
                        }.firstOrNull() ?: default
                }.getOrElse {
                    default
                }
        }

        /**
         * Blocks the calling thread until the first snapshot is read.
         */
        fun getLongBlocking(key: String, default: Long = 0L) : Long {
            return try {
                runBlocking {
                    getDataStore(BibleApplication.instance).data
                        .catch {
                            emit(emptyPreferences())
                        }.map { preferences ->
                            preferences[longPreferencesKey(key)] ?: default
                        }.firstOrNull()!!
                }
            } catch (e: Exception) {
                // Also catches the NullPointerException from the non-null assertion when the flow
                // ends with no value. So an empty flow gives default, for example 0L with the
                // default argument.
                default
            }
        }

        /**
         * getInt("x", 5) with no stored "x" maps to 5. If reading throws, catch emits empty
         * preferences and the result is still 5.
         */
        suspend fun getInt(key: String, default: Int): Int {
            return runCatching {
                getDataStore(BibleApplication.instance).data
                        .catch {
                            emit(emptyPreferences())
                        }
                        .map { preferences ->
                            preferences[intPreferencesKey(key)] ?: default
                        }.firstOrNull() ?: default
            }.getOrElse {
                default
            }
        }
        /**
         * The blocking counterpart of getInt, and the same shape as getLongBlocking: it blocks the
         * caller, and any exception, including an empty flow hitting the non-null assertion,
         * returns default.
         */
        fun getIntBlocking(key: String, default: Int = 0) : Int {
            return try {
                runBlocking {
                    getDataStore(BibleApplication.instance).data
                        .catch {
                            emit(emptyPreferences())
                        }
                        .map { preferences ->
                            preferences[intPreferencesKey(key)] ?: default
                        }.firstOrNull()!!
                }
            } catch (e: Exception) {
                default
            }
        }

        suspend fun putBoolean(key: String, value: Boolean) {
            runCatching {
                getDataStore(BibleApplication.instance).edit { store ->
                    store[booleanPreferencesKey(key)] = value
                }
            }.onFailure { e ->
                logError(e)
            }
        }

        /**
         * Despite the read-style name, this writes the boolean and then returns the Preferences
         * snapshot that edit produces after the change. Failures are not caught, so they reach the
         * caller.
         */
        fun getPreferenceBlocking(key: String, value: Boolean) : Preferences {
            return runBlocking {
                getDataStore(BibleApplication.instance).edit { store ->
                    store[booleanPreferencesKey(key)] = value
                }
            }
        }

    /**
     * Blocks the caller until the first snapshot arrives. An absent key gives default through the
     * elvis, and a thrown exception gives default through the catch.
     */
    fun getBooleanBlocking(key: String, default: Boolean = false): Boolean {
        return try {
            runBlocking {
                getDataStore(BibleApplication.instance).data
                    .catch {
                        emit(emptyPreferences())
                    }
                    .map { preferences ->
                        preferences[booleanPreferencesKey(key)]
                    }.firstOrNull() ?: default
            }
        } catch (e: Exception) {
            default
        }
    }


    suspend fun getBoolean(key: String, default: Boolean): Boolean {
        return runCatching {
            getDataStore(BibleApplication.instance).data
                .catch {
                    emit(emptyPreferences())
                }
                .map { preferences ->
                    preferences[booleanPreferencesKey(key)]
                }.firstOrNull() ?: default
        }.getOrElse {
            default
        }
    }
    /**
     * Sends the error's message, with a fixed prefix, to logDebug. The throwable itself and its
     * stack trace are not passed along.
     */
    fun logError(error: Throwable) {
        logDebug({ "commonStore error ${error.message}" })
    }
    /**
     * Blocks the caller and reports whether the first snapshot holds the given key. If the flow
     * fails, it sees empty preferences and reports false.
     */
    fun containsKey(key: Preferences.Key<*>): Boolean {
        return runBlocking {
            getDataStore(BibleApplication.instance).data.catch {
                emit(emptyPreferences())
            }.map { preferences ->
                preferences.contains(key)
            }.firstOrNull() ?: false
        }
    }

    //endregion
}
