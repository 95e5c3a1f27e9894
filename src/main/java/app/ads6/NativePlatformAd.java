/*
 * Base for native ads whose subclasses render into a NativeTemplateHolder and handle events
 * through a FullScreenAdCallback.
 */
package app.ads6;

import soldavan.multiplatform.AdBase;
import soldavan.multiplatform.PlatformShowResult;

import androidx.annotation.NonNull;

public abstract class NativePlatformAd extends AdBase {
    @NonNull
   public abstract PlatformShowResult render(@NonNull NativeTemplateHolder params);

   public abstract void handleEvent(@NonNull FullScreenAdCallback callback);

   public final int getAdType() {
      // Literal 3 equals AdType.NATIVE.
      return 3;
   }

}
