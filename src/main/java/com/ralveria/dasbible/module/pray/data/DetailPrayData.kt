/*
 * Carries one prayer's text fields, each one empty unless it is given.
 */
package com.ralveria.dasbible.module.pray.data

data class DetailPrayData(val daily: String = "", val index: String = "",
                          val content: String = "", val inspiration: String = "")
