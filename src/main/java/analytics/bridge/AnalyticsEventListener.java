/*
 * Contract for sinks that accept an analytics event name with an optional Bundle of parameters.
 */
package analytics.bridge;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AnalyticsEventListener {
  void logEvent(@NonNull String name, @Nullable Bundle params);
}
