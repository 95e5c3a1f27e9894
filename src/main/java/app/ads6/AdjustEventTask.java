/*
 * Stores six arguments at construction and, when invoked as a Function0, passes them unchanged to
 * AdFrequencyControlManager.formatGlobalStats and returns its result, so the call can be handed
 * around and run later.
 */
package app.ads6;

import soldavan.multiplatform.AdFrequencyControlManager;

import app.functions.Function0;

/**
 * Deferred call to {@link AdFrequencyControlManager#formatGlobalStats}.
 */
public final class AdjustEventTask implements Function0 {
   public final long startTime;
   public final String adjustToken;
   public final long endTime;
   public final String eventName;
   public final long sessionId;
   public final String payload;


   public AdjustEventTask(long startTime, String adjustToken, long endTime, String eventName, long sessionId, String payload) {
      this.startTime = startTime;
      this.adjustToken = adjustToken;
      this.endTime = endTime;
      this.eventName = eventName;
      this.sessionId = sessionId;
      this.payload = payload;
   }
   @Override
   public final Object invoke() {
      // Arguments go in constructor order: startTime, adjustToken, endTime, eventName, sessionId,
      // payload; reordering either side would silently swap same-typed values.
      return AdFrequencyControlManager.formatGlobalStats(this.startTime, adjustToken, endTime, eventName, sessionId,payload);
   }
}
