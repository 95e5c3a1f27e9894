package app.ads6;

import soldavan.multiplatform.SoldavanShowConfig;
import soldavan.multiplatform.Result2;

import app.annotations.NonNull2;
import app.annotations.Nullable2;

public abstract class BannerLoader extends AdRequest2 {
    @NonNull2
   public abstract Result2 loadAd(@NonNull2 SceneContext sceneContext, @NonNull2 SoldavanShowConfig adConfig, @Nullable2 AdCompletionCallback adListener);

   /**
    * Reports AdType.REWARDED (2), whose name is "reward" and whose priority is 10.
    */
   public final int getAdType() {
      return AdType.REWARDED;
   }

}
