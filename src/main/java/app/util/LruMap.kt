/*
 * Wraps a LinkedHashMap kept in access order. Each get or put moves its key to the end, so
 * iteration starts from the least recently used entry.
 */
package app.util

class LruMap<K : Any, V : Any>(initialCapacity: Int = 16, loadFactor: Float = 0.75f) {
    @JvmField
    val map = LinkedHashMap<K, V>(initialCapacity, loadFactor, true)

    constructor(original: LruMap<out K, V>) : this() {
        original.entries().forEach { put(it.key, it.value) }
    }

    operator fun get(key: K): V? = map[key]
    fun entries(): MutableSet<MutableMap.MutableEntry<K, V>> = map.entries
    fun isEmpty(): Boolean = map.isEmpty()
    fun put(key: K, value: V): V? = map.put(key, value)
    fun remove(key: K): V? = map.remove(key)
}
