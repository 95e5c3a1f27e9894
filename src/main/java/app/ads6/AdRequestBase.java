package app.ads6;

import soldavan.multiplatform.AdBase;
import soldavan.multiplatform.Result2;

import app.annotations.NonNull2;

public abstract class AdRequestBase extends AdBase {
    @NonNull2
   public abstract Result2 createRequest(@NonNull2 NativeTemplateHolder params);

   public abstract void handleEvent(@NonNull2 FullScreenAdCallback callback);

   /**
    * Fixed at 3, which is the same value as AdType.NATIVE.
    */
   public final int getAdType() {
      return 3;
   }

}
