/*
 * Creates and shows native express ads. createAd chooses among RewardedAdLoader, BannerAdLoader2
 * and NativeAdLoader2 from the calibrated unit's activated type. showInView takes the loader from
 * the NativeExpressManager singleton and branches on the player's runtime type: a NativeRequest is
 * shown sized by height, and a BannerRequest sized by width. When nothing is cached for the key,
 * the listener gets an error and is registered as pending.
 */
package app.ads3;

import ad.report.AdServiceConfig;

import ads.model.VersionTag;

import ads.player.AbstractAdPlayer;

import ads2.BannerAdLoader2;
import ads2.NativeAdLoader2;
import ads2.RewardedAdLoader;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.events.AdDisplayListener;

import app.ads.loader.BannerRequest;
import app.ads.loader.NativeRequest;

import app.lifecycle.AppContextHolder;

import app.netconfig.AdUnit;
import app.netconfig.Rule;

import cache.NativeExpressManager;

import loadable.Loadable;

import loaders.NativeExpressLoader;

import locator.ServiceLocator;

/**
 * 原生模板广告加载器。
 */
public final class NativeExpressAdProvider extends AdProvider {

    @Override
    public final Loadable createAd(String adKey) {
        AppContextHolder holder = AppContextHolder.getInstance();
        Context context = holder.getContext();
        // Null here or for the rule means AdLoadTask caches nothing and reports -102013.
        if (context == null) return null;
        // 获取广告配置
        AdUnit adUnit;
        Rule ruleObj = ((AdServiceConfig)ServiceLocator.getAdService()).getRule(context, adKey);
        if (ruleObj == null) return null;

        adUnit = ruleObj.calibratedUnit;
        // A missing unit or a type other than 2 or 3 gives NativeAdLoader2. Type 2 gives
        // RewardedAdLoader and type 3 gives BannerAdLoader2.
        Integer variantType = adUnit != null ? adUnit.activatedType : null;

        // 按激活类型创建广告对象
        Loadable loader;
        if (variantType != null && variantType == 2) {
            loader = new RewardedAdLoader(adKey);
        } else if (variantType != null && variantType == 3) {
            loader = new BannerAdLoader2(adKey);
        } else {
            loader = new NativeAdLoader2(adKey);
        }
        return loader;
    }

    @Override
    public final void showInView(ViewGroup container, int width, int height, String adUnitId, String adKey, AdDisplayListener listener) {
        // #1 尝试获取广告对象
        NativeExpressManager manager = NativeExpressManager.getInstance();
        NativeExpressLoader catheter = (NativeExpressLoader)manager.get(adKey);
        if (catheter != null) {
            AbstractAdPlayer player = catheter.getAd();
            // Each branch reads getAd again, stamps the unit id on the player, and casts it. This
            // part only works on a player that passed the same instanceof test above.
            if (player instanceof NativeRequest) {
                player = catheter.getAd();
                if (player != null) {
                    player.adUnitId = adUnitId;
                    player.eventData.setAdUnitId(adUnitId);
                }

                // #2 执行广告播放
                NativeRequest requestObj = catheter.getAd() instanceof NativeRequest ? (NativeRequest)catheter.getAd() : null;
                if (requestObj != null) {
                    // The native branch passes height and ignores width.
                    requestObj.showIn(container, height, listener);
                }
            } else if (player instanceof BannerRequest) {
                player = catheter.getAd();
                if (player != null) {
                    player.adUnitId = adUnitId;
                    player.eventData.setAdUnitId(adUnitId);
                }

                // #2 执行广告播放
                BannerRequest requestObj = catheter.getAd() instanceof BannerRequest ? (BannerRequest)catheter.getAd() : null;
                if (requestObj != null) {
                    // The banner branch passes width and ignores height, the reverse of the native
                    // branch.
                    requestObj.showIn(container, width, listener);
                }
            }
            // Release follows both branches and the no-match case alike.
            manager.release(catheter);
        } else {
            listener.onError(null, new VersionTag(-104004, 0, null, 4, null));

            // The listener hears -104004 first and then waits as pending on the manager for this
            // key.
            manager.addPending(adKey, listener);
        }
    }

    @Override
    public final boolean isReady(String adKey) {
        NativeExpressManager manager = NativeExpressManager.getInstance();
        NativeExpressLoader catheter0 = (NativeExpressLoader)manager.get(adKey);
        // Ready means NativeExpressManager returns a loader; loadedAds plays no part.
        return catheter0 != null;
    }
}
