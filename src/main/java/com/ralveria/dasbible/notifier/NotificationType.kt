/*
 * Lists notification categories as serializable singleton objects, each with a fixed integer id
 * and usable as config extra data.
 */
package com.ralveria.dasbible.notifier

import app.config3.ConfigExtra
import java.io.Serializable

sealed class NotificationType(val id: Int) : Serializable, ConfigExtra {

    data object Main : NotificationType(1003)
    data object Pray : NotificationType(1002)
    data object Start : NotificationType(1001)

    data object Read : NotificationType(1004)
    data object StickQuiz : NotificationType(1005)

    data object General : NotificationType(9001)
}
