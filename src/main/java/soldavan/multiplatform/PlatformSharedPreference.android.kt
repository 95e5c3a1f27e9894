/*
 * Reads and writes typed values in one private SharedPreferences file, opened lazily and shared by
 * every ImpressionStore instance. Each instance serialises its own reads and edits on a private
 * lock. All writes go through applyUpdates, which batches entries into a single editor applied
 * once, and doubles round-trip as strings.
 */
package soldavan.multiplatform

import android.content.Context
import android.content.SharedPreferences
import app.ads6.KeyedItem

class ImpressionStore(private val context: Context) {

    /**
     * The lock belongs to the instance, so two ImpressionStore objects do not exclude each other
     * even though they share the same preferences file.
     */
    private val lock = Any()

    fun getBoolean(key: KeyedItem, defaultValue: Boolean): Boolean {
        val prefs = getPreferences(context)
        return synchronized(lock) { prefs.getBoolean(key.key(), defaultValue) }
    }

    fun getDouble(key: KeyedItem, defaultValue: Double): Double {
        val prefs = getPreferences(context)
        return synchronized(lock) {
            // A missing key, or a stored string that does not parse as a double, yields
            // defaultValue.
            prefs.getString(key.key(), "")?.toDoubleOrNull() ?: defaultValue
        }
    }

    fun getInt(key: KeyedItem, defaultValue: Int): Int {
        val prefs = getPreferences(context)
        return synchronized(lock) { prefs.getInt(key.key(), defaultValue) }
    }

    fun getLong(key: KeyedItem, defaultValue: Long): Long {
        val prefs = getPreferences(context)
        return synchronized(lock) { prefs.getLong(key.key(), defaultValue) }
    }

    fun getString(key: KeyedItem, defaultValue: String?): String? {
        val prefs = getPreferences(context)
        return synchronized(lock) { prefs.getString(key.key(), defaultValue) }
    }

    fun putBoolean(key: KeyedItem, value: Boolean) {
        applyUpdates(listOf(TypedEntry.BooleanEntry(key, value)))
    }

    fun putDouble(key: KeyedItem, value: Double) {
        applyUpdates(listOf(TypedEntry.DoubleEntry(key, value)))
    }

    fun putInt(key: KeyedItem, value: Int) {
        applyUpdates(listOf(TypedEntry.IntEntry(key, value)))
    }

    fun putLong(key: KeyedItem, value: Long) {
        applyUpdates(listOf(TypedEntry.LongEntry(key, value)))
    }

    fun putString(key: KeyedItem, value: String?) {
        applyUpdates(listOf(TypedEntry.StringEntry(key, value)))
    }

    /**
     * Only forces the shared preferences instance to be created; nothing is read or written.
     */
    fun preload() {
        getPreferences(context)
    }

    /**
     * An empty list returns before the file is opened. Otherwise all entries go into one editor
     * and become visible together, and apply writes them to disk asynchronously.
     */
    fun applyUpdates(updates: List<TypedEntry>) {
        if (updates.isEmpty()) return
        val prefs = getPreferences(context)
        synchronized(lock) {
            val editor = prefs.edit()
            updates.forEach { entry ->
                when (entry) {
                    is TypedEntry.BooleanEntry -> editor.putBoolean(entry.key.key(), entry.value)
                    // Doubles are stored as strings since SharedPreferences has no double type
                    is TypedEntry.DoubleEntry -> editor.putString(entry.key.key(), entry.value.toString())
                    is TypedEntry.IntEntry -> editor.putInt(entry.key.key(), entry.value)
                    is TypedEntry.LongEntry -> editor.putLong(entry.key.key(), entry.value)
                    is TypedEntry.StringEntry -> editor.putString(entry.key.key(), entry.value)
                }
            }
            editor.apply()
        }
    }

    companion object {
        @Volatile
        private var sharedPreferences: SharedPreferences? = null

        private fun getPreferences(context: Context): SharedPreferences {
            if (sharedPreferences == null) {
                synchronized(ImpressionStore::class.java) {
                    if (sharedPreferences == null) {
                        sharedPreferences = context.getSharedPreferences("soldavan", Context.MODE_PRIVATE)
                    }
                }
            }
            return sharedPreferences!!
        }
    }
}
