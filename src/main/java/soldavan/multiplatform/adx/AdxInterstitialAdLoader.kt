/*
 * Loads and shows an interstitial whose content is a web page named in AdxConfiguration. doLoad
 * finds the configuration for the request's ad unit and validates its fields in turn. On the first
 * bad field it reports a failure with that field's error code; otherwise it reports success and
 * passes an AdxInterstitialAd to the callback. The ad is available only while the daily cap in
 * AdxImpressionLimiter and the cooldown in AdCooldown both allow it. Showing opens
 * FullscreenAdWebActivity, whose listener counts the impression, records the close and relays
 * events to the listener set through configure.
 */
package soldavan.multiplatform.adx

import app.ads6.AdType
import app.ads6.ActivityScene
import app.ads6.AdEventListener2
import app.ads6.AdLoadCallback
import app.ads6.AdPaidInfo
import app.ads6.AdRequestConfig
import app.ads6.AdScreenContext
import app.ads6.InterstitialPlatformAd
import app.ads6.BaseAdLoader
import app.ads6.BaseAdLoadParameter
import app.ads6.EstimatedPrecision
import app.ads6.PrecisePrecision
import app.ads6.PrioritizedItem
import app.ads6.PublisherPrecision
import app.ads6.UnknownPrecision
import app.ads6.logInfo
import androidx.annotation.IntRange
import soldavan.multiplatform.AdxConfiguration
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformShowResult
import networks.AdNetworks
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

internal class AdxInterstitialAdLoader(parameter: AdRequestConfig) : BaseAdLoader(parameter) {

	override fun createAdSource(): NetworkInitializer = AdNetworks.ADX

	override fun doLoad(loadParameter: AdScreenContext, loadCallback: AdLoadCallback<InterstitialPlatformAd>) {
		val adUnitId = adParameter.adUnitId

		// A null result from loadConfigs and a missing entry both end in the not-found failure.
		// Only the first entry with a matching id is used.
		val config = AdxConfiguration.loadConfigs()?.firstOrNull { it.adUnitId == adUnitId }
		if (config == null) {
			notifyLoadFailed(ERROR_CODE_ADX_CONFIG_NOT_FOUND, "AdxConfiguration not found for adUnitId: $adUnitId", loadCallback)
			return
		}
		if (!config.enable) {
			notifyLoadFailed(ERROR_CODE_ADX_CONFIG_DISABLED, "AdxConfiguration is disabled for adUnitId: $adUnitId", loadCallback)
			return
		}
		val url = config.url
		if (url.isEmpty()) {
			notifyLoadFailed(ERROR_CODE_ADX_INVALID_URL, "AdxConfiguration url is empty for adUnitId: $adUnitId", loadCallback)
			return
		}
		// adType 1 denotes an interstitial configuration
		if (config.adType != AdType.INTERSTITIAL) {
			notifyLoadFailed(ERROR_CODE_ADX_NOT_INTERSTITIAL, "AdxConfiguration adType is not Interstitial for adUnitId: $adUnitId", loadCallback)
			return
		}
		val maximumNumberOfImpressionsPerDay = config.maximumNumberOfImpressionsPerDay
		// Zero and negative limits are rejected here, so the limiter's no-limit path for negative
		// values is never reached from this loader, and the IntRange(from = 1) annotations on the
		// ad hold.
		if (maximumNumberOfImpressionsPerDay <= 0) {
			notifyLoadFailed(ERROR_CODE_ADX_INVALID_MAX_IMPRESSIONS, "AdxConfiguration maximumNumberOfImpressionsPerDay is invalid for adUnitId: $adUnitId", loadCallback)
			return
		}
		val impressionIntervalInMinute = config.impressionIntervalInMinute
		if (impressionIntervalInMinute <= 0) {
			notifyLoadFailed(ERROR_CODE_ADX_INVALID_IMPRESSION_INTERVAL, "AdxConfiguration impressionIntervalInMinute is invalid for adUnitId: $adUnitId", loadCallback)
			return
		}

		val revenue = config.revenue
		if (revenue <= 0) {
			notifyLoadFailed(ERROR_CODE_ADX_INVALID_REVENUE, "AdxConfiguration revenue is invalid for adUnitId: $adUnitId", loadCallback)
			return
		}
		val currencyCode = config.currencyCode
		if (currencyCode.isEmpty()) {
			notifyLoadFailed(ERROR_CODE_ADX_INVALID_CURRENCY_CODE, "AdxConfiguration currencyCode is invalid for adUnitId: $adUnitId", loadCallback)
			return
		}
		// The configured integer is matched against the priority of each of the four precision
		// singletons, and any other value fails the load.
		val precision: PrioritizedItem = when (config.precision) {
			UnknownPrecision.INSTANCE.priority -> UnknownPrecision.INSTANCE
			EstimatedPrecision.INSTANCE.priority -> EstimatedPrecision.INSTANCE
			PrecisePrecision.INSTANCE.priority -> PrecisePrecision.INSTANCE
			PublisherPrecision.INSTANCE.priority -> PublisherPrecision.INSTANCE
			else -> {
				notifyLoadFailed(ERROR_CODE_ADX_INVALID_PRECISION, "AdxConfiguration precision is invalid for adUnitId: $adUnitId", loadCallback)
				return
			}
		}

		// Success is reported before the callback receives the ad.
		reportLoadSuccess(AD_SOURCE_ID, "", revenue, adParameter.adOptions)
		val loadedAd = AdxInterstitialAd(url, revenue, currencyCode, precision, maximumNumberOfImpressionsPerDay, impressionIntervalInMinute, adParameter as AdRequestConfig)
		loadCallback.onAdLoaded(loadedAd)
	}

	/**
	 * All validation failures pass through here, so the failure report and the callback always get
	 * the same code and message.
	 */
	private fun notifyLoadFailed(code: Int, message: String, loadCallback: AdLoadCallback<InterstitialPlatformAd>) {
		reportLoadFailure(code, message, adParameter.adOptions)
		loadCallback.onAdFailedToLoad(code, message)
	}

	private class AdxInterstitialAd(
		private val url: String,
		private val revenue: Double,
		private val currencyCode: String,
		private val precision: PrioritizedItem,
		@IntRange(from = 1)
		private val maximumNumberOfImpressionsPerDay: Int,
		@IntRange(from = 1)
		private val impressionIntervalInMinute: Long,
		private val parameter: AdRequestConfig,
	) : InterstitialPlatformAd() {
		/**
		 * Scales revenue by 1000, so a revenue of 0.002 gives 2.0.
		 */
		override fun getEcpm(): Double = revenue.times(1000)
		override fun getAdSourceId(): Int = AD_SOURCE_ID
		override fun getParameter(): BaseAdLoadParameter = parameter

		/**
		 * Holds the listener from configure. Each dispatch reads it and skips the outside call
		 * while it is null.
		 */
		private val fullScreenContentCallback = AtomicReference<AdEventListener2>()

		override fun isAvailable(): Boolean {
			val canShowAdByAdxMaxImpressionLimit = AdxImpressionLimiter.forAdUnit(parameter.adUnitId).canShow(maximumNumberOfImpressionsPerDay)
			// The interval is converted from minutes to milliseconds; for example, 5 becomes
			// 300000.
			val canShowAdByAdxImpressionIntervalLimit = AdCooldown.forAdUnit(parameter.adUnitId).canShow(TimeUnit.MINUTES.toMillis(impressionIntervalInMinute))
			logInfo(TAG) { "isReady: canShowAdByAdxMaxImpressionLimit=$canShowAdByAdxMaxImpressionLimit, canShowAdByAdxImpressionIntervalLimit=$canShowAdByAdxImpressionIntervalLimit" }
			return canShowAdByAdxMaxImpressionLimit && canShowAdByAdxImpressionIntervalLimit
		}

		override fun configure(fullScreenContentCallback: AdEventListener2) {
			this.fullScreenContentCallback.set(fullScreenContentCallback)
		}

		override fun show() {
			fullScreenContentCallback.set(null)
		}

		/**
		 * Returns Success once the activity start is requested. Later outcomes arrive only through
		 * the listener below.
		 */
		override fun showAd(showParameter: ActivityScene, showConfig: SoldavanShowConfig): PlatformShowResult {
			logInfo(TAG) { "show: adUnitId=${parameter.adUnitId}, url=$url, revenue=$revenue, currencyCode=$currencyCode, precision=$precision, maximumNumberOfImpressionsPerDay=$maximumNumberOfImpressionsPerDay, impressionIntervalInMinute=$impressionIntervalInMinute" }
			FullscreenAdWebActivity.start(
				context = showParameter.activity,
				url = url,
				enableWebContentsDebugging = false,
				callback = object : AdEventListener2 {
					override fun onAdShown() {
						// The impression is counted before the paid and impression events go out,
						// so the daily count is already updated when listeners hear of it.
						AdxImpressionLimiter.forAdUnit(parameter.adUnitId).commitImpression()
						dispatchOnPaidEvent()
						dispatchAdImpressionEvent()
					}

					override fun onAdDismissed() {
						// The close is recorded with AdCooldown, whose canShow in isAvailable
						// enforces the interval.
						AdCooldown.forAdUnit(parameter.adUnitId).recordClosed()
						dispatchAdClosedEvent()
					}

					override fun onAdFailedToLoad(code: Int, message: String) {
						dispatchAdFailedToShowEvent(code, message)
					}

					override fun onAdClicked() {
						dispatchAdClickedEvent()
					}
				}
			)
			return PlatformShowResult.Success
		}

		override fun reload() {
			dispatchAdClosedEvent()
		}

		private fun dispatchOnPaidEvent() {
			logInfo(TAG) { "dispatchOnPaidEvent" }
			// Combines the configured revenue, the derived eCPM, currency and precision with the
			// request's ad type and ad unit id.
			val adValue = AdPaidInfo(
				revenue,
				this.getEcpm(),
				currencyCode,
				precision,
				parameter.adType,
				AD_SOURCE_ID,
				"",
				parameter.adUnitId
			)
			this.dispatchOnPaidEvent(adValue)
		}

		private fun dispatchAdClosedEvent() {
			// Only the first caller flips the flag, so dismissal and reload together run the close
			// handling once per ad instance.
			if (!this.loadingState.compareAndSet(false, true)) return
			logInfo(TAG) { "dispatchAdClosedEvent" }
			this.onShown(AD_SOURCE_ID, "")
			val cb = fullScreenContentCallback.get()
			cb?.onAdDismissed()
		}

		private fun dispatchAdClickedEvent() {
			logInfo(TAG) { "dispatchAdClickedEvent" }
			this.loadAd(AD_SOURCE_ID, "")
			val cb = fullScreenContentCallback.get()
			cb?.onAdClicked()
		}

		private fun dispatchAdImpressionEvent() {
			logInfo(TAG) { "dispatchAdImpressionEvent" }
			this.onClosed(AD_SOURCE_ID, "")
			val cb = fullScreenContentCallback.get()
			cb?.onAdShown()
		}

		private fun dispatchAdFailedToShowEvent(code: Int, message: String) {
			logInfo(TAG) { "dispatchAdFailedToShowEvent: code: $code, message: $message" }
			this.reportError(code, message, AD_SOURCE_ID, "")
			val cb = fullScreenContentCallback.get()
			cb?.onAdFailedToLoad(code, message)
		}

		companion object {
			private const val TAG = "AdxInterstitialAd"
		}
	}

	companion object {
		/**
		 * This one source id is used in every report and returned by getAdSourceId.
		 */
		private const val AD_SOURCE_ID = -1

		/**
		 * Each validation step in doLoad fails with its own code, so a failure identifies which
		 * field was rejected.
		 */
		private const val ERROR_CODE_ADX_CONFIG_NOT_FOUND = -1000
		private const val ERROR_CODE_ADX_CONFIG_DISABLED = -1034
		private const val ERROR_CODE_ADX_INVALID_URL = -1032
		private const val ERROR_CODE_ADX_NOT_INTERSTITIAL = -1031
		private const val ERROR_CODE_ADX_INVALID_MAX_IMPRESSIONS = -1035
		private const val ERROR_CODE_ADX_INVALID_IMPRESSION_INTERVAL = -1036
		private const val ERROR_CODE_ADX_INVALID_REVENUE = -1037
		private const val ERROR_CODE_ADX_INVALID_CURRENCY_CODE = -1038
		private const val ERROR_CODE_ADX_INVALID_PRECISION = -1039
	}
}
