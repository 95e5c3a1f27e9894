/*
 * Holds the current network type in one MutableStateFlow and exposes it three ways: a read-only
 * StateFlow, a snapshot value, and a derived Boolean flow that is true for every type except NONE.
 * setConnection is the only writer, and the derived flow is kept current by a coroutine in its own
 * scope on the given dispatcher.
 */
package app.network

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class KonnectivityImpl(
    initialConnection: NetworkType = NetworkType.NONE,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : DispatcherHolder {

    private val scope = CoroutineScope(ioDispatcher)
    private val connectionState = MutableStateFlow(initialConnection)

    /**
     * mapState starts eagerly and seeds the flow with transform(value), so observeConnected is
     * correct right after construction; after a write it may trail briefly, while isConnected
     * reads the source directly.
     */
    private val connectedState = connectionState
        .asStateFlow()
        .mapState(
            scope = scope,
        ) { it != NetworkType.NONE }

    private val connectionFlow = connectionState
        .asStateFlow()

    override fun currentConnection(): NetworkType {
        return connectionState.value
    }

    override fun observeConnection(): StateFlow<NetworkType> {
        return connectionFlow
    }


    override fun observeConnected(): StateFlow<Boolean> {
        return connectedState
    }

    private fun <T, M> StateFlow<T>.mapState(
        scope: CoroutineScope,
        transform: (T) -> M,
    ): StateFlow<M> {

        return map(transform).stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = transform(value)
        )

    }

    fun setConnection(connection: NetworkType) {
        connectionState.value = connection
    }


    override fun isConnected(): Boolean {
        return connectionState.value != NetworkType.NONE
    }
}
