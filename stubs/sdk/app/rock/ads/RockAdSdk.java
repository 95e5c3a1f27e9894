// Stand-in for the Rock SDK's entry point (the Rock SDK is not served by the registry): each load fills a plain placeholder ad through stubs.ads.StubAds and each show displays it, calling the app's listeners.
package app.rock.ads;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import ads.model.AdPriceInfo;
import ads.model.VersionTag;
import app.ads.events.AdDisplayListener;
import app.ads.events.AdEventListener;
import app.ads.events.AdLifecycleListener;
import app.content.ContentItem;
import stubs.ads.StubAds;

/**
 * The app's Rock adapters read the AdLifecycleListener callbacks as: onClosed = impression,
 * onShown = paid, onAdded = click, onClicked = dismissed, onProgress = reward, onError = show failed.
 */
public final class RockAdSdk {

    @NonNull
    public static final RockAdSdk instance = new RockAdSdk();

    /** The type codes the SDK gives each format (AdPriceInfo.count). */
    private static final int NATIVE = 1;
    private static final int FULLSCREEN = 2;
    private static final int BANNER = 3;
    private static final int INTERSTITIAL = 4;
    private static final int OPEN_AD = 5;

    /** Loaded placeholder ads, by type code and placement key. */
    private final Map<String, AdPriceInfo> readyAds = new HashMap<>();
    @Nullable
    private Application application;
    @Nullable
    private ContentItem contentItem;

    private RockAdSdk() {
    }

    public void init(@NonNull Application application, @NonNull ContentItem contentItem) {
        this.application = application;
        this.contentItem = contentItem;
        runtime.AppRuntime.get().contentItem = contentItem;
    }

    public boolean isReady(int adTypeCode, @NonNull String placementKey) {
        synchronized (readyAds) {
            return readyAds.containsKey(key(adTypeCode, placementKey));
        }
    }

    public void loadOpenAd(@NonNull String placementKey, @Nullable AdEventListener listener) {
        load(OPEN_AD, placementKey, listener);
    }

    public void loadBanner(@NonNull String placementKey, @Nullable AdEventListener listener) {
        load(BANNER, placementKey, listener);
    }

    public void loadInterstitial(@NonNull String placementKey, @Nullable AdEventListener listener) {
        load(INTERSTITIAL, placementKey, listener);
    }

    public void loadNative(@NonNull String placementKey, @Nullable AdEventListener listener) {
        load(NATIVE, placementKey, listener);
    }

    public void loadFullscreen(@NonNull String placementKey, @Nullable AdEventListener listener) {
        load(FULLSCREEN, placementKey, listener);
    }

    public void showOpenAd(@NonNull Activity activity, @NonNull String placementKey, @NonNull String tag,
                           @Nullable AdLifecycleListener listener) {
        showScreen(OPEN_AD, activity, placementKey, listener);
    }

    public void showInterstitial(@NonNull Activity activity, @NonNull String placementKey, @NonNull String tag,
                                 @Nullable AdLifecycleListener listener) {
        showScreen(INTERSTITIAL, activity, placementKey, listener);
    }

    public void showFullscreen(@NonNull Activity activity, @NonNull String placementKey, @NonNull String tag,
                               @Nullable AdLifecycleListener listener) {
        showScreen(FULLSCREEN, activity, placementKey, listener);
    }

    public void showBanner(@NonNull ViewGroup container, @NonNull String placementKey, @NonNull String tag,
                           @Nullable AdDisplayListener listener) {
        showInView(BANNER, container, placementKey, listener);
    }

    public void showNative(@NonNull ViewGroup container, @NonNull String placementKey, @NonNull String tag,
                           @Nullable AdDisplayListener listener) {
        showInView(NATIVE, container, placementKey, listener);
    }

    private static String key(int adTypeCode, String placementKey) {
        return adTypeCode + ":" + placementKey;
    }

    private void load(int adTypeCode, String placementKey, @Nullable AdEventListener listener) {
        StubAds.load(() -> {
            AdPriceInfo ad = new AdPriceInfo();
            ad.setCount(adTypeCode);
            ad.setAdUnitId(placementKey);
            ad.setLabel(placementKey);
            ad.setTimestamp(System.currentTimeMillis());
            synchronized (readyAds) {
                readyAds.put(key(adTypeCode, placementKey), ad);
            }
            if (listener != null) {
                listener.dispatch(true, ad, null);
            }
        }, () -> {
            if (listener != null) {
                listener.dispatch(false, null, new VersionTag(-1, 0, "no fill"));
            }
        });
    }

    @Nullable
    private AdPriceInfo take(int adTypeCode, String placementKey) {
        synchronized (readyAds) {
            return readyAds.remove(key(adTypeCode, placementKey));
        }
    }

    private void showScreen(int adTypeCode, Activity activity, String placementKey, @Nullable AdLifecycleListener listener) {
        AdPriceInfo ad = take(adTypeCode, placementKey);
        if (ad == null) {
            if (listener != null) {
                listener.onError(null, new VersionTag(-1, 0, "ad not ready"));
            }
            return;
        }
        StubAds.show(activity, events(adTypeCode, ad, listener));
    }

    private void showInView(int adTypeCode, ViewGroup container, String placementKey, @Nullable AdLifecycleListener listener) {
        AdPriceInfo ad = take(adTypeCode, placementKey);
        if (ad == null) {
            if (listener != null) {
                listener.onError(null, new VersionTag(-1, 0, "ad not ready"));
            }
            return;
        }
        container.addView(StubAds.view(container.getContext(), events(adTypeCode, ad, listener)));
    }

    private static StubAds.Events events(int adTypeCode, AdPriceInfo ad, @Nullable AdLifecycleListener listener) {
        return new StubAds.Events() {
            @Override
            public void shown() {
                if (listener != null) {
                    listener.onClosed(ad);
                    listener.onShown(ad);
                }
            }

            @Override
            public void clicked() {
                if (listener != null) {
                    listener.onAdded(ad);
                }
            }

            @Override
            public void reward() {
                if (listener != null && adTypeCode == FULLSCREEN) {
                    listener.onProgress(ad, 1);
                }
            }

            @Override
            public void closed() {
                if (listener != null) {
                    listener.onClicked(ad);
                }
            }
        };
    }
}
