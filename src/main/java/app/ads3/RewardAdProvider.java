/*
 * Creates and shows reward ads. createAd picks one of three network adapter classes from the
 * calibrated unit's activated type. show takes the loader from the RewardManager singleton,
 * applies the foreground rule, and stamps the unit id on the player. It then drives an
 * InterstitialRequest through network, load-state, freshness, ad and display checks, reporting
 * each failure with failWith before releasing the loader.
 */
package app.ads3;

import ad.report.AdEventReporter;
import ad.report.AdNetworkManager;
import ad.report.AdServiceConfig;

import adapters.AdNetworkAdapter;
import adapters.AdNetworkAltAdapter;
import adapters.AdNetworkLegacyAdapter;

import ads.model.VersionTag;

import ads.player.AbstractAdPlayer;

import android.app.Activity;
import android.content.Context;

import app.ads.events.AdLifecycleListener;

import app.ads.loader.InterstitialRequest;

import app.lifecycle.AppContextHolder;

import app.netconfig.AdUnit;
import app.netconfig.Rule;

import cache.RewardManager;

import loadable.Loadable;

import loaders.RewardLoader;

import locator.ServiceLocator;

/**
 * 激励广告加载器。
 */
public final class RewardAdProvider extends AdProvider {

    @Override
    public final Loadable createAd(String adKey) {
        AppContextHolder holder = AppContextHolder.getInstance();
        Context context = holder.getContext();
        // A null context or rule makes createAd return null, and AdLoadTask reports -102013
        // without caching.
        if (context == null) return null;
        // 获取广告配置
        AdUnit adUnit;
        Rule ruleObj = ((AdServiceConfig)ServiceLocator.getAdService()).getRule(context, adKey);
        if (ruleObj == null) return null;

        adUnit = ruleObj.calibratedUnit;
        // A null unit or any type other than 2 or 3 selects AdNetworkAdapter. Type 2 gives
        // AdNetworkAltAdapter and type 3 gives AdNetworkLegacyAdapter.
        Integer variantType = adUnit != null ? adUnit.activatedType : null;

        // 按激活类型创建广告对象
        Loadable loader;
        if (variantType != null && variantType == 2) {
            loader = new AdNetworkAltAdapter(adKey);
        } else if (variantType != null && variantType == 3) {
            loader = new AdNetworkLegacyAdapter(adKey);
        } else {
            loader = new AdNetworkAdapter(adKey);
        }
        return loader;
    }

    @Override
    public final void show(Activity activity, String adUnitId, String adKey, AdLifecycleListener listener) {
        // #1 尝试获取广告对象
        RewardManager manager = RewardManager.getInstance();
        RewardLoader catheter = (RewardLoader)manager.get(adKey);
        // When no loader is cached, the listener gets -104004 and the method returns without a
        // release.
        if (catheter == null) {
            listener.onError(null, new VersionTag(-104004, 0, null, 4, null));
            return;
        }

        // #2 检查前台展示条件
        Integer nLoadAdType = catheter.request != null ? catheter.request.format : null;
        // Only format 2 or 50 is gated on the foreground state. In the background it gets -104010
        // and returns early.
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
        // The passed unit id overwrites the player's id whatever the player's type, before the
        // type check below.
        if (player != null) {
            player.adUnitId = adUnitId;
            player.eventData.setAdUnitId(adUnitId);
        }
        // Only an InterstitialRequest continues. Other players are released with no callback from
        // this method.
        InterstitialRequest requestObj = catheter.getAd() instanceof InterstitialRequest ? (InterstitialRequest)catheter.getAd() : null;
        if (requestObj != null) {
            requestObj.scheduleTimeoutCheck();

            // Here the tracker is set before the show report rather than after, and still before
            // every failWith below.
            requestObj.tracker = listener;

            if (requestObj.adItem != null) {
                // 上报展示调用
                ((AdEventReporter)ServiceLocator.getAnalyticsLogger()).reportAdCallShow(requestObj.adUnitId == null ? "" : requestObj.adUnitId
                        , requestObj.adItem);
            }

            int nAdType = requestObj.adType;
            // Order matters: an uninitialized network gives -104005 before load state is looked
            // at. With state 3, a fresh request, a present ad and display returning true, no
            // failWith runs at all.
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
                } else if (!requestObj.ad.display(activity)) {
                    // A display that returns false ends with -104009. Any other load state than 3
                    // gives -104006 instead.
                    requestObj.failWith(-104009,
                            0,
                            "show error");
                }
            } else {
                // error (加载未成功)
                requestObj.failWith(-104006,
                        0,
                        "ad not load success");
            }
        }

        // Release runs on every path past the foreground check, including a successful display.
        manager.release(catheter);
    }

    @Override
    public final boolean isReady(String adKey) {
        RewardManager manager = RewardManager.getInstance();
        RewardLoader catheter0 = (RewardLoader)manager.get(adKey);
        // Consults RewardManager only, not loadedAds.
        return catheter0 != null;
    }
}
