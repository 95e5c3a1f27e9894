/*
 * ReadyCheck for AdLoader2 that is false unless the loader is ready and running. Otherwise it
 * launches StartLoadLambda with true when a Context exists.
 */
package app.ads5;

import android.content.Context;

import app.coroutine.CoroutineLaunchers;
import app.lifecycle.AppContextHolder;
import ads.loader.ReadyCheck;

public final class LoaderReadyCheck implements ReadyCheck {

   public final AdLoader2 loader;

   public LoaderReadyCheck(AdLoader2 loader) {
      this.loader = loader;
   }

   @Override
   public final boolean isReady() {
      if (!loader.ready || !loader.running) {
         return false;
      } else {
         AdLoader2 current = loader;
         Context context = AppContextHolder.getTracker().getContext();
         // A missing Context skips the launch but still returns true, so the answer depends only
         // on the two flags.
         if (context != null) {
            CoroutineLaunchers.launchTask(new StartLoadLambda(current, context, true, null));
         }

         return true;
      }
   }
}
