/*
 * Lists the kinds of normal notification as serializable singleton objects with an integer id.
 * getName turns each one into an event name through normalTypeEventName, and the companion returns
 * Quiz as both the default and the preload type.
 */
package com.ralveria.dasbible.notifier

import app.config3.ExtendedConfigListener
import java.io.Serializable

sealed class NormalType(val id: Int) : Serializable, ExtendedConfigListener {

    data object PrayNow : NormalType(3001)

    data object Quiz : NormalType(3001)

    data object MorningPray : NormalType(3001)

    data object NightPray : NormalType(3001)

    /**
     * 今日阅读
     */
    data object TodayReading : NormalType(3001)

    data object Devotion : NormalType(3001)

    data object BibleReading : NormalType(3001)

    fun getName(): String = normalTypeEventName(this)

    companion object {
        /** The type until a notification's onPrepare sets its own. */
        val DefaultType: NormalType get() = Quiz
        val PreloadType: NormalType get() = Quiz
    }
}
