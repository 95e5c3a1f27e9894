/*
 * Holds nine configuration values and, when invoked as a Function0, passes them in the same order
 * to FullscreenAdImpressionIntervalLimit.INSTANCE.describeCanShowAd$dasbible_app and returns
 * whatever that returns.
 */
package app.ads6;

import soldavan.multiplatform.FullscreenAdImpressionIntervalLimit;

import java.util.List;

import app.functions.Function0;

/**
 * Deferred call to {@link FullscreenAdImpressionIntervalLimit#describeCanShowAd}.
 */
public final class ConfigTask implements Function0 {
   public final boolean enabled;
   public final int retryCount;
   /**
    * Raw List with unchecked element type; the constructor stores the caller's reference, so later
    * changes to that list are seen when invoke runs.
    */
   public final List tags;
   public final long minDelay;
   public final long maxDelay;
   public final boolean debug;
   public final boolean sandbox;
   public final long timeoutMillis;
   public final long intervalMillis;

   public ConfigTask(boolean enabled, int retryCount, List tags, long minDelay, long maxDelay, boolean debug, boolean sandbox, long timeoutMillis, long intervalMillis) {
      this.enabled = enabled;
      this.retryCount = retryCount;
      this.tags = tags;
      this.minDelay = minDelay;
      this.maxDelay = maxDelay;
      this.debug = debug;
      this.sandbox = sandbox;
      this.timeoutMillis = timeoutMillis;
      this.intervalMillis = intervalMillis;
   }
   @Override
   public final Object invoke() {
      // Fields are read at call time, so repeated invokes pass the same primitives; several
      // booleans and longs sit next to each other, so keep the order matching the callee.
      return FullscreenAdImpressionIntervalLimit.INSTANCE.describeCanShowAd$dasbible_app(enabled, retryCount, tags,
              minDelay, maxDelay, debug, sandbox, timeoutMillis, intervalMillis);
   }
}
