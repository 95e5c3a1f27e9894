/*
 * Connects a remotely configured list of ad units to the Google Mobile Ads preload API, then wraps
 * the preloaded ads in the app's own cache types. startPreload finds a foreground activity, or
 * waits until one is created. It builds configurations through buildPreloadConfigs and passes them
 * to MobileAds.startPreload on the main dispatcher, with a callback that reports each unit id that
 * has ads ready. collectAvailableAds later polls those ads for one ad type and wraps each one in a
 * loader ad and a CacheAd. Both paths read Configuration.default and skip units whose switch is
 * off.
 */
package soldavan.multiplatform

import app.ads6.AdType
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.preload.PreloadCallback
import com.google.android.gms.ads.preload.PreloadConfiguration
import com.google.android.gms.ads.rewarded.RewardedAd
import app.admob.AdmobInterstitialLoader
import app.admob.AdmobOpenAdLoader
import app.admob.AdmobRewardedLoader
import app.admob.extractAdapterInfo
import app.ads6.AdTypeValue
import app.ads6.AdmobSharingAdPollParameter
import app.ads6.AdmobSharingManager
import app.ads6.AdRequestConfig
import app.ads6.AdUnitRequest
import app.ads6.InterstitialAdRequest2
import app.ads6.HasCacheParameter
import app.ads6.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each of the four lambdas builds the poll parameter from the activity alone, so the result is the
 * same whichever kind of show parameter is converted.
 */
public fun <PlatformAdShowParameter> createPlatformAdPollParameter(
  parameter: PlatformAdShowParameter,
): AdmobSharingAdPollParameter {
  return convertShowParameter(
    parameter,
    { AdmobSharingAdPollParameter(it.activity) },
    { AdmobSharingAdPollParameter(it.activity) },
    { AdmobSharingAdPollParameter(it.activity) },
    { AdmobSharingAdPollParameter(it.activity) },
  )
}

/**
 * Only the activity is carried over from the cache parameter.
 */
public fun createAdPollParameter(parameter: HasCacheParameter): AdmobSharingAdPollParameter {
  return AdmobSharingAdPollParameter(parameter.activity)
}

public fun AdmobSharingManager.collectAvailableAds(
  parameter: AdmobSharingAdPollParameter,
  @AdTypeValue adType: Int,
): List<CacheAd<out AdBase>>? {
  // Returns null for unsupported types, which is different from an empty list.
  if (adType !in defaultAdTypes()) {
    return null
  }
  // The result is also null when Configuration.default, its admobSharing or its adUnits is null.
  // It is an empty list when no enabled unit of this type has an ad ready.
  return Configuration.default?.let { it.versionValue to it.admobSharing }?.let { (version, sharingConfig) ->
    val activity = parameter.activity
    sharingConfig?.adUnits?.asSequence()
      ?.filter { it.isSwitchEnabled }
      ?.filter { it.adType == adType }
      ?.mapNotNull { adUnit ->
        when (adType) {
          // The SDK is polled only after it reports an ad available for this unit id. Units of any
          // type except interstitial, rewarded and app open give nothing.
          AdType.INTERSTITIAL -> if (InterstitialAd.isAdAvailable(activity, adUnit.id)) {
            adUnit to InterstitialAd.pollAd(activity, adUnit.id)
          } else {
            null
          }
          AdType.REWARDED -> if (RewardedAd.isAdAvailable(activity, adUnit.id)) {
            adUnit to RewardedAd.pollAd(activity, adUnit.id)
          } else {
            null
          }
          AdType.APP_OPEN -> if (AppOpenAd.isAdAvailable(activity, adUnit.id)) {
            adUnit to AppOpenAd.pollAd(activity, adUnit.id)
          } else {
            null
          }
          else -> null
        }
      }
      ?.mapNotNull { pair ->
        val adUnit = pair.first
        // For example, unit number 3 gets the tag "AdmobSharing_3", which goes into the request
        // config of the wrapped ad.
        val tag = "AdmobSharing_" + adUnit.number
        // The ad source id is -1 when the response has no adapter info.
        when (val ad = pair.second) {
          is InterstitialAd -> adUnit to AdmobInterstitialLoader.AdmobInterstitialAd(
            ad.responseInfo.extractAdapterInfo()?.adSourceId ?: -1,
            ad,
            AdRequestConfig(ad.adUnitId, 0L, 2, "", tag, version),
          )
          is RewardedAd -> adUnit to AdmobRewardedLoader.AdmobRewardedAd(
            ad.responseInfo.extractAdapterInfo()?.adSourceId ?: -1,
            ad,
            AdUnitRequest(ad.adUnitId, 0L, 2, "", tag, version),
          )
          is AppOpenAd -> adUnit to AdmobOpenAdLoader.AdmobOpenAd(
            ad.responseInfo.extractAdapterInfo()?.adSourceId ?: -1,
            ad,
            InterstitialAdRequest2(ad.adUnitId, 0L, 2, "", tag, version),
          )
          else -> null
        }
      }
      ?.map { pair ->
        val adUnit = pair.first
        val ad = pair.second
        // The cache key is the request config's adUnitId, which was set from the polled ad's own
        // adUnitId above.
        CacheAd(ad, ad.getParameter().adUnitId, 0L, adUnit.number)
      }
      ?.toList()
  }
}

// Without a current activity, preloading starts once an activity is created.
public fun AdmobSharingManager.startPreload(
  tag: String,
  onAdsAvailable: (Version?, List<AdmobSharingAdUnit>, String, Int) -> Unit,
) {
  // With an activity already in the foreground, preloading starts at once. Otherwise it is
  // deferred until the creation notifier fires.
  val activity = ForegroundActivityTracker.topActivity
  if (activity == null) {
    logInfo(tag) {
      "startPreload: waiting for any activity created!"
    }
    // Configs are built when the activity is created, not now, so they reflect the switches and
    // configuration at that moment.
    ForegroundActivityTracker.activityCreatedNotifier.subscribeActivity { anyActivity ->
      logInfo(tag) {
        "startPreload: activity is created!: $anyActivity"
      }
      val preloadConfigs = buildPreloadConfigs(tag)
      if (preloadConfigs == null) {
        logInfo(tag) {
          "startPreload: preloadConfigs is null."
        }
        return@subscribeActivity
      }
      // Any exception from MobileAds.startPreload is caught and reported as an ErrorDetectionEvent
      // instead of being thrown to the caller.
      CoroutineScope(Dispatchers.Main).launch {
        runCatching {
          MobileAds.startPreload(
            anyActivity,
            preloadConfigs.second,
            createPreloadCallback(tag, onAdsAvailable, preloadConfigs.first.first, preloadConfigs.first.second),
          )
        }.onSuccess {
          logInfo(tag) {
            "startPreload: success."
          }
        }.onFailure { e ->
          val message = "Failed to start preload: " + e.message + ", stackTrace: " + e.stackTraceToString()
          ErrorDetectionEvent("AdmobSharingDetection", message).track()
        }
      }
    }
  } else {
    logInfo(tag) {
      "startPreload: activity is READY: $activity"
    }
    val preloadConfigs = buildPreloadConfigs(tag)
    if (preloadConfigs == null) {
      logInfo(tag) {
        "startPreload: preloadConfigs is null."
      }
      return
    }
    // Same launch as the deferred path, but it uses the activity that is already on top.
    CoroutineScope(Dispatchers.Main).launch {
      runCatching {
        MobileAds.startPreload(
          activity,
          preloadConfigs.second,
          createPreloadCallback(tag, onAdsAvailable, preloadConfigs.first.first, preloadConfigs.first.second),
        )
      }.onSuccess {
        logInfo(tag) {
          "startPreload: success."
        }
      }.onFailure { e ->
        val message = "Failed to start preload: " + e.message + ", stackTrace: " + e.stackTraceToString()
        ErrorDetectionEvent("AdmobSharingDetection", message).track()
      }
    }
  }
}

/**
 * The checks run in order, and the first one that fails logs the reason and returns null. On
 * success the result is ((version, enabled units), preload configs).
 */
public fun buildPreloadConfigs(
  tag: String,
): Pair<Pair<Version?, List<AdmobSharingAdUnit>>, List<PreloadConfiguration>>? {
  if (!isGlobalSwitchOn()) {
    logInfo(tag) {
      "Global Switch is off!"
    }
    return null
  }
  if (!ImpressionLimiter.INSTANCE.isUnderImpressionLimit()) {
    logInfo(tag) {
      "Ad Impression Limit!"
    }
    return null
  }
  val configurationPair = Configuration.default?.let { it.versionValue to it.admobSharing }
  val configuration = configurationPair?.second
  val version = configurationPair?.first
  if (configuration == null) {
    logInfo(tag) {
      "Admob sharing configuration is null!"
    }
    return null
  }
  if (!configuration.isSwitchEnabled) {
    logInfo(tag) {
      "Admob sharing switch is off!"
    }
    return null
  }
  // Only this enabled list is reported to onAdsAvailable, so disabled units are never passed on.
  val adUnitList = configuration.adUnits.filter { it.isSwitchEnabled }
  if (adUnitList.isEmpty()) {
    logInfo(tag) {
      "No valid ad unit in admob sharing configuration!"
    }
    return null
  }
  val rawAdUnitList = version to adUnitList
  // A unit whose type has no AdFormat is dropped from the preload list but stays in the reported
  // unit list. For example, units of types 1 and 99 give two reported units but only one
  // PreloadConfiguration.
  val preloadConfigList = adUnitList.mapNotNull { adUnit ->
    val adFormat = toAdFormat(adUnit.adType)
    if (adFormat == null) {
      null
    } else {
      PreloadConfiguration.Builder(adUnit.id, adFormat).setBufferSize(adUnit.bufferSize).build()
    }
  }
  return rawAdUnitList to preloadConfigList
}

/**
 * The version and unit list are captured when the callback is created, so later configuration
 * changes do not reach it.
 */
private fun createPreloadCallback(
  tag: String,
  callback: (Version?, List<AdmobSharingAdUnit>, String, Int) -> Unit,
  version: Version?,
  adUnits: List<AdmobSharingAdUnit>,
): PreloadCallback = object : PreloadCallback {
  override fun onAdsAvailable(preloadConfig: PreloadConfiguration) {
    logInfo(tag) {
      "Preload ad for " + preloadConfig.adFormat + " is available."
    }
    // The callback gets the unit id and the app's ad type code for each configuration whose ads
    // became available.
    callback(version, adUnits, preloadConfig.adUnitId, toAdType(preloadConfig.adFormat))
  }

  // Exhaustion is only logged and nobody is notified.
  override fun onAdsExhausted(preloadConfig: PreloadConfiguration) {
    logInfo(tag) {
      "Preload ad for configuration " + preloadConfig.adFormat + " is exhausted."
    }
  }
}

@AdTypeValue
private fun toAdType(format: AdFormat): Int = when (format) {
  AdFormat.BANNER -> AdType.BANNER
  // Rewarded interstitial is folded into interstitial. toAdFormat never produces
  // REWARDED_INTERSTITIAL, so this mapping cannot be reversed.
  AdFormat.INTERSTITIAL, AdFormat.REWARDED_INTERSTITIAL -> AdType.INTERSTITIAL
  AdFormat.REWARDED -> AdType.REWARDED
  AdFormat.NATIVE -> AdType.NATIVE
  AdFormat.APP_OPEN_AD -> AdType.APP_OPEN
}

// Ad type codes: 1 interstitial, 2 rewarded, 3 native, 4 app open, 5 banner.
public fun toAdFormat(@AdTypeValue adType: Int): AdFormat? = when (adType) {
  AdType.INTERSTITIAL -> AdFormat.INTERSTITIAL
  AdType.REWARDED -> AdFormat.REWARDED
  AdType.NATIVE -> AdFormat.NATIVE
  AdType.APP_OPEN -> AdFormat.APP_OPEN_AD
  AdType.BANNER -> AdFormat.BANNER
  else -> null
}
