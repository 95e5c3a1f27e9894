/*
 * Holds one chat entry decoded by Gson, whose answerList holds AnswerBeanItem objects. Its id,
 * time and violation keys are the same JSON keys that AnswerBeanItem uses. Both answerList and
 * updateTime may be null.
 */
package com.ralveria.dasbible.module.chat.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Editing an annotation string, not a property name, changes which JSON key fills that field.
 */
data class ChatListArrayBeanItem(
    @SerializedName("hkznSgvx")
    val hkznSgvx: String,
    @SerializedName("hkznXd")
    val hkznXd: String,
    @SerializedName("ieoa")
    val type: Int,
    @SerializedName("jylmxsuTz")
    val jylmxsuTz: String,
    @SerializedName("lizmmyto")
    val question: String,
    @SerializedName("mcbufadOcra")
    val mcbufadOcra: String,
    @SerializedName("qoxWc")
    val qoxWc: String,
    @SerializedName("tz")
    val id: String,
    @SerializedName("zlzemcOtqz")
    val createTime: Long,
    @SerializedName("hnaemcOtqz")
    val updateTime: Long?,
    @SerializedName("bplibpWtkk")
    val answerList: ArrayList<AnswerBeanItem>?,
    @SerializedName("tkIwrvhiupr")
    val isViolation: Int
)
