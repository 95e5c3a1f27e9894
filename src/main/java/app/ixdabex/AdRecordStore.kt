package app.ixdabex

import adrecord.AdRecord
import java.util.concurrent.ConcurrentHashMap

/**
 * The pacing records of IxdaBexController, one per placement, ad format and slot index.
 */
object AdRecordStore {

    private val records = ConcurrentHashMap<String, AdRecord>()

    private fun key(placement: String, adType: Int, id: Int) = placement + "_" + adType + "_" + id

    /** The record of the slot, or null when none was saved. */
    @JvmStatic
    fun find(adType: Int, id: Int, placement: String): AdRecord? = records[key(placement, adType, id)]

    /** Stores [record] as the slot's record; null removes it. */
    @JvmStatic
    fun save(placement: String, format: Int, index: Int, record: AdRecord?) {
        val k = key(placement, format, index)
        if (record == null) records.remove(k) else records[k] = record
    }
}
