/*
 * Shows a fullscreen web ad in a WebView and reports its lifecycle to an AdEventListener2. start
 * passes the URL and debug flag through the Intent and parks the listener in a static slot that
 * onCreate empties. The WebView clients then drive the listener: full progress or page finish
 * reports onAdShown, a main-frame error reports onAdFailedToLoad and closes, tapped links open
 * outside the app and report onAdClicked, and the close icon reports onAdDismissed. Two atomic
 * flags limit shown and failed reports to one each and stop a shown report after a failure.
 */
package soldavan.multiplatform.adx

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import ad.views.FullscreenAdWebBinding
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import app.ads6.AdEventListener2
import app.ads6.dpToPx
import app.ads6.logError
import app.ads6.logInfo
import soldavan.multiplatform.ErrorDetectionEvent
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class FullscreenAdWebActivity : AppCompatActivity() {
    internal companion object {
        const val LOG_TAG = "FullscreenAdWebActivity"
        const val EXTRA_URL = "Url"
        const val EXTRA_ENABLE_WEB_CONTENTS_DEBUGGING = "EnableWebContentsDebugging"

        /**
         * Holds the listener between start and onCreate, since it is not put in the Intent; a
         * second start before onCreate runs replaces the first listener.
         */
        private val pendingCallback = AtomicReference<AdEventListener2?>()

        fun start(
            context: Context,
            url: String,
            enableWebContentsDebugging: Boolean,
            callback: AdEventListener2
        ) {
            Intent(context, FullscreenAdWebActivity::class.java).apply {
                // Starting from a non-Activity context requires a new task.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_ENABLE_WEB_CONTENTS_DEBUGGING, enableWebContentsDebugging)
                pendingCallback.set(callback)
            }.also(context::startActivity)
        }
    }

    private lateinit var binding: FullscreenAdWebBinding
    /**
     * Set once onAdShown has been sent; also stops later main-frame errors from failing the ad.
     */
    private val loadNotified = AtomicBoolean(false)
    /**
     * Set once onAdFailedToLoad has been sent; blocks any later onAdShown.
     */
    private val errorNotified = AtomicBoolean(false)

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Every back key event is consumed, so the user leaves only through the close icon, which
        // is what sends onAdDismissed.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }

        return super.dispatchKeyEvent(event)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        window.decorView.apply {
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        binding = FullscreenAdWebBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        // Example: if dpToPx returns 10 and the system-bar top inset is 63, topMargin becomes 73;
        // the insets are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.closeIcon) { _, windowInsets ->
            // Push the close icon below the system bar area
            val statusBarMargin = run {
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                dpToPx(this, 4f) + insets.top
            }

            (binding.closeIcon.layoutParams as RelativeLayout.LayoutParams).run {
                topMargin = statusBarMargin.toInt()
                binding.closeIcon.layoutParams = this
            }

            windowInsets
        }

        // getAndSet empties the slot, so a later onCreate of this activity, such as after
        // recreation, finds null and finishes without a listener.
        val callback = pendingCallback.getAndSet(null)
        if (callback == null) {
            finish()
            return
        }

        binding.closeIcon.setOnClickListener {
            callback.onAdDismissed()
            finish()
        }

        val urlString = intent.getStringExtra(EXTRA_URL)
        // Returns before the WebView is set up or loaded, so nothing further is reported.
        if (urlString.isNullOrEmpty()) {
            notifyFailed(callback, -1032, "Empty url")
            return
        }

        val enableWebContentsDebugging = intent.getBooleanExtra(EXTRA_ENABLE_WEB_CONTENTS_DEBUGGING, false)

        with(binding.webView) {
            setBackgroundColor(Color.TRANSPARENT)
            settings.apply {
                javaScriptEnabled = true
                setSupportZoom(true)
            }
            webViewClient = object : WebViewClientCompat() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    logInfo(LOG_TAG) { "onPageFinished: url=${url}" }
                    notifyLoaded(callback)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    logInfo(LOG_TAG) { "onPageStarted: url=${url}" }
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceErrorCompat
                ) {
                    // The installed WebView may not support reading the error code or description
                    val errorCode =
                        if (WebViewFeature.isFeatureSupported(
                                WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE
                            )
                        ) error.errorCode.toString()
                        else "UnknownErrorCode"

                    val errorDescription =
                        if (WebViewFeature.isFeatureSupported(
                                WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION
                            )
                        ) error.description
                        else "UnknownErrorDescription"

                    logError(null, LOG_TAG) { "onReceivedError: request=$request, errorCode=$errorCode, description=$errorDescription" }
                    // Sub-resource errors and errors after the ad was shown are only logged; a
                    // non-numeric code such as UnknownErrorCode falls back to ERROR_UNKNOWN.
                    if (request.isForMainFrame && !loadNotified.get()) {
                        notifyFailed(callback, errorCode.toIntOrNull() ?: WebViewClient.ERROR_UNKNOWN, errorDescription.toString())
                        finish()
                    }
                }

                override fun onReceivedHttpError(
                    view: WebView,
                    request: WebResourceRequest,
                    errorResponse: WebResourceResponse
                ) {
                    logError(null, LOG_TAG) { "onReceivedHttpError: request=$request, errorResponse=$errorResponse" }
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    logError(null, LOG_TAG) { "onReceivedSslError: error=$error" }
                    // Cancels the load rather than proceeding past the certificate error.
                    handler?.cancel()
                }

                // Every navigation is handled here and returns true, so the WebView never loads
                // tapped links itself; onAdClicked is sent only when the outside activity started,
                // and failures are tracked as an ErrorDetectionEvent instead.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    with(request.url) {
                        if (this.scheme == "market") {
                            openMarket(this).onSuccess {
                                logInfo(LOG_TAG) { "OpenMarket success(onAdClicked): url=${this}" }
                                callback.onAdClicked()
                            }.onFailure {
                                "Failed to open market for url(${this}): ${it.message}".let { wholeMessage ->
                                    ErrorDetectionEvent(
                                        "AdxFullscreenAdWebActivityDetection",
                                        wholeMessage
                                    )
                                }.track()
                            }
                        } else {
                            openExternalBrowser(this).onSuccess {
                                logInfo(LOG_TAG) { "Open external browser success(onAdClicked): url=${this}" }
                                callback.onAdClicked()
                            }.onFailure {
                                "Failed to open external browser for url(${this}): ${it.message}".let { wholeMessage ->
                                    ErrorDetectionEvent(
                                        "AdxFullscreenAdWebActivityDetection",
                                        wholeMessage
                                    )
                                }.track()
                            }
                        }

                        return true
                    }
                }
            }

            /** for progress bar **/
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {

                    // Reaching 100 and onPageFinished both call notifyLoaded; the flag keeps
                    // onAdShown to one call whichever comes first.
                    if (newProgress == 100) {
                        notifyLoaded(callback)
                        // The close icon becomes available only once loading completes.
                        binding.closeIcon.visibility = View.VISIBLE
                        binding.loadingText.visibility = View.GONE
                        binding.progressBar.visibility = View.GONE
                    }

                    binding.progressBar.progress = newProgress
                }
            }

            if (enableWebContentsDebugging) {
                // This switch is static for the process, so it stays on after this activity
                // closes.
                WebView.setWebContentsDebuggingEnabled(true)
            }

            loadUrl(urlString)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the WebView after the activity so its resources are released with the screen.
        binding.webView.destroy()
    }

    private fun notifyLoaded(callback: AdEventListener2) {
        // The error check comes first so a failed ad is never reported as shown; compareAndSet
        // lets only the first caller through.
        if (!errorNotified.get() && loadNotified.compareAndSet(false, true)) {
            callback.onAdShown()
        }
    }

    private fun notifyFailed(callback: AdEventListener2, code: Int, message: String) {
        // compareAndSet makes repeated failures report only the first code and message.
        if (errorNotified.compareAndSet(false, true)) {
            callback.onAdFailedToLoad(code, message)
        }
    }

    private fun openExternalBrowser(uri: Uri): Result<Boolean> =
        runCatching {
            startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = uri
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )

            true
        }

    private fun openMarket(uri: Uri): Result<Boolean> =
        runCatching {
            startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = uri
                    // Restricting the Intent to this package means only that store app may open
                    // market links; otherwise the start fails.
                    setPackage("com.android.vending")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )

            true
        }
}
