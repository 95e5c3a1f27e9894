/*
 * Names the remote-configuration keys. The three badge keys are read through CloudConfigure by
 * NotifyBadge to turn the badge on or off, cap it per day and set its text. The remaining keys are
 * only declared here.
 */
package com.ralveria.dasbible.notifier

object CloudKeyConst {
    const val KEY_BADGES_COUNT = "notify_badges_show_count"
    const val KEY_BADGES_CONTENT = "notify_badges_content"
    const val KEY_BADGES_SWITCH = "notify_badges_switch"
    const val KEY_QUIZ_CHECKIN_GOLD = "quiz_checkin_gold_counts"

    //  notification
    const val KEY_NOTIFY_MAIN_SWITCH = "notify_main_switch"
    const val KEY_NOTIFY_ITEM_DIFF_TIME = "item_notify_diff_time"
    const val KEY_NOTIFY_ITEM_DAY_COUNT = "item_notify_day_count"
    const val KEY_NOTIFY_DIFF_TIME = "notification_diff_time"
    const val KEY_NOTIFY_DAY_COUNT = "notification_day_count"
    const val KEY_NOTIFY_NEW_USER_SAFE = "notification_new_user_safe"
}
