/*
 * Read-only bundle of prayer texts, a morning flag and its PrayData.
 */
package app.home

import com.ralveria.dasbible.module.pray.data.PrayData

data class PrayUIData(
    val daily: String,
    val content: String,
    val index: String,
    val data: PrayData,
    val isMorning: Boolean,
    val inspiration: String,
)
