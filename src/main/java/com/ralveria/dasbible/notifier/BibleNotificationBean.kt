/*
 * Pairs a reassignable NotificationType with a required ConfigTag payload in a Serializable
 * ConfigListener value.
 */
package com.ralveria.dasbible.notifier

import java.io.Serializable

import app.config3.ConfigListener
import app.config3.ConfigTag

data class BibleNotificationBean<T : ConfigTag>(
    var type: NotificationType,
    val data: T
) : Serializable, ConfigListener
