/*
 * Adds to the lifecycle callbacks a ready notice with optional price info and a dismiss notice.
 */
package app.ads.events;

import ads.model.AdPriceInfo;

import org.jetbrains.annotations.Nullable;

public interface AdDisplayListener extends AdLifecycleListener {
    public void onReady(@Nullable AdPriceInfo entry);
    public void onDismiss();
}
