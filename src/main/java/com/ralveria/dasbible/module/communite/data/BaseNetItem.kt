/*
 * Holds a server response as parsed by Gson: a status code, an optional raw JSON payload, a log id
 * and a message.
 */
package com.ralveria.dasbible.module.communite.data

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

data class BaseNetItem(@SerializedName("zoaa") val code: Int,
                       @SerializedName("ycke") val data: JsonElement?,
                       @SerializedName("qoxWc") val logId: String,
                       @SerializedName("pkx") val msg: String)
