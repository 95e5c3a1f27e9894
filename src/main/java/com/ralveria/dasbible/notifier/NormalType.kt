package com.ralveria.dasbible.notifier

import app.config3.ExtendedConfigListener
import java.io.Serializable

/**
 * Every subtype passes 3001, so id cannot tell them apart; compare the objects themselves.
 */
sealed class NormalType(val id: Int) : Serializable, ExtendedConfigListener {

    data object PRAY_NOW : NormalType(3001)

    data object QUIZ : NormalType(3001)

    data object MORNING_PRAY : NormalType(3001)

    data object NIGNT_PRAY : NormalType(3001)

    /**
     * 今日阅读
     */
    data object TODAY_READING : NormalType(3001)

    data object DEVOTION : NormalType(3001)

    data object BIBLE_READING : NormalType(3001)
}
