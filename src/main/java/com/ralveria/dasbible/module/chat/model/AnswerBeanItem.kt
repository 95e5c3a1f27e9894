/*
 * Holds one answer that Gson decodes from JSON. Each property is bound to its JSON key by
 * @SerializedName, so a property can be renamed without changing which key fills it.
 */
package com.ralveria.dasbible.module.chat.model

import com.google.gson.annotations.SerializedName

/**
 * The nullable properties are the ones that may be null after decoding.
 */
data class AnswerBeanItem(
    @SerializedName("tz")
    val id: String,
    @SerializedName("zlzemcOtqz")
    val createTime: Long,
    @SerializedName("hnaemcOtqz")
    val updateTime: Long?,
    @SerializedName("bplibp")
    val answer: String,
    @SerializedName("kybqtudozHqod")
    val recommendWord: String?,
    @SerializedName("qutaNnhiil")
    val likState: Int,
    @SerializedName("kyoqonOdnz")
    val reportType: String?,
    @SerializedName("kyoqonFnpkasn")
    val reportContent: String?,
    @SerializedName("tkIwrvhiupr")
    val isViolation: Int
)
