package app.ads6;

import soldavan.multiplatform.SoldavanShowConfig;
import soldavan.multiplatform.Result2;

import app.annotations.NonNull2;

public abstract class InstallLoader extends AdRequest2 {
    @NonNull2
   public abstract Result2 fetchInstall(@NonNull2 ActivityScene2 screenActivity, @NonNull2 SoldavanShowConfig adConfig);

   /**
    * Reports AdType.APP_OPEN (4), a full-screen type with priority 5.
    */
   public final int getAdType() {
      return AdType.APP_OPEN;
   }

}
