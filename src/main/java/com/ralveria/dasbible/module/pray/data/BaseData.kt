/*
 * Holds the month and day that dated prayer and devotion entries share.
 */
package com.ralveria.dasbible.module.pray.data

open class BaseData(val month: Int, val day: Int)
