/*
 * Creates and shows express ads for the ad type given at construction. createAd chooses one of
 * three express classes from the calibrated unit's activated type and passes them that type.
 * showInView takes the loader from the ExpressManager singleton and shows a BannerRequest into the
 * container using the width. When the key has nothing cached, it reports an error and registers
 * the listener with the manager.
 */
package app.ads3;

import ad.report.AdServiceConfig;

import ads.model.VersionTag;

import ads.player.AbstractAdPlayer;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.events.AdDisplayListener;

import app.ads.loader.BannerRequest;

import app.lifecycle.AppContextHolder;

import app.netconfig.AdUnit;
import app.netconfig.Rule;

import cache.ExpressManager;

import express.AltExpressAd;
import express.DefaultExpressAd;
import express.PremiumExpressAd;

import loadable.Loadable;

import loaders.ExpressLoader;

import locator.ServiceLocator;

/**
 * Express 广告加载器。
 */
public final class ExpressAdProvider extends AdProvider {

    /**
     * Passed unchanged into every express ad that createAd builds, so one provider instance serves
     * one ad type.
     */
    public final int adType;

    public ExpressAdProvider(int adType) {
        this.adType = adType;
    }

    @Override
    public final Loadable createAd(String adKey) {
        AppContextHolder holder = AppContextHolder.getInstance();
        Context context = holder.getContext();
        // Returning null here or on a missing rule leaves nothing cached, and AdLoadTask reports
        // -102013.
        if (context == null) return null;
        // 获取广告配置
        AdUnit adUnit;
        Rule ruleObj = ((AdServiceConfig)ServiceLocator.getAdService()).getRule(context, adKey);
        if (ruleObj == null) return null;

        adUnit = ruleObj.calibratedUnit;
        // A null unit or a type other than 2 or 3 selects DefaultExpressAd; type 2 gives
        // PremiumExpressAd.
        Integer variantType = adUnit != null ? adUnit.activatedType : null;

        // 按激活类型创建广告对象
        Loadable loader;
        if (variantType != null && variantType == 2) {
            loader = new PremiumExpressAd(adType, adKey);
        } else if (variantType != null && variantType == 3) {
            loader = new AltExpressAd(adType, adKey);
        } else {
            loader = new DefaultExpressAd(adType, adKey);
        }
        return loader;
    }
    @Override
    public final void showInView(ViewGroup container, int width, int height, String adUnitId, String adKey, AdDisplayListener listener) {
        // #1 尝试获取广告对象
        ExpressManager manager = ExpressManager.getInstance();
        ExpressLoader catheter = (ExpressLoader)manager.get(adKey);
        if (catheter != null) {
            AbstractAdPlayer player = catheter.getAd();
            if (player != null) {
                player.adUnitId = adUnitId;
                player.eventData.setAdUnitId(adUnitId);
            }

            // #2 执行广告播放
            player = catheter.getAd();
            // Only a BannerRequest is shown, and height is ignored. Any other player is released
            // without a listener callback from this method.
            if (player instanceof BannerRequest) {
                BannerRequest proxy = (BannerRequest)player;
                proxy.showIn(container, width, listener);
            }
            // The loader is released after the show call returns, on every path where one was
            // found.
            manager.release(catheter);
        } else {
            listener.onError(null, new VersionTag(-104004, 0, null, 4, null));

            // The listener is told of the failure first and is then left pending for the key with
            // the manager.
            manager.addPending(adKey, listener);
        }
    }

    @Override
    public final boolean isReady(String adKey) {
        ExpressManager manager = ExpressManager.getInstance();
        ExpressLoader catheter0 = (ExpressLoader)manager.get(adKey);
        // Checks only ExpressManager's cache, not loadedAds.
        return catheter0 != null;
    }
}
