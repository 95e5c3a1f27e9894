/*
 * Gson fills this response record from the listed JSON keys; answerId has no key annotation, and
 * content and answerId are var so they can change after parsing.
 */
package com.ralveria.dasbible.module.chat.model

import com.google.gson.annotations.SerializedName

data class ChatNetPartData (
    @SerializedName("jylmxsuTz")val sessionId : String?,
    @SerializedName("kckaRbSkoxnbop")val progress : Int?,
    @SerializedName("lizmmytoUa")val questionId : String?,
    @SerializedName("qoxWc")val qoxWc : String?,
    @SerializedName("xhzrm") val event: String?,
    @SerializedName("zoaa")val code: Int,
    @SerializedName("zoqlbto")var content: String?,
    var answerId: String?
)
