/*
 * Declares a dispatch callback with a page-exists flag, optional price info and a version, plus a
 * remove callback for optional price info.
 */
package app.ads.events;

import ads.model.AdPriceInfo;
import ads.model.VersionTag;

import org.jetbrains.annotations.Nullable;

public interface AdEventListener {

    void dispatch(boolean pageExists, @Nullable AdPriceInfo adPriceInfo, @Nullable VersionTag version);

    void remove(@Nullable AdPriceInfo adPriceInfo);
}
