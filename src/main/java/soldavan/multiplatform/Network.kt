/*
 * Maps integer network ids to three ad networks. matchNetworkId is the one dispatch point: it runs
 * the lambda for the matching id and throws IllegalStateException for any other id.
 * getNetworkNameById and isValidNetworkId are built on it.
 */
package soldavan.multiplatform

const val NETWORK_TopOn = 26
const val NETWORK_Admob = 2
const val NETWORK_Max = 5

sealed interface Network

/**
 * Throws IllegalArgumentException, naming the receiver's class, when actual differs from expect.
 */
internal fun Network.assetNetworkId(@NetworkDef expect: Int, actual:Int) {
    require(actual == expect) {
        "NetworkId was incorrect for ${this::class.simpleName}, expect: $expect, actual: $actual"
    }
}

fun getNetworkNameById(@NetworkDef networkId: Int): String {
    return matchNetworkId(
        networkId,
        topOn = { "topOn" },
        admob = { "admob" },
        max = { "max" },
    )
}

/**
 * Turns the unknown-id exception into false: 26 gives true, and 3 gives false.
 */
fun isValidNetworkId(networkId: Int): Boolean {
    return kotlin.runCatching {
        matchNetworkId(
            networkId,
            topOn = { true },
            admob = { true },
            max = { true }
        )
    }.getOrDefault(false)
}

fun <T> matchNetworkId(
    @NetworkDef networkId: Int,
    topOn: () -> T,
    admob: () -> T,
    max: () -> T
): T = when(networkId) {
    NETWORK_TopOn -> topOn()
    NETWORK_Admob -> admob()
    NETWORK_Max -> max()
    else -> error("Unknown networkId: $networkId.")
}
