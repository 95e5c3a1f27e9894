/*
 * Gson fills this event record from JSON using the snake_case key names, and parseBundle turns it
 * into a Bundle that reuses those same keys. Every value in the Bundle is stored as a String.
 */
package com.ralveria.dasbible.module.web.data

import android.os.Bundle

import com.google.gson.annotations.SerializedName

data class GamePointInfo(
    @SerializedName("event_name") val eventName: String,
    @SerializedName("event_type") val eventType: Int,
    @SerializedName("original_type1") val originalType1: String?,
    @SerializedName("original_value1") val originalValue1: Any?,
    @SerializedName("original_type2") val originalType2: String?,
    @SerializedName("original_value2") val originalValue2: Any?,
    @SerializedName("plan_type") val planType: String?
) {

    /**
     * Copies the event fields into a Bundle; the event name is not included
     * and null values are skipped.
     */
    fun parseBundle(): Bundle {
        val bundle = Bundle()
        // runCatching swallows any exception. If a put fails, the Bundle is still returned,
        // holding only the keys written before the failure.
        runCatching {
            // The integer is stored as text, so an event type of 3 becomes "3".
            bundle.putString("event_type", eventType.toString())
            originalType1?.let { bundle.putString("original_type1", it) }
            // Values of any type are flattened with toString. A number parsed by Gson into an Any
            // field may arrive as a Double, so 5 becomes "5.0".
            originalValue1?.let { bundle.putString("original_value1", it.toString()) }
            originalType2?.let { bundle.putString("original_type2", it) }
            originalValue2?.let { bundle.putString("original_value2", it.toString()) }
            planType?.let { bundle.putString("plan_type", it) }
        }
        return bundle
    }

}
