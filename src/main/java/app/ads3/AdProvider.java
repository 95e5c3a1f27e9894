/*
 * Base class for the per-format ad providers. load wraps the key and callback in an AdLoadTask and
 * hands it to the event dispatcher, and that task fills loadedAds through createAd. Subclasses
 * override show or showInView and isReady to work with their own cache manager.
 */
package app.ads3;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.events.AdDisplayListener;
import app.ads.events.AdEventListener;
import app.ads.events.AdLifecycleListener;

import dispatch.EventDispatcher;

import java.util.concurrent.ConcurrentHashMap;

import loadable.Loadable;

import locator.ServiceLocator;

/**
 * 广告加载器抽象基类。
 */
public abstract class AdProvider {

    /**
     * Key-to-Loadable cache that AdLoadTask reads and writes; its entries are never removed here.
     */
    public final ConcurrentHashMap<String, Loadable> loadedAds = new ConcurrentHashMap<>();

    public abstract Loadable createAd(String adKey);

    public void show(Activity activity, String adUnitId, String adKey, AdLifecycleListener listener) {

    }

    public void showInView(ViewGroup container, int width, int height, String adUnitId, String adKey, AdDisplayListener listener) {

    }

    public abstract boolean isReady(String adKey);

    /**
     * Exceptions from dispatch are swallowed, so if scheduling throws, the callback receives
     * nothing from this call.
     */
    public final synchronized void load(String adKey, AdEventListener callback) {
        try {
            EventDispatcher.dispatch(ServiceLocator.getAdService(), false, new AdLoadTask(callback, this, adKey), 1);
        } catch (Throwable th) {
            // 调度失败时忽略异常
        }
    }
}
