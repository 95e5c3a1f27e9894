/*
 * Stores seven arguments and, when invoked as a Function0, forwards them unchanged to
 * AdFrequencyControlManager.formatSceneStats and returns its result, so the call can run later.
 */
package app.ads6;

import soldavan.multiplatform.AdFrequencyControlManager;

import app.functions.Function0;

/**
 * Deferred call to {@link AdFrequencyControlManager#formatSceneStats}.
 */
public final class ReportEventTask implements Function0 {
   public final String category;
   public final long timestamp;
   public final String action;
   public final long value;
   public final String label;
   public final long count;
   public final String extra;

   public ReportEventTask(String category, long timestamp, String action, long value, String label, long count, String extra) {
      this.category = category;
      this.timestamp = timestamp;
      this.action = action;
      this.value = value;
      this.label = label;
      this.count = count;
      this.extra = extra;
   }

   @Override
   public final Object invoke() {
      // Order matches the constructor: category, timestamp, action, value, label, count, extra;
      // mixing up same-typed fields would still compile.
      return AdFrequencyControlManager.formatSceneStats(category, timestamp, action, value, label, count, extra);
   }
}
