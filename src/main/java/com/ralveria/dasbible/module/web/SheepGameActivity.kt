/*
 * Hosts a web game in a WebView, with a loading overlay, a timeout and a bridge for calls from the
 * page. Loading starts in onCreate. SheepWebViewClient arms a 15 second timeout when a page
 * starts, and when it finishes it hands the handler over to ticking the progress bar to full
 * before the overlay is hidden. A failure of the main page, a DNS error or the timeout goes
 * through onLoadFailed, which shows a retry dialog. Lifecycle and connectivity changes are pushed
 * into the page as javascript: calls, while SheepGameCallBack takes calls from the page for
 * analytics, reward ads, network checks and quitting.
 */
package com.ralveria.dasbible.module.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.databinding.ActivitySheepGameBinding
import com.ralveria.dasbible.module.web.data.GameAdInfo
import com.ralveria.dasbible.module.web.data.GamePointInfo

import ads.AdCallback
import analytics.DataReporter
import app.util2.DataStoreHelper
import com.ralveria.dasbible.widget.GameLoadErrorDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.net.ConnectivityLiveData
import app.util2.logDebug

class SheepGameActivity: BaseActivity<ActivitySheepGameBinding>() {
    private val tag = "SheepGameTag"
    /**
     * Game address, and also the reference that the error callbacks compare against through
     * isSameUrl to tell the main page apart from its subresources.
     */
    private var loadUri = Uri.parse("https://game.example?schemeType=3")
    /**
     * Set by onLoadFailed and cleared at each page start; while it is true, the progress ticker
     * leaves the loading overlay shown.
     */
    private var loadFailed = false
    private val gsonInstance by lazy { Gson() }
    private lateinit var networkObserver: ConnectivityLiveData
    /**
     * Starts true, so the first onResume after creation sends nothing; onPause and onResume flip
     * it, so each sends gameBackstage only once per transition.
     */
    private var resumed = true
    /**
     * Last value given to updateProgress: 0 to 100 from the chrome client, or up to 110 from the
     * ticker.
     */
    private var progress = 0
    private val timeoutMsg = 1010
    private val progressMsg = 1011
    // Timeout message marks the load as failed; progress message keeps the bar moving after the page finished
    private val handler = object: Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what) {
                timeoutMsg -> {
                    onLoadFailed()
                }
                progressMsg -> {
                    // Re-posts itself first, so the bar keeps moving every 100 ms until the check
                    // below clears the queue.
                    sendEmptyMessageDelayed(progressMsg, 100)
                    updateProgress(progress+1)
                    // From 100 this takes about ten ticks, roughly one second, to reach 110, which
                    // updateProgress maps to a full-width bar.
                    if (progress >= 110) {
                        this.removeCallbacksAndMessages(null)
                        if (!loadFailed) {
                            setLoadingVisibleFlag(false)
                        }
                    }
                }
            }
        }
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivitySheepGameBinding
        = ActivitySheepGameBinding::inflate

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SheepGameActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWebView()
        loadGameUrl()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending timeout and ticker messages so they are not delivered after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        if (resumed) {
            resumed = false
            // Tells the page with type 1 that the activity left the foreground; onResume sends
            // type 2 when it returns.
            val params = gsonInstance.fromJson("{\"type\":1}", JsonObject::class.java)
            viewBinding.webView.loadUrl("javascript:gameBackstage($params)")
        }
    }

    override fun onResume() {
        super.onResume()
        if (!resumed) {
            resumed = true
            val params = gsonInstance.fromJson("{\"type\":2}", JsonObject::class.java)
            viewBinding.webView.loadUrl("javascript:gameBackstage($params)")
        }
    }

    fun initWebView() {
        // Written on a background dispatcher without waiting for the result.
        CoroutineScope(Dispatchers.IO).launch { DataStoreHelper.putBoolean("toHideGameEntrance", true) }
        networkObserver = ConnectivityLiveData(this)
        // Bound to this activity's lifecycle, so connectivity changes reach the page through
        // checkNetwork only while the activity is started.
        networkObserver.observe(this) {
            checkNetwork(it)
        }
        viewBinding.webView.webViewClient = SheepWebViewClient()
        viewBinding.webView.webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Page load progress from 0 to 100 drives the bar until onPageFinished hands over
                // to the ticker.
                updateProgress(newProgress)
            }
        }
        // Bridge object passed to addJsBridge under the name sheepGame; its @JavascriptInterface
        // methods are the calls the page makes into the app.
        viewBinding.webView.addJsBridge("sheepGame", SheepGameCallBack())
    }

    private fun loadGameUrl() {
        viewBinding.webView.loadUrl(loadUri.toString())
    }

    fun reloadGame() {
        loadGameUrl()
    }

    fun onLoadFailed() {
        loadFailed = true
        // A visible dialog means a failure is already being handled, so returning here keeps
        // repeated errors from stacking dialogs. loadFailed is still set.
        if (GameLoadErrorDialog.showState()) {
            return
        }
        // Cancels the pending timeout and any progress ticks, so the ticker cannot hide the
        // overlay behind the dialog.
        handler.removeCallbacksAndMessages(null)
        setLoadingVisibleFlag(true)
        // Retry reloads the game URL, which runs through onPageStarted again; close stops and
        // destroys the WebView before finishing.
        GameLoadErrorDialog.showDialog(this, retry = {
            reloadGame()
        }, close = {
            viewBinding.webView.stopLoading()
            viewBinding.webView.destroy()
            finish()
        })
    }

    // Same host and same path once trailing slashes are ignored
    fun isSameUrl(uriA: Uri, uriB: Uri): Boolean {
        // Compares only the text after the last slash. For example, /a/index.html and
        // /b/index.html on the same host match, a path ending in a slash yields an empty segment,
        // and two null paths match.
        return uriA.host == uriB.host
                && uriA.path?.substringAfterLast('/') == uriB.path?.substringAfterLast('/')
    }

    private fun setLoadingVisibleFlag(show: Boolean) {
        viewBinding.loadLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun updateProgress(process: Int) {
        // Width is 0 until the track has been laid out, so updates made before that give a
        // zero-width bar.
        val width = viewBinding.loadingBg.width
        progress = process
        // Values above 50 are shifted down by 10, so the bar shows 90% at load end (100) and fills
        // only at 110. With a 400 px track, 70 gives 240 px and 110 gives 400 px.
        val tmpProcess = if (process > 50) {
            process-10
        } else {
            process
        }
        val x = width*(tmpProcess/100f)
        viewBinding.loadingState.layoutParams.width = x.toInt()
        viewBinding.loadingState.requestLayout()
    }

    private fun checkNetwork(isConnect: Boolean) {
        logDebug({ "gameCheckNetwork()" }, { tag })
        // Connected maps to type 1 and disconnected to type 2, so an offline device passes
        // {"type":2} to checkNetworkResult.
        val params = gsonInstance.fromJson("{\"type\":${if (isConnect) 1 else 2}}", JsonObject::class.java)
        logDebug({ "checkNetworkResult():params is $params" }, { tag })
        viewBinding.webView.loadUrl("javascript:checkNetworkResult($params)")
    }

    override fun onBackPressed() {
        // Back is handled only when app.util2.checkNetwork() returns false; otherwise the press is
        // ignored here.
        if (!app.util2.checkNetwork()) {
            super.onBackPressed()
        }
    }

    inner class SheepWebViewClient: WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            loadFailed = false
            setLoadingVisibleFlag(true)
            // Clears a timeout or ticker left from an earlier load, such as after a retry, before
            // arming a fresh 15 second timeout.
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessageDelayed(timeoutMsg, 15000)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The page is done, so the timeout is cancelled and the ticker takes over to finish
            // the bar.
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessageDelayed(progressMsg, 100)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            val loadUrl = request?.url ?: return
            // Errors on subresources are ignored unless the host could not be resolved; an error
            // on the game page itself counts.
            if (isSameUrl(loadUrl, loadUri) || error?.errorCode == ERROR_HOST_LOOKUP) {
                onLoadFailed()
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            val loadUrl = request?.url ?: return
            // Only HTTP errors for the game page itself count; those for other resources are
            // ignored.
            if (isSameUrl(loadUrl, loadUri)) {
                onLoadFailed()
            }
        }
    }

    inner class SheepGameCallBack {
        @JavascriptInterface
        fun gameReportPoint(value: String) {
            runCatching {
                logDebug({ "gameReportPoint():params is $value" }, { tag })
                // The JSON from the page becomes a GamePointInfo and is reported under its
                // eventName, and runCatching swallows any parse or report exception.
                val gamePointInfo = gsonInstance.fromJson(value, GamePointInfo::class.java)
                gamePointInfo?.let {
                    val data = gamePointInfo.parseBundle()
                    DataReporter.reportEvent(gamePointInfo.eventName, data)
                }
            }
        }

        @JavascriptInterface
        fun gamePreloadAd(value: String) {
            runCatching {
                logDebug({ "gamePreloadAd():params is $value" }, { tag })
                val activity = this@SheepGameActivity

                // Bridge calls arrive on a WebView background thread, so the ad work moves to the
                // main dispatcher; JSON that cannot be parsed yields null and does nothing.
                CoroutineScope(Dispatchers.Main).launch {
                    val gameAdInfo =
                        runCatching { gsonInstance.fromJson(value, GameAdInfo::class.java) }.getOrNull()
                    gameAdInfo?.run {
                        // Only adType 1, a reward video, is acted on; other types are ignored.
                        when (adType) {
                            1 -> {
                                AdManager.loadRewardVideoAd2(activity, adName)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        fun gameShowAd(value: String) {
            runCatching {
                logDebug({ "gameShowAd():params is $value" }, { tag })
                val activity = this@SheepGameActivity

                CoroutineScope(Dispatchers.Main).launch {
                    val gameAdInfo =
                        runCatching { gsonInstance.fromJson(value, GameAdInfo::class.java) }.getOrNull()
                    gameAdInfo?.run {
                        when (adType) {
                            1 -> {
                                // Set only by onUserEarnedReward; closing without a reward is reported
                                // to the page as a failure.
                                var isShowJsShowSuccessNotice = false
                                // After a close that earned a reward, the page gets gameShowNotice
                                // with type 1; after a close without a reward, or through
                                // onAdFailed, it gets type 2.
                                AdManager.showRewardVideoAd2(activity, adName, object: AdCallback() {
                                    override fun onUserEarnedReward() {
                                        isShowJsShowSuccessNotice = true
                                    }

                                    override fun onAdClosed() {
                                        if (isShowJsShowSuccessNotice) {
                                            val finishParams = gsonInstance.fromJson("{\"type\":1}", JsonObject::class.java)
                                            logDebug({"gameShowNotice():params is $finishParams"}, { tag })
                                            viewBinding.webView.loadUrl("javascript:gameShowNotice($finishParams)")
                                        } else {
                                            // Reuses the failure path so the page gets the same
                                            // type 2 notice.
                                            onAdFailed()
                                        }
                                    }

                                    override fun onAdFailed() {
                                        val finishParams = gsonInstance.fromJson("{\"type\":2}", JsonObject::class.java)
                                        logDebug({"gameShowNotice():params is $finishParams"}, { tag })
                                        viewBinding.webView.loadUrl("javascript:gameShowNotice($finishParams)")
                                    }
                                }, activity.lifecycle)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        fun gameCheckNetwork() {
            runCatching {
                // Reports the current state on request, in the same format as the observer. The
                // page is called on the main thread, as this call arrives on the bridge thread.
                runOnUiThread { checkNetwork(app.util2.checkNetwork()) }
            }
        }

        @JavascriptInterface
        fun gameQuit() {
            logDebug({"gameQuit()"}, { tag })
            val activity = this@SheepGameActivity
            // finish is posted to the main dispatcher because this call arrives off the main
            // thread.
            CoroutineScope(Dispatchers.Main).launch {
                activity.finish()
            }
        }
    }
}
