/*
 * Listener that drops every event and instead writes one Crashlytics log line saying that Firebase
 * Analytics is absent.
 */
package analytics.bridge;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.CrashlyticsLogger;

public class SkippingAnalyticsLogger implements AnalyticsEventListener {
  @Override
  public void logEvent(@NonNull String name, @Nullable Bundle params) {
    CrashlyticsLogger.getLogger().log("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
  }
}
