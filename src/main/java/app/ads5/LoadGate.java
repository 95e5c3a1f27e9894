/*
 * ReadyCheck for AdLoader3. It answers true only when the loader is running and ready and an app
 * Context exists. In that case it also launches ReloadTrueLambda, which calls startRequest with
 * true.
 */
package app.ads5;

import android.content.Context;

import app.coroutine.CoroutineLaunchers;
import app.lifecycle.AppContextHolder;
import ads.loader.ReadyCheck;

public final class LoadGate implements ReadyCheck {

   public final AdLoader3 loader;

   public LoadGate(AdLoader3 loader) {
      this.loader = loader;
   }

   @Override
   public final boolean isReady() {
      if (!loader.running || !loader.ready) {
         return false;
      } else {
         AdLoader3 current = loader;
         Context context = AppContextHolder.getTracker().getContext();
         // With no Context nothing is launched and the check fails.
         if (context == null) {
            return false;
         }
         CoroutineLaunchers.launchTask(new ReloadTrueLambda(current, context, null));

         return true;
      }
   }
}
