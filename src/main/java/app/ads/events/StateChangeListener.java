/*
 * Adds notifyChanged, with the same parameters as dispatch, to the AdEventListener callbacks.
 */
package app.ads.events;

import ads.model.AdPriceInfo;
import ads.model.VersionTag;

import org.jetbrains.annotations.Nullable;

public interface StateChangeListener extends AdEventListener {

    void notifyChanged(boolean pageExists, @Nullable AdPriceInfo adPriceInfo, @Nullable VersionTag version);
}
