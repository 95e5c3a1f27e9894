/*
 * Forwards each event to a Firebase AnalyticsConnector and tags every call with the fixed origin
 * "clx". Name and params pass through unchanged, so the connector decides how a null Bundle is
 * handled.
 */
package analytics.bridge;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class AnalyticsEventLogger implements AnalyticsEventListener {
  public static final String ANALYTICS_ORIGIN = "clx";

  @NonNull
  public final AnalyticsConnector analyticsConnector;

  public AnalyticsEventLogger(@NonNull AnalyticsConnector analyticsConnector) {
    this.analyticsConnector = analyticsConnector;
  }

  @Override
  public void logEvent(@NonNull String name, @Nullable Bundle params) {
    analyticsConnector.logEvent(ANALYTICS_ORIGIN, name, params);
  }
}
