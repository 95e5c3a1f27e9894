/*
 * Holds the language code read from the default locale when asked.
 */
package com.ralveria.dasbible.constant

import java.util.Locale

object GlobalParams {

    var mGlobalLanguage: String? = null

    fun setGlobalLanguage() {
        mGlobalLanguage = Locale.getDefault().language
    }
}
