/*
 * Pairs a NormalType with an optional ExtendedConfigTag payload in a Serializable ConfigListener
 * value.
 */
package com.ralveria.dasbible.notifier

import java.io.Serializable

import app.config3.ConfigListener
import app.config3.ExtendedConfigTag

data class BibleNormalNotificationData<T : ExtendedConfigTag>(
    val type: NormalType,
    val data: T?
) : Serializable, ConfigListener
