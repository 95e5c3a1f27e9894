package com.ralveria.dasbible.base

/** Log message helper for milestone reporting. */
class MilestoneLogMessage(private val value: Long) : () -> String {
    /**
     * Text is formed only when invoked; value 5 gives "...report_milestone value: 5...".
     */
    override fun invoke(): String = "============report_milestone value: $value========"
}
