/*
 * Maps a data-holder key to a string; "reward_count" and every other key both yield an empty
 * string.
 */
package com.kwai.network.a

class c5_2(adContainer: w4_2?) : gn_2 {
    override fun a(dataHolder: String): String {
        return when (dataHolder) {
            "reward_count" -> {
                ""
            }
            else -> {
                ""
            }
        }
    }
}
