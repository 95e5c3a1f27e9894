/*
 * Wraps a single ad and turns its lifecycle callbacks into analytics events, limiter updates and
 * shared-ad preloads. Subclasses supply the ad type, load parameter, source id and the load, show
 * and reload operations. Each callback reads getParameter() again, so each event carries the
 * session, scene and unit values present when the callback runs. Paid events go to several revenue
 * trackers. On the main dispatcher, they also prune and append a local revenue report store and
 * may trigger revenue monitoring.
 */
package soldavan.multiplatform

import soldavan.multiplatform.db.AD_REVENUE_DATABASE_IMPL
import app.ads6.AdPaidInfo
import app.ads6.PreferenceKey
import app.ads6.AdType
import app.ads6.AdTypeValue
import app.ads6.BaseAdLoadParameter
import app.ads6.PreloadOnly
import app.ads6.ReportOnly
import app.ads6.logInfo
import app.ads6.runDelayed
import app.ads6.tryPreloadSharedAdWhenAdDismissed
import app.ads6.tryPreloadSharedAdWhenAdFailedToShow
import app.ads6.tryPreloadSharedAdWhenAdImpression
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

abstract class AdBase {

	companion object {
		const val TAG = "AdBase"
	}

	@AdTypeValue
	abstract fun getAdType(): Int

	abstract fun isAvailable(): Boolean

	abstract fun reload()

	abstract fun show()

	abstract fun getParameter(): BaseAdLoadParameter

	/**
	 * Open so a subclass can report a live eCPM; by default it falls back to the configured
	 * estimate from findEcpm.
	 */
	open fun getEcpm(): Double? {
		return findEcpm()
	}

	/**
	 * Returns the estimatedEcpm of the first config whose adUnitId matches, whose adType equals
	 * the parameter's priority and whose network equals the parameter's adType; null when there
	 * are no configs or none match.
	 */
	fun findEcpm(): Double? =
		getParameter().let { param ->
			EstimatedEcpmConfiguration.getConfigs()
				?.find { config ->
					config.adUnitId == param.adUnitId &&
							(config.adType == param.priority &&
									config.network == param.adType)
				}
				?.estimatedEcpm
		}

	/**
	 * Starts false and is never changed by this class.
	 */
	val loadingState = MutableStateFlow(false)

	/**
	 * Writes into the object returned by getParameter(); the events below read sceneName from
	 * getParameter() when they are built.
	 */
	fun setSceneName(sceneName: String) {
		getParameter().sceneName = sceneName
	}

	@ReportOnly
	abstract fun getAdSourceId(): Int

	/**
	 * Records a click: it registers the session with CtrLimiter, passing a callback that reloads
	 * this ad 500 ms later if the limiter force-closes it, then tracks a click event.
	 */
	fun loadAd(
		@ReportOnly adSourceId: Int,
		adSourcePlacementId: String
	) {
		val param: BaseAdLoadParameter = getParameter()
		// Click event tracking for CTR session activity
		CtrLimiter.onAdClicked(
			sessionId = param.sessionId,
			onAdForceClosed = { scheduleReload(this) }
		)

		ImpressionOrClickOrCloseAnalyzer.createClick(
			sessionId = param.sessionId,
			sceneName = param.sceneName,
			adUnitId = param.adUnitId,
			adSourcePlacementId = adSourcePlacementId,
			networkName = adSourceId,
			adType = getAdType(),
			mediation = param.adType,
		).track()
	}

	/**
	 * Records a close: it notifies the fullscreen interval limit for fullscreen types, clears the
	 * session's CTR activity, requests a shared-ad preload for the scene, then tracks a close
	 * event.
	 */
	fun onShown(
		@ReportOnly adSourceId: Int,
		adSourcePlacementId: String
	) {
		val adType: Int = getAdType()
		if (AdType.isFullScreen(adType)) {
			FullscreenAdImpressionIntervalLimit.onAdClosed(adType)
		}
		val param: BaseAdLoadParameter = getParameter()
		CtrLimiter.clearSessionActivity(param.sessionId)

		tryPreloadSharedAdWhenAdDismissed(param.sceneName)

		ImpressionOrClickOrCloseAnalyzer.createClose(
			sessionId = param.sessionId,
			sceneName = param.sceneName,
			adUnitId = param.adUnitId,
			adSourcePlacementId = adSourcePlacementId,
			networkName = adSourceId,
			adType = adType,
			mediation = param.adType,
		).track()
	}

	/**
	 * Tracks a failed show after requesting a shared-ad preload for the scene; adSerSourceId is
	 * sent as the error code and message as the result text.
	 */
	fun reportError(
		@PreloadOnly adSerSourceId: Int,
		message: String,
		@ReportOnly adSourceId: Int,
		adSourcePlacementId: String
	) {
		val param: BaseAdLoadParameter = getParameter()
		tryPreloadSharedAdWhenAdFailedToShow(param.sceneName)

		ImpressionOrClickOrCloseAnalyzer.createShow(
			sessionId = param.sessionId,
			sceneName = param.sceneName,
			adUnitId = param.adUnitId,
			adSourcePlacementId = adSourcePlacementId,
			networkName = adSourceId,
			adType = getAdType(),
			mediation = param.adType,
			errorCode = adSerSourceId,
			resultMessage = message,
		).track()
	}

	/**
	 * Records a successful show, tracked as errorCode 200 with an empty message; the source id is
	 * counted by ImpressionLimiter only after the event is tracked.
	 */
	fun onClosed(
		@ReportOnly adSourceId: Int,
		adSourcePlacementId: String
	) {
		val param: BaseAdLoadParameter = getParameter()
		CtrLimiter.trackSessionActivity(param.sessionId)

		tryPreloadSharedAdWhenAdImpression(param.sceneName)

		val adType: Int = getAdType()
		if (AdType.isFullScreen(adType)) {
			FullscreenAdImpressionIntervalLimit.onAdClosed(adType)
		}
		ImpressionOrClickOrCloseAnalyzer.createShow(
			sessionId = param.sessionId,
			sceneName = param.sceneName,
			adUnitId = param.adUnitId,
			adSourcePlacementId = adSourcePlacementId,
			networkName = adSourceId,
			adType = adType,
			mediation = param.adType,
			errorCode = 200,
			resultMessage = "",
		).track()

		ImpressionLimiter.INSTANCE.onAdSourceShown(adSourceId)
	}

	/**
	 * Builds revenue events from the paid info plus the current parameter, then does the database
	 * work asynchronously, so this method returns before the report is stored.
	 */
	fun dispatchOnPaidEvent(adPaidInfo: AdPaidInfo) {
		val param: BaseAdLoadParameter = getParameter()
		AdPaidRevenueEvent(
			sessionId = param.sessionId,
			sceneName = param.sceneName,
			adUnitId = param.adUnitId,
			adSourcePlacementId = adPaidInfo.adSourcePlacementId,
			networkName = adPaidInfo.adSourceId,
			adType = getAdType(),
			mediation = param.adType,
			revenue = adPaidInfo.revenue,
			currency = adPaidInfo.currencyCode,
			ecpmPrecision = adPaidInfo.precision.priority,
		).track()

		adPaidInfo.trackAdjustAdRevenue()

		adPaidInfo.logAdImpression()

		adPaidInfo.trackRevenueEvent()

		if (AdType.isFullScreen(getAdType())) {  // Only for Fullscreen Ads
			adPaidInfo.trackSecondRevenueEvent()
			adPaidInfo.trackFirstDayHighRevenue()
			adPaidInfo.trackNextDayHighRevenue()
		}

		adPaidInfo.trackCumulativeRevenue()

		// Each call starts a new coroutine on the main dispatcher; createTime is taken when the
		// coroutine runs.
		CoroutineScope(Dispatchers.Main).launch {
			val report = AdDeductUnqualifiedReport(
				revenue = adPaidInfo.revenue,
				eCPM = adPaidInfo.eCPM,
				currencyCode = adPaidInfo.currencyCode,
				precision = adPaidInfo.precision.priority,
				networkId = param.adType,
				adSourceId = adPaidInfo.adSourceId,
				adSourcePlacementId = adPaidInfo.adSourcePlacementId,
				adUnitId = param.adUnitId,
				adType = getAdType(),
				createTime = Clock.System.now().toEpochMilliseconds(),
			)
			// The cutoff is seven calendar days back in the system time zone, e.g. now on day 10
			// at 12:00 gives day 3 at 12:00. In debug builds a failure is rethrown as
			// IllegalStateException, ending the coroutine before the insert; otherwise it is
			// reported and the insert still runs.
			try {  // Delete old reports older than 7 days
				AD_REVENUE_DATABASE_IMPL.deleteOldReports(
					Clock.System.now().minus(7, DateTimeUnit.DAY, TimeZone.currentSystemDefault()).toEpochMilliseconds()
				)
			} catch (e: Throwable) {
				if (SoldavanPlatform.getInstance().isDebug) {
					throw IllegalStateException("(Only Crash on DEBUG) Failed to delete old reports: ${e.message}")
				} else {
					ErrorDetectionEvent("DatabaseDeleteOldReportsError", e.message ?: "").track()
				}
			}
			try {  // Insert the new report to database
				AD_REVENUE_DATABASE_IMPL.insertReport(report)
			} catch (e: Throwable) {
				if (SoldavanPlatform.getInstance().isDebug) {
					throw IllegalStateException("(Only Crash on DEBUG) Failed to insert report: ${e.message}")
				} else {
					ErrorDetectionEvent("DatabaseInsertReportError", e.message ?: "").track()
				}
			}

			logInfo(TAG) {  // Log the first open time for debugging
				val firstOpenTime = SoldavanPlatform.getInstance().newUserFirstOpenTime.invoke()
				"dispatchOnPaidEvent: userFirstOpenTime=$firstOpenTime, formatted: ${
					Instant.fromEpochMilliseconds(
						firstOpenTime
					).toLocalDateTime(TimeZone.currentSystemDefault())
				}"
			}

			trackAeoEvents()  // AEO events tracking

			// The report reaches AdRevenueMonitor only for a new user or when the
			// hasAlreadyAdDeductUnqualifiedReport preference is true, which defaults to false.
			if (SoldavanPlatform.getInstance().isNewUser.invoke() ||
				SoldavanPlatform.getInstance().sharedPreference
					.getBoolean(PreferenceKey.hasAlreadyAdDeductUnqualifiedReport, false)
			) {
				AdRevenueMonitor.checkAndReport(report)
			}
		}
	}

	/**
	 * Reloads the given ad after a 500 ms delay; loadAd passes this instance.
	 */
	private fun scheduleReload(adBase: AdBase) {
		runDelayed(500) { reloadNow(adBase) }
	}

	private fun reloadNow(adBase: AdBase) {
		adBase.reload()
	}

	/**
	 * Calls getEcpm(), so each call may search the eCPM configs.
	 */
	override fun toString(): String {
		return super.toString() + " - [adType:${getAdType()},ecpm:${getEcpm()},AdSourceId:${getAdSourceId()},Parameter:${getParameter()}]"
	}
}
