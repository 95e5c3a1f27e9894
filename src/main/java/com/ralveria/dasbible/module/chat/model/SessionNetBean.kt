/*
 * Session record read from JSON by Gson, with each @SerializedName key mapped to its property.
 * updateTime and createTime are read as Long numbers, and sessionId is the field SessionListBean
 * compares by position.
 */
package com.ralveria.dasbible.module.chat.model

import com.google.gson.annotations.SerializedName

data class SessionNetBean(
    @SerializedName("hkznXd") val hkznXd: String?,
    @SerializedName("hnaemcOtqz") val updateTime: Long,
    @SerializedName("iuktb") val title: String,
    @SerializedName("jylmxsuTz") val sessionId: String,
    @SerializedName("mcbufadOcra") val mcbufadOcra: String,
    @SerializedName("tz") val tz: String,
    @SerializedName("zlzemcNjym") val zlzemcNjym: String,
    @SerializedName("zlzemcOtqz") val createTime: Long,
    @SerializedName("zrvasnZy") val zrvasnZy: String
)
