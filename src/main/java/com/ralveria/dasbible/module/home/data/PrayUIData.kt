/*
 * Bundles a prayer's display strings with its PrayData and a morning flag.
 */
package com.ralveria.dasbible.module.home.data

import com.ralveria.dasbible.module.pray.data.PrayData

data class PrayUIData(
    val daily: String,
    val content: String,
    val index: String,
    val data: PrayData,
    val isMorning: Boolean
)
