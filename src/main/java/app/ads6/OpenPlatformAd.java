/*
 * App-open form of FullscreenPlatformAd with its type code fixed to AdType.APP_OPEN; subclasses
 * supply showAd for a PlatformOpenAdShowParameter and show config.
 */
package app.ads6;

import soldavan.multiplatform.SoldavanShowConfig;
import soldavan.multiplatform.PlatformShowResult;

import androidx.annotation.NonNull;

public abstract class OpenPlatformAd extends FullscreenPlatformAd {
    @NonNull
   public abstract PlatformShowResult showAd(@NonNull PlatformOpenAdShowParameter screenActivity, @NonNull SoldavanShowConfig adConfig);

   public final int getAdType() {
      return AdType.APP_OPEN;
   }

}
