package com.tradplus.ads.maticoo;

import com.tradplus.ads.base.adapter.TPShowAdapterListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the show listener registered for each Maticoo placement id, so the events of a placement
 * reach the adapter that showed it.
 */
public class InterstitialCallbackRouter {

    private final Map<String, TPShowAdapterListener> showListeners = new HashMap<>();

    public void addShowListener(String placementId, TPShowAdapterListener listener) {
        showListeners.put(placementId, listener);
    }

    public TPShowAdapterListener getShowListener(String placementId) {
        return showListeners.get(placementId);
    }
}
