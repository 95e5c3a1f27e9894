package com.ralveria.dasbible.notifier

/**
 * Four singleton connection states of the stick service, compared with is or equality.
 */
sealed interface StickServiceState {
    data object CONNECTED : StickServiceState
    data object CONNECTING : StickServiceState
    data object DISCONNECTING : StickServiceState
    data object DISCONNECTED : StickServiceState
}
