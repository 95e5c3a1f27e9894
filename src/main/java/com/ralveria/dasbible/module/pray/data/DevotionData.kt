/*
 * Adds devotion text and author fields to a dated entry and turns the entry into one Devotion row.
 */
package com.ralveria.dasbible.module.pray.data

import model.Devotion

class DevotionData(month: Int, day: Int, val index: String, val daily: String,
                   val content: String, val authorName: String, val authorAvatar: String,
                   val title: String?, val prayer: String?) : BaseData(month, day) {

    /**
     * Passes 0 as the first argument and null in the slot between authorAvatar and title.
     */
    fun dbItem(): Devotion =
        Devotion(0, month, day, index, daily, content, authorName, authorAvatar, null, title, prayer)
}
