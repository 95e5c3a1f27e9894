package app.ads6;

import app.annotations.NonNull2;
import app.annotations.Nullable2;

/**
 * Only rewardListener may be null; adListener is required.
 */
public interface AdShower {

    <PlatformAdShowParameter> boolean showAd(PlatformAdShowParameter adShowParameter,
            @AdShowFlag int adFlag,
            @Nullable2 AdCompletionCallback rewardListener,
            @NonNull2 AdEventListener adListener);
}
