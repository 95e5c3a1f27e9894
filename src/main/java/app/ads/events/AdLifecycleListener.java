/*
 * Declares per-ad lifecycle callbacks for added, shown, closed, clicked, error and progress
 * events, each given the ad's price info.
 */
package app.ads.events;

import ads.model.AdPriceInfo;
import ads.model.VersionTag;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdLifecycleListener {

    public void onAdded(@Nullable AdPriceInfo entry);

    /**
     * Only onShown guarantees a non-null entry, so the other callbacks here must accept null.
     */
    public void onShown(@NotNull AdPriceInfo entry);

    public void onClosed(@Nullable AdPriceInfo entry);


    public void onClicked(@Nullable AdPriceInfo entry);

    void onError(@Nullable AdPriceInfo entry, @Nullable VersionTag error);

    public void onProgress(@Nullable AdPriceInfo entry, int progress);


}
