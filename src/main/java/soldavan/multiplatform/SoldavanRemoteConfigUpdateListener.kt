/*
 * Single-method listener handed the set of string keys on each update.
 */
package soldavan.multiplatform

interface SoldavanRemoteConfigUpdateListener {

    fun onUpdate(updatedKeys: Set<String>)
}
