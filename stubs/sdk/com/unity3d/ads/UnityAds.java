// Stand-in for Unity Ads (not served by the registry): placements load a placeholder; a shown ad completes when Close is pressed and is skipped otherwise.
package com.unity3d.ads;

import android.app.Activity;

import stubs.ads.StubAds;

public final class UnityAds {
    private UnityAds() {
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        StubAds.load(() -> listener.onUnityAdsAdLoaded(placementId),
                () -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill"));
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        StubAds.show(activity, new StubAds.Events() {
            private boolean completed;

            @Override
            public void shown() {
                listener.onUnityAdsShowStart(placementId);
            }

            @Override
            public void clicked() {
                listener.onUnityAdsShowClick(placementId);
            }

            @Override
            public void reward() {
                completed = true;
            }

            @Override
            public void closed() {
                listener.onUnityAdsShowComplete(placementId, completed
                        ? UnityAdsShowCompletionState.COMPLETED : UnityAdsShowCompletionState.SKIPPED);
            }
        });
    }

    public enum UnityAdsLoadError {
        INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT
    }

    public enum UnityAdsShowError {
        INTERNAL_ERROR
    }

    public enum UnityAdsShowCompletionState {
        SKIPPED, COMPLETED
    }
}
