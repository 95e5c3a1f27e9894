package com.ralveria.dasbible.base

/** Builds the debug message with the accumulated usage total. */
class UsageTotalMessage(
    private val current: Long,
    private val addedTime: Long,
) : () -> String {
    /**
     * Summed at call time, e.g. current 100 and addedTime 20 gives "total time: 120".
     */
    override fun invoke(): String = "=========recordUsage total time: ${current + addedTime}=========="
}
