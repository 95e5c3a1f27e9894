/*
 * Creates and shows interstitial ads. createAd chooses one of three interstitial classes from the
 * calibrated unit's activated type. show takes the loader from the InterstitialManager singleton,
 * applies the foreground rule, and drives a BannerLoadRequest through the same failure checks as
 * the other full-screen providers. On success it launches a ShowAdAction in the background instead
 * of displaying synchronously, so no show-error code is raised here.
 */
package app.ads3;

import ad.report.AdEventReporter;
import ad.report.AdNetworkManager;
import ad.report.AdServiceConfig;

import ads.model.VersionTag;

import ads.player.AbstractAdPlayer;

import android.app.Activity;
import android.content.Context;

import app.ads.events.AdLifecycleListener;

import app.ads.loader.BannerLoadRequest;
import app.ads.loader.ShowAdAction;

import app.coroutine.CoroutineLaunchers;

import app.lifecycle.AppContextHolder;

import app.netconfig.AdUnit;
import app.netconfig.Rule;

import cache.InterstitialManager;

import interstitial.AltInterstitialAd;
import interstitial.DefaultInterstitialAd;
import interstitial.PremiumInterstitialAd;

import loadable.Loadable;

import loaders.InterstitialLoader;

import locator.ServiceLocator;

/**
 * 插屏广告加载器。
 */
public final class InterstitialAdProvider extends AdProvider {

    @Override
    public final Loadable createAd(String adKey) {
        AppContextHolder holder = AppContextHolder.getInstance();
        Context context = holder.getContext();
        // Returning null for a missing context or rule leaves the key uncached, and the load fails
        // with -102013.
        if (context == null) return null;
        // 获取广告配置
        AdUnit adUnit;
        Rule ruleObj = ((AdServiceConfig)ServiceLocator.getAdService()).getRule(context, adKey);
        if (ruleObj == null) return null;

        adUnit = ruleObj.calibratedUnit;
        // A null unit falls back to DefaultInterstitialAd. Activated type 2 gives the premium
        // class and 3 the alt class.
        Integer variantType = adUnit != null ? adUnit.activatedType : null;

        // 按激活类型创建广告对象
        Loadable loader;
        if (variantType != null && variantType == 2) {
            loader = new PremiumInterstitialAd(adKey);
        } else if (variantType != null && variantType == 3) {
            loader = new AltInterstitialAd(adKey);
        } else {
            loader = new DefaultInterstitialAd(adKey);
        }
        return loader;
    }

    @Override
    public final void show(Activity activity, String adUnitId, String adKey, AdLifecycleListener listener) {
        // #1 尝试获取广告对象
        InterstitialManager manager = InterstitialManager.getInstance();
        InterstitialLoader catheter = (InterstitialLoader)manager.get(adKey);
        // With no cached loader the listener gets -104004 and the method returns without a
        // release.
        if (catheter == null) {
            listener.onError(null, new VersionTag(-104004, 0, null, 4, null));
            return;
        }

        // #2 检查前台展示条件
        Integer nLoadAdType = catheter.request != null ? catheter.request.format : null;
        // The app's foreground state matters only for a request with format 2 or 50. A background
        // app then gets -104010 and an early return that skips release.
        if (catheter.request != null && (nLoadAdType != null && nLoadAdType == 2 || nLoadAdType != null && nLoadAdType == 50)) {
            // 应用不在前台时不展示
            boolean isAppOnForeground = AppContextHolder.getInstance().isAppOnForeground;
            if (!isAppOnForeground) {
                listener.onError(null, new VersionTag(-104010, 0, null, 4, null));
                return;
            }
        }

        // #3 执行广告播放
        AbstractAdPlayer player = catheter.getAd();
        // Unlike the draw and reward providers, the unit id is set only when the player is a
        // BannerLoadRequest. Other players are left untouched and released.
        BannerLoadRequest requestObj = (player instanceof BannerLoadRequest) ? (BannerLoadRequest)player : null;
        if (requestObj != null) {
            requestObj.adUnitId = adUnitId;
            requestObj.eventData.setAdUnitId(adUnitId);

            requestObj.scheduleTimeoutCheck();

            // Because adUnitId was just assigned, the reported id is the one passed in, with an
            // empty string if that was null.
            if (requestObj.adItem != null) {
                // 上报展示调用
                ((AdEventReporter)ServiceLocator.getAnalyticsLogger()).reportAdCallShow(requestObj.adUnitId == null ? "" : requestObj.adUnitId
                        , requestObj.adItem);
            }

            // The listener is stored before the checks, so every outcome below runs with it
            // attached.
            requestObj.tracker = listener;
            int nAdType = requestObj.adType;
            // The first failing check sets the code. An uninitialized network gives -104005 even
            // for a loaded ad, while state 3, a stale request and an initialized network give
            // -104007.
            if (!((AdNetworkManager)ServiceLocator.getConfigProvider()).isNetworkInitialized(nAdType)) {
                // 需要初始化
                requestObj.failWith(-104005,
                        0,
                        "The Network is not initialized");
            } else if (requestObj.loadState == 3) {
                if (!requestObj.isFresh()) {
                    // 过期
                    requestObj.failWith(-104007,
                            0,
                            "ad is expired");
                } else if (requestObj.ad == null) {
                    // 失败
                    requestObj.failWith(-104008,
                            0,
                            "no ad");
                } else {
                    // SUCC
                    ShowAdAction op = new ShowAdAction(requestObj, activity, null);
                    // The show is handed off to a background launcher, so this method returns and
                    // releases the loader without waiting for it to finish.
                    CoroutineLaunchers.launchBackground(op);
                }
            } else {
                // error (加载未成功)
                requestObj.failWith(-104006,
                        0,
                        "ad not load success");
            }
        }

        // Release runs after every path that passed the foreground check, including the
        // asynchronous success path.
        manager.release(catheter);
    }

    @Override
    public final boolean isReady(String adKey) {
        InterstitialManager manager = InterstitialManager.getInstance();
        InterstitialLoader catheter0 = (InterstitialLoader)manager.get(adKey);
        // Only InterstitialManager's cache is consulted.
        return catheter0 != null;
    }
}
