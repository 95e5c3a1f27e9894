/*
 * Maps NormalType and NotificationType values to fixed lowercase snake_case names. Neither when
 * has an else branch, so every case must be listed, and adding a new case stops compilation until
 * it is given a name here.
 */
@file:JvmName("StickNotificationServiceKt")

package com.ralveria.dasbible.notifier

fun getNormalTypeName(normalType: NormalType): String {
    return when (normalType) {
        NormalType.MorningPray -> "morning_prayer"
        NormalType.NightPray -> "night_prayer"
        NormalType.Devotion -> "devotion"
        NormalType.BibleReading -> "bible_read"
        NormalType.TodayReading -> "today_read"
        NormalType.PrayNow -> "prayer_now"
        NormalType.Quiz -> "quiz"
    }
}

fun getNotificationTypeName(notificationType: NotificationType): String {
    return when (notificationType) {
        NotificationType.Start -> "start"
        NotificationType.Pray -> "pray"
        NotificationType.Main -> "main"
        NotificationType.Read -> "read"
        NotificationType.General -> "general"
        NotificationType.StickQuiz -> "stick_quiz"
    }
}
