/*
 * Holds shared keys, numbered option and kind values, and timings for the prayer code: a 6,000 ms
 * timeout and a 500 ms short delay.
 */
package app.prayer.constants

class PrayerConstants {
    companion object {
        const val IS_MORNING_KEY = "is_morning"
        const val IS_PRAY_NOW_KEY = "is_pray_now"
        const val FROM_KEY = "from"
        const val OPTION_ONE = 1
        const val OPTION_TWO = 2
        const val OPTION_THREE = 3

        const val KIND_ONE = 1
        const val KIND_TWO = 2
        const val KIND_THREE = 3

        const val TIMEOUT_MILLIS = 6000L
        const val SHORT_DELAY_MILLIS = 500L

        const val PRAY_REPLACE_INTER_AD_KEY = "pray_replace_inter_ad"
    }
}
