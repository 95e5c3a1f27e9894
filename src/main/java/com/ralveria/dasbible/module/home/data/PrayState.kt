/*
 * Holds the morning, prayer-needed and praying-now flags, and only isPrayNow can change.
 */
package com.ralveria.dasbible.module.home.data

data class PrayState(
    val isMorning: Boolean,
    val isNeedPray: Boolean,
    var isPrayNow: Boolean
)
