/*
 * Describes one section of a dream, with a paid flag and a changeable unlocked flag.
 */
package com.ralveria.dasbible.module.dreams.data

import java.io.Serializable

data class Section(
    val id: String,
    val title: String,
    val content: String,
    val is_paid_content: Boolean,
    var is_unlocked: Boolean
) : Serializable
