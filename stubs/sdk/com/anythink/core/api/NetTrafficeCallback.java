// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): the EU traffic answer.
package com.anythink.core.api;

public interface NetTrafficeCallback {
    void onResultCallback(boolean isEu);

    void onErrorCallback(String error);
}
