/*
 * Rewarded form of FullscreenPlatformAd with its type code fixed to AdType.REWARDED; subclasses
 * implement showAd with a scene context, show config and nullable completion callback.
 */
package app.ads6;

import soldavan.multiplatform.SoldavanShowConfig;
import soldavan.multiplatform.PlatformShowResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class RewardedPlatformAd extends FullscreenPlatformAd {
    @NonNull
   public abstract PlatformShowResult showAd(@NonNull SceneContext sceneContext, @NonNull SoldavanShowConfig adConfig, @Nullable AdCompletionCallback adListener);

   public final int getAdType() {
      return AdType.REWARDED;
   }

}
