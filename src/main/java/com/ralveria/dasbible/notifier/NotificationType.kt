package com.ralveria.dasbible.notifier

import app.config3.ConfigExtra
import java.io.Serializable

/**
 * Each subtype has its own id, so id identifies the type.
 */
sealed class NotificationType(val id: Int) : Serializable, ConfigExtra {

    data object MAIN : NotificationType(1003)
    data object PRAY : NotificationType(1002)
    data object START : NotificationType(1001)

    data object READ : NotificationType(1004)
    data object STICK_QUIZ : NotificationType(1005)

    data object GENERAL : NotificationType(9001)
}
