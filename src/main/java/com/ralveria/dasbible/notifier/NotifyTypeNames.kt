/*
 * Maps every NormalType and NotificationType value to a fixed event name. Because each when has no
 * else branch, adding a new constant fails to compile until it gets a name here.
 */
package com.ralveria.dasbible.notifier

fun normalTypeEventName(normalType: NormalType): String {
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

fun notificationTypeEventName(notificationType: NotificationType): String {
    return when (notificationType) {
        NotificationType.Start -> "start"
        NotificationType.Pray -> "pray"
        NotificationType.Main -> "main"
        NotificationType.Read -> "read"
        NotificationType.General -> "general"
        NotificationType.StickQuiz -> "stick_quiz"
    }
}
