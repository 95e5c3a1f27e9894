/*
 * Sends analytics events to Firebase Analytics, logging each name and bundle at debug level first.
 */
package com.ralveria.dasbible.base

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ralveria.dasbible.util.logDebug

object DataReporter {

    fun report(name: String, params: Bundle? = null) {
        logDebug({ "report, name=$name, params=$params" }, {"DataReporter"})
        Firebase.analytics.logEvent(name, params)
    }

    fun reportParams(name: String, from: String? = null, style: String? = null, type: String? = null) {
        // Only non-null arguments become keys, so reportParams("x") sends an empty bundle, never
        // null.
        val bundle = Bundle().apply {
            from?.let {
                putString("from", it)
            }
            style?.let {
                putString("style", it)
            }
            type?.let {
                putString("type", it)
            }
        }
        report(name, bundle)
    }
}
