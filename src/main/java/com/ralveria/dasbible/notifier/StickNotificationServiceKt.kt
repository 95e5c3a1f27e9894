@file:JvmName("StickNotificationServiceKt")

package com.ralveria.dasbible.notifier

/**
 * Exhaustive when: adding a NormalType entry won't compile until it gets a name here.
 */
fun getNormalTypeName(normalType: NormalType): String {
    return when (normalType) {
        NormalType.MORNING_PRAY -> "morning_prayer"
        NormalType.NIGNT_PRAY -> "night_prayer"
        NormalType.DEVOTION -> "devotion"
        NormalType.BIBLE_READING -> "bible_read"
        NormalType.TODAY_READING -> "today_read"
        NormalType.PRAY_NOW -> "prayer_now"
        NormalType.QUIZ -> "quiz"
    }
}

/**
 * The same exhaustiveness rule applies to NotificationType entries.
 */
fun getNotificationTypeName(notificationType: NotificationType): String {
    return when (notificationType) {
        NotificationType.START -> "start"
        NotificationType.PRAY -> "pray"
        NotificationType.MAIN -> "main"
        NotificationType.READ -> "read"
        NotificationType.GENERAL -> "general"
    }
}
