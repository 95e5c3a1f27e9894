/*
 * Stores seven arguments and, when invoked as a Function0, forwards them unchanged to
 * AdFrequencyControlManager.formatAdTypeStats and returns its result, letting the call be
 * deferred.
 */
package app.ads6;

import soldavan.multiplatform.AdFrequencyControlManager;

import app.functions.Function0;

/**
 * Deferred call to {@link AdFrequencyControlManager#formatAdTypeStats}.
 */
public final class FirebaseEventTask implements Function0 {
   public final String name;
   public final long timeMillis;
   public final String source;
   public final long count;
   public final String key;
   public final long duration;
   public final String value;

   public FirebaseEventTask(String name, long timeMillis, String source, long count, String key, long duration, String value) {
      this.name = name;
      this.timeMillis = timeMillis;
      this.source = source;
      this.count = count;
      this.key = key;
      this.duration = duration;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      // Order matches the constructor: name, timeMillis, source, count, key, duration, value;
      // strings and longs alternate, so a swap of like types would compile unnoticed.
      return AdFrequencyControlManager.formatAdTypeStats(name, timeMillis, source, count , key, duration , value);
   }
}
