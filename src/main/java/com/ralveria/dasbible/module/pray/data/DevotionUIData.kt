/*
 * A devotion entry ready for display. It is Serializable, and it carries both the avatar name and
 * the resolved drawable id.
 */
package com.ralveria.dasbible.module.pray.data

import java.io.Serializable

data class DevotionUIData(
    val index : String,
    val daily: String,
    val content: String,
    val authorName : String,
    val authorAvatar : String,

    val authorAvatarResId : Int,
) : Serializable
