package com.ralveria.dasbible.module.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.databinding.ActivityDefaultWebBinding

/**
 * Shows one web page (the privacy policy, the terms) under a toolbar with its title. Back goes
 * back in the page history first.
 */
class DefaultWebActivity : BaseActivity<ActivityDefaultWebBinding>() {

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"

        fun start(context: Context, title: String, url: String) {
            context.startActivity(
                Intent(context, DefaultWebActivity::class.java)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_URL, url)
            )
        }
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivityDefaultWebBinding = ActivityDefaultWebBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.toolbar.setTitle(intent.getStringExtra(EXTRA_TITLE) ?: "")
        viewBinding.toolbar.onLeftIconClick = { finish() }
        viewBinding.webView.webViewClient = WebViewClient()
        viewBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                viewBinding.progress.progress = newProgress
                viewBinding.progress.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        onBackPressedDispatcher.addCallback(this) {
            if (viewBinding.webView.canGoBack()) viewBinding.webView.goBack() else finish()
        }
        viewBinding.webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: return)
    }
}
