/*
 * Receives the outcome of the ad network initialization that AdLoader2.load starts. On error it
 * reports code 207 and tells the loader's listener the load failed. On success it gets or creates
 * the player through getAd, resets its timing and price and marks loadState 1. It then checks
 * connectivity and calls startWithParams with the extras. If the player is still in state 1
 * afterwards, it may preload by position and then schedules a timeout.
 */
package ads.loader;

import ad.report.AdEventReporter;

import app.ixdabex.AdManagerProvider;
import app.coroutine.NetworkConnectivity;
import app.coroutine.NetworkInfoUtils;
import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;
import app.netconfig.AdUnit;
import app.network.DispatcherHolder;

import ads.model.AdPriceInfo;
import ads.player.AbstractAdPlayer;

import callbacks.AdNetworkCallback;

import locator.ServiceLocator;

import analytics.AdAnalyticsLogger;

import listeners.AdLoadListener2;

import kotlin.Lazy;

import java.util.HashMap;

public final class AdLoadCallback implements AdNetworkCallback {
  public final AdLoader2 loader;

  public final HashMap extras;

  public AdLoadCallback(AdLoader2 adLoader, HashMap extras) {
    this.loader = adLoader;
    this.extras = extras;
  }

  @Override
  public final void onError(int errorCode, String message) {
    AdUnit request = this.loader.request;
    // Reporting is skipped only when a request exists with network 0; a null request still
    // reports.
    if (request == null || request.network != 0) {
      AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
      String adUnitId = this.loader.adUnitId;
      AdUnit requestInfo = this.loader.request;

      ((AdEventReporter) logger).reportError(207, adUnitId, "Ad Network init failed", requestInfo);
    }

    AdLoadListener2 listener = this.loader.listener;
    if (listener != null) {
      // -102002 is the same failure code that load sends when no network config is found.
      listener.onLoadFailed(-102002, 0);
    }
  }

  @Override
  public final void onSuccess() {
    AbstractAdPlayer ad = this.loader.getAd();
    if (ad == null) {
      AdUnit request = this.loader.request;
      if (request == null || request.network != 0) {
        AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
        String adUnitId = this.loader.adUnitId;
        AdUnit requestInfo = this.loader.request;


        ((AdEventReporter) logger).reportError(208, adUnitId, "Ad is null", requestInfo);
      }
    }

    if (ad != null) {
      HashMap extras = this.extras;

      // Timing is reset before the start so the timeout and load measurements begin from this
      // point.
      ad.lastActiveMillis = 0L;
      ad.loadStartNanos = System.nanoTime();

      AdPriceInfo eventData = ad.eventData;
      AdUnit adItem = ad.adItem;
      // Falls back to 0.01 when the player has no ad item.
      eventData.setPrice(adItem != null ? adItem.cpm : 0.01);

      ad.loadState = 1;

      DispatcherHolder networkMonitor = NetworkInfoUtils.networkMonitor;
      Lazy adKey = ActivityLifecycleTracker.lazyInstance;

      if (!NetworkConnectivity.isNetworkConnected(AppContextHolder.getInstance().getContext())) {
        // Without connectivity the flow stops here with code 209 and error -101002, and
        // startWithParams is never called.
        AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
        String pageKey = ad.pageKey;

        ((AdEventReporter) logger).reportError(209, pageKey, "Ad is null", adItem);
        ad.reportError(-101002, 0, "ERROR_NO_NETWORK");
        return;
      }

      ad.startWithParams(extras);

      // loadState is checked again because startWithParams can change it; only a player still at 1
      // gets preloading and a timeout.
      if (ad.loadState == 1) {
        int adType = ad.adType;
        if (adType != 22) {
          // Re-read: startWithParams may have replaced the ad item.
          AdUnit currentItem = ad.adItem;
          if (currentItem != null) {
            int position = currentItem.position;
            // Positions 2 and 3 each preload through the manager of the same number; other
            // positions, a null item and ad type 22 skip preloading.
            if (position != 2) {
              if (position == 3) {
                AdManagerProvider.get(3).preload(currentItem);
              }
            } else {
              AdManagerProvider.get(2).preload(currentItem);
            }
          }
        }
        ad.scheduleDelayedTimeout();
      }
    }
  }
}
