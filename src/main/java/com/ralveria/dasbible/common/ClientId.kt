/*
 * Returns a per-install client id: a random UUID is made on first use and kept in commonStore
 * under a fixed key.
 */
package com.ralveria.dasbible.common

import com.ralveria.dasbible.util.commonStore

import java.util.UUID

class ClientId {
    companion object {
        suspend fun getClientId(): String {
            var id = commonStore.getString("app_unique_client_id", "")
            if (id.isNullOrEmpty()) {
                id = UUID.randomUUID().toString()
                commonStore.put("app_unique_client_id", id)
            }
            return id
        }
    }
}
