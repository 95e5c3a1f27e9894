/*
 * Creates and shows feed ads. createAd picks one of three feed classes from the activated type of
 * the rule's calibrated unit. showInView takes the loader from the FeedManager singleton, stamps
 * the unit id on its player and shows a NativeRequest into the container. When nothing is cached
 * for the key, the listener gets an error and is then registered as pending.
 */
package app.ads3;

import ad.report.AdServiceConfig;

import ads.model.VersionTag;

import ads.player.AbstractAdPlayer;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.events.AdDisplayListener;

import app.ads.loader.NativeRequest;

import app.lifecycle.AppContextHolder;

import app.netconfig.AdUnit;
import app.netconfig.Rule;

import cache.FeedManager;

import feed.AltFeedAd;
import feed.DefaultFeedAd;
import feed.PremiumFeedAd;

import loadable.Loadable;

import loaders.FeedLoader;

import locator.ServiceLocator;

/**
 * 信息流广告加载器。
 */
public final class FeedAdProvider extends AdProvider {

    @Override
    public final Loadable createAd(String adKey) {
        AppContextHolder holder = AppContextHolder.getInstance();
        Context context = holder.getContext();
        // A null context or rule returns null, so AdLoadTask caches nothing and reports -102013.
        if (context == null) return null;
        // 获取广告配置
        AdUnit adUnit;
        Rule ruleObj = ((AdServiceConfig)ServiceLocator.getAdService()).getRule(context, adKey);
        if (ruleObj == null) return null;

        adUnit = ruleObj.calibratedUnit;
        // A missing calibrated unit makes variantType null, which picks DefaultFeedAd; 2 picks
        // PremiumFeedAd and 3 picks AltFeedAd.
        Integer variantType = adUnit != null ? adUnit.activatedType : null;

        // 按激活类型创建广告对象
        Loadable loader;
        if (variantType != null && variantType == 2) {
            loader = new PremiumFeedAd(adKey);
        } else if (variantType != null && variantType == 3) {
            loader = new AltFeedAd(adKey);
        } else {
            loader = new DefaultFeedAd(adKey);
        }
        return loader;
    }

    @Override
    public final void showInView(ViewGroup container, int width, int height, String adUnitId, String adKey, AdDisplayListener listener) {
        // #1 尝试获取广告对象
        FeedManager manager = FeedManager.getInstance();
        FeedLoader catheter = (FeedLoader)manager.get(adKey);
        if (catheter != null) {
            AbstractAdPlayer player = catheter.getAd();
            if (player != null) {
                player.adUnitId = adUnitId;
                player.eventData.setAdUnitId(adUnitId);
            }

            // #2 执行广告播放
            NativeRequest requestObj = catheter.getAd() instanceof NativeRequest ? (NativeRequest)catheter.getAd() : null;
            if (requestObj != null) {
                requestObj.showIn(container, height, listener);
            }
            // Release follows the show call whether or not anything was shown.
            manager.release(catheter);
        } else {
            listener.onError(null, new VersionTag(-104004, 0, null, 4, null));

            // The error goes out before the listener is added as pending with FeedManager for this
            // key.
            manager.addPending(adKey, listener);
        }
    }

    @Override
    public final boolean isReady(String adKey) {
        FeedManager manager = FeedManager.getInstance();
        FeedLoader catheter0 = (FeedLoader)manager.get(adKey);
        // Ready reflects FeedManager's cache alone.
        return catheter0 != null;
    }
}
