package com.ralveria.dasbible.push

// 推送
class PushMessage(
    val msgId: String,
    val validTime: Int,
    val sid: String,
    val msgType: Int,
    val actionMain: String,
    val cardStyle: String,
    val contentId: String,
    val title: String,
    val icon: String,
    val description: String,
    val extra: String
)
