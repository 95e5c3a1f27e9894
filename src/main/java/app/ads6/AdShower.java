/*
 * Shows an ad using a platform-specific parameter, int flags, an optional reward callback and a
 * required event listener, and returns a boolean result.
 */
package app.ads6;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdShower {

    <PlatformAdShowParameter> boolean showAd(PlatformAdShowParameter adShowParameter,
            @AdShowFlag int adFlag,
            @Nullable AdCompletionCallback rewardListener,
            @NonNull AdEventListener adListener);
}
