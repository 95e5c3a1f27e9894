/*
 * Base for per-ad-unit loaders. load looks up a network configuration by the request's format and
 * initializes it with an AdLoadCallback, or reports code 206 and sends a -102002 failure to the
 * listener when none exists. getAd creates the player through the subclass's createAd only when
 * none is cached. It keeps the player in the volatile ad field and rebinds page key, ad unit,
 * metadata and timeout on every call. A price set here overrides the request's pricing once it is
 * above 0.01.
 */
package ads.loader;

import networks.ConfigEntry;

import ad.report.AdEventReporter;
import ad.report.AdNetworkManager;

import ads.player.AbstractAdPlayer;

import app.netconfig.AdPricing;
import app.netconfig.AdUnit;

import locator.ServiceLocator;

import analytics.AdAnalyticsLogger;
import services.ConfigProvider;

import listeners.AdLoadListener2;

import mediation.ConfigValue;

import metadata.AdMetadata;

import java.util.HashMap;

public abstract class AdLoader2 {
  public final String adUnitId;

  public final AdUnit request;

  public AdLoadListener2 listener;

  public volatile AbstractAdPlayer ad;

  public boolean initialized;

  public double price;

  public AdLoader2(String id, String adUnitId, AdUnit request) {
    this.adUnitId = adUnitId;
    this.request = request;
  }

  public final double getPrice() {
    // Example: a price of 0.005 with a request present falls back to AdPricing; with no request
    // the result is 0.0.
    double price = this.price;
    if (price > 0.01D) {
      return price;
    } else {
      AdUnit request = this.request;
      return request != null ? AdPricing.getPrice(request) : 0.0D;
    }
  }

  public abstract Object createAd(AdUnit request);

  public final void setPrice(double price) {
    this.price = price;
    AdUnit request = this.request;
    if (request != null) {
      // Also writes the value into request.minBid, so the shared AdUnit carries the same bid.
      request.minBid = price;
    }
  }

  public final void load(HashMap extras) {
    ConfigProvider provider = ServiceLocator.getConfigProvider();

    AdUnit request = this.request;
    // Format 0 is looked up when there is no request.
    int format = request != null ? request.format : 0;
    ConfigEntry network = ((AdNetworkManager) provider).getNetwork(format);
    if (network != null) {
      AdLoadCallback callback = new AdLoadCallback(this, extras);
      ((ConfigValue) network).initialize(callback);
    } else {
      AdUnit requestInfo = this.request;
      if (requestInfo == null || requestInfo.network != 0) {
        AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
        String adUnitId = this.adUnitId;
        AdUnit reportedRequest = this.request;

        ((AdEventReporter) logger).reportError(206, adUnitId, "Ad Network is null", reportedRequest);
      }

      AdLoadListener2 listener = this.listener;
      if (listener != null) {
        listener.onLoadFailed(-102002, 0);
      }
    }

  }

  /**
   * synchronized so only one thread can create and cache a player at a time; later callers reuse
   * the cached ad.
   */
  public final synchronized AbstractAdPlayer getAd() {
    AbstractAdPlayer player = this.ad;
    if (player == null) {
      player = (AbstractAdPlayer) createAd(this.request);
    }

    if (player != null) {
      String adUnitId = this.adUnitId;
      AdUnit adUnit = this.request;
      player.pageKey = adUnitId;
      player.adItem = adUnit;
      AdMetadata.bind(player.eventData, adUnit);

      AdUnit currentRequest = this.request;
      // pool is taken as seconds: pool 90 gives 90000 ms, which exceeds 60000 and is applied; 60
      // or less leaves the player's timeout unchanged.
      long timeoutMs = (currentRequest != null ? currentRequest.pool : 0) * 1000L;
      if (timeoutMs > 60000L) {
        player.timeoutMs = timeoutMs;
      }

      // This pair of source and ad type always gets this fixed timeout, overriding the pool-based
      // value.
      if (player.sourceType == 5 && player.adType == 2) {
        player.timeoutMs = 13800000L;
      }

      this.ad = player;
    }

    return player;
  }
}
