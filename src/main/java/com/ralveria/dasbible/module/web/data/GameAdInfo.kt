/*
 * Holds an ad's integer type and its display name as one immutable value.
 */
package com.ralveria.dasbible.module.web.data

data class GameAdInfo(
    val adType: Int,
    val adName: String,
) {
}
