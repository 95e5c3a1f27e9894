package com.ralveria.dasbible.module.web.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The game's WebView: JavaScript on, page storage on, and a named bridge object for the page. */
@SuppressLint("SetJavaScriptEnabled")
class CustomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    @SuppressLint("JavascriptInterface")
    fun addJsBridge(name: String, bridge: Any) {
        addJavascriptInterface(bridge, name)
    }
}
