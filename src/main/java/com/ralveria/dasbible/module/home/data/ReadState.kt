/*
 * Holds the morning and prayer-hint flags for the reading state, and neither can change.
 */
package com.ralveria.dasbible.module.home.data

data class ReadState(
    // 是否是早上
    val isMorning: Boolean,
    // 是否需要提示祷告
    val isHintPray: Boolean
)
