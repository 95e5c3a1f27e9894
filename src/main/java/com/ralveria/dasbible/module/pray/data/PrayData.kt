package com.ralveria.dasbible.module.pray.data

import model.Pray

/**
 * m fills the morning row and n the other. With no storeTag, month 3 day 7 gives tag default_3_7.
 */
class PrayData(month: Int, day: Int, val m: DetailPrayData, val n: DetailPrayData,
               private val storeTag: String? = null, val btnName: String? = null) : BaseData(month, day) {

    // Adds one row for m and one for n; the raw tag is stored, not the fallback.
    fun dbItem(list: ArrayList<Pray>) {
        list.add(Pray(0, month, day, isMorning = true, m.daily, m.index, m.content, m.inspiration, storeTag))
        list.add(Pray(0, month, day, isMorning = false, n.daily, n.index, n.content, n.inspiration, storeTag))
    }

    // Falls back to a date based tag when none (or an empty one) was given.
    val tag: String
        get() = if (storeTag.isNullOrEmpty()) "default_${month}_$day" else storeTag
}
