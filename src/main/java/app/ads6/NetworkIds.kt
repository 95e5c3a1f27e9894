/*
 * Maps the seven known ad network ids to per-network choices. selectByNetwork does the dispatch:
 * networkName and isNetworkEnabled each pass it one lambda per network, and any other id makes it
 * throw IllegalStateException.
 */
package app.ads6

import soldavan.multiplatform.NetworkDef

internal const val admobNetworkId: Int = 2

internal const val maxNetworkId: Int = 5

internal const val ironSourceNetworkId: Int = 11

internal const val topOnNetworkId: Int = 26

internal const val adxNetworkId: Int = 66

internal const val rockNetworkId: Int = 200

internal const val tradPlusNetworkId: Int = 300

/**
 * Only the lambda for networkId is invoked. Parameters run topOn, admob, max, adx, ironSource,
 * rock, tradPlus, not in id order, so positional callers must keep that order.
 */
internal fun <T> selectByNetwork(
  @NetworkDef networkId: Int,
  topOn: () -> T,
  admob: () -> T,
  max: () -> T,
  adx: () -> T,
  ironSource: () -> T,
  rock: () -> T,
  tradPlus: () -> T,
): T {
  return when (networkId) {
    topOnNetworkId -> topOn()
    admobNetworkId -> admob()
    maxNetworkId -> max()
    adxNetworkId -> adx()
    ironSourceNetworkId -> ironSource()
    rockNetworkId -> rock()
    tradPlusNetworkId -> tradPlus()
    else -> throw IllegalStateException(
        "Unknown networkId: $networkId.")
  }
}

/**
 * Throws IllegalArgumentException naming the marker's class when actual differs from expect; equal
 * ids return normally.
 */
internal fun requireNetworkId(
  marker: Marker,
  @NetworkDef expect: Int,
  actual: Int,
) {
  if (actual != expect) {
    throw IllegalArgumentException(
        "NetworkId was incorrect for ${marker::class.simpleName}, expect: $expect, actual: $actual")
  }
}

/**
 * Lambdas are positional in selectByNetwork's order; for example 200 gives rocksdk.
 */
internal fun networkName(@NetworkDef networkId: Int): String {
  return selectByNetwork(
    networkId = networkId,
    { "topOn" },
    { "admob" },
    { "max" },
    { "adx" },
    { "ironSource" },
    { "rocksdk" },
    { "tradPlus" },
  )
}

// Every known network is enabled; an unknown id yields false.
internal fun isNetworkEnabled(networkId: Int): Boolean {
  return try {
    selectByNetwork(
      networkId = networkId,
      { true },
      { true },
      { true },
      { true },
      { true },
      { true },
      { true },
    )
  } catch (_: Throwable) {
    false
  }
}
