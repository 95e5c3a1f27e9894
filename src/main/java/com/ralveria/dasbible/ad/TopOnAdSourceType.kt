/*
 * Integer codes for ad source networks; the nine values are distinct and span 1 to 9.
 */
package com.ralveria.dasbible.ad

object TopOnAdSourceType {

    const val ADMOB_NETWORK = 2

    const val APPLOVIN_NETWORK = 1

    const val ADX_NETWORK = 6

    const val UNITYADS_NETWORK = 3

    const val VUNGLE_NETWORK = 4

    const val FACEBOOK_NETWORK = 5

    const val MINTEGRAL_NETWORK = 7

    const val PANGLE_NETWORK = 8

    const val BIGO_NETWORK = 9
}
