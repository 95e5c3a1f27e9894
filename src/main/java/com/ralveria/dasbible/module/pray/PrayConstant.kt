/*
 * Shared constants for the prayer feature. They cover string keys, integer codes for where a
 * prayer was started and for the prayer type, and two progress durations in milliseconds.
 */
package com.ralveria.dasbible.module.pray

class PrayConstant {
    companion object {
        const val KEY_FROM: String = "from"

        const val KEY_IS_PRAY_NOW: String = "is_pray_now" // 是否是立即祷告

        const val KEY_IS_MORNING: String = "is_morning"

        /**
         * FROM_ and TYPE_ codes reuse the values 1 and 2, so a bare number does not tell which set
         * it belongs to.
         */
        const val FROM_PRAY: Int = 1 // 祷告

        const val FROM_DEVOTION: Int = 2 // 灵修

        const val TYPE_PRAY_MORNING: Int = 1 // 晨祷

        const val TYPE_PRAY_NIGHT: Int = 2 // 晚祷

        const val TYPE_DEVOTION: Int = 3 // 灵修

        const val PRAY_REPLACE_INTER_AD: String = "pray_replace_inter_ad"

        const val PRAYING_PROGRESS_MIN_TIME_MS: Long = 500

        const val PRAYING_PROGRESS_TIME_MS: Long = 6000
    }
}
