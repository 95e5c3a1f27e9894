package networks

import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.ResultCallback

/**
 * Network initializers of the networks that have no SDK of their own to start.
 */
internal object AdNetworks {

    /**
     * Adx serves its ads from the local AdxConfiguration and a web page, so there is nothing to
     * start: initialization succeeds at once.
     */
    val ADX: NetworkInitializer = object : NetworkInitializer() {
        override val networkId: Int = 66

        override fun startNetwork(callback: ResultCallback) {
            callback.onSuccess()
        }
    }
}
