/*
 * Typed read and write helpers over one app-private SharedPreferences file, with entries named by
 * KeyProvider.key(). Each call fetches the lazily created shared instance, and writes go through
 * the core-ktx edit block, which applies them asynchronously by default.
 */
package soldavan.multiplatform

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.AnyThread
import androidx.core.content.edit

/**
 * Every instance shares one "soldavan" file, opened with the first Context passed; later contexts are
 * ignored.
 */
internal class PlatformSharedPreference(
    private val context: Context
) {
    fun getBoolean(key: KeyProvider, defValue: Boolean): Boolean {
        return sharedPreferencesInstance(context).getBoolean(key.key(), defValue)
    }

    fun getDouble(key: KeyProvider, defValue: Double): Double {
        return sharedPreferencesInstance(context).getString(key.key(), "")?.toDoubleOrNull() ?: defValue
    }

    fun getInt(key: KeyProvider, defValue: Int): Int {
        return sharedPreferencesInstance(context).getInt(key.key(), defValue)
    }

    fun getLong(key: KeyProvider, defValue: Long): Long {
        return sharedPreferencesInstance(context).getLong(key.key(), defValue)
    }

    fun getString(key: KeyProvider, defValue: String?): String? {
        return sharedPreferencesInstance(context).getString(key.key(), defValue)
    }

    fun putBoolean(key: KeyProvider, value: Boolean) {
        sharedPreferencesInstance(context).edit {
            putBoolean(key.key(), value)
        }
    }

    /**
     * The value is written with toString so getDouble can parse it back; 1.5 is stored as "1.5".
     */
    fun putDouble(key: KeyProvider, value: Double) {
        sharedPreferencesInstance(context).edit {
            putString(key.key(), value.toString())
        }
    }

    fun putInt(key: KeyProvider, value: Int) {
        sharedPreferencesInstance(context).edit {
            putInt(key.key(), value)
        }
    }

    fun putLong(key: KeyProvider, value: Long) {
        sharedPreferencesInstance(context).edit {
            putLong(key.key(), value)
        }
    }

    /**
     * Passing null for value removes the key, so a later getString returns defValue.
     */
    fun putString(key: KeyProvider, value: String?) {
        sharedPreferencesInstance(context).edit {
            putString(key.key(), value)
        }
    }

    companion object {
        /**
         * Volatile so that a thread skipping the lock still sees an instance another thread
         * assigned.
         */
        @Volatile private var sharedPreferences: SharedPreferences? = null

        @AnyThread
        private fun sharedPreferencesInstance(context: Context): SharedPreferences {
            // Double-checked locking: the outer test avoids taking the lock once the instance is
            // set, and the inner test stops two threads that both saw null from opening the file
            // twice.
            if (sharedPreferences == null) {
                synchronized(PlatformSharedPreference::class.java) {
                    if (sharedPreferences == null) {
                        sharedPreferences = context.getSharedPreferences("soldavan", Context.MODE_PRIVATE)
                    }
                }
            }

            return sharedPreferences!!
        }
    }
}
