/*
 * Stores ten session values and, when invoked as a Function1, passes them plus the single call
 * argument to AdExtraInfoQueries.bindInsertValues and returns its result, so the values are fixed
 * before the inspector is known.
 */
package app.ads6;

import app.async.ViewInspector;

import app.functions.Function1;

/**
 * Deferred call to {@link AdExtraInfoQueries#bindInsertValues} with the given inspector.
 */
public final class SessionEventTask implements Function1 {
   public final String appId;
   public final String userId;
   public final String token;
   public final long installTime;
   public final long lastUpdate;
   public final long sessionLength;
   public final String referrer;
   public final String campaign;
   public final long startTime;
   public final long endTime;

   public SessionEventTask(String appId, String userId, String token, long installTime, long lastUpdate, long sessionLength, String referrer, String campaign, long startTime, long endTime) {
      this.appId = appId;
      this.userId = userId;
      this.token = token;
      this.installTime = installTime;
      this.lastUpdate = lastUpdate;
      this.sessionLength = sessionLength;
      this.referrer = referrer;
      this.campaign = campaign;
      this.startTime = startTime;
      this.endTime = endTime;
   }
   @Override
   public final Object invoke(Object inspector ) {
      // Values go in constructor order, with the inspector last; several longs sit next to each
      // other, so keep this order matching the callee.
      return AdExtraInfoQueries.bindInsertValues(this.appId, this.userId,this.token,
              this.installTime,
              this.lastUpdate, sessionLength,
              this.referrer, this.campaign, startTime, this.endTime,  (ViewInspector)(inspector));
   }
}
