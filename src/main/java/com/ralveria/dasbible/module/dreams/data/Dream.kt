/*
 * Holds one dream's titles, an image URL that may be null, and its sections.
 */
package com.ralveria.dasbible.module.dreams.data

import java.io.Serializable

data class Dream(
    val id: String,
    val title: String,
    val subtitle: String,
    val image_url: String? = null,
    val sections: List<Section>
) : Serializable
