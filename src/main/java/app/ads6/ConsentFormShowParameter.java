package app.ads6;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * The activity over which the consent form or the privacy options form is shown.
 */
public final class ConsentFormShowParameter {
    @NonNull
    private final Activity sourceActivity;

    public ConsentFormShowParameter(@NonNull Activity sourceActivity) {
        this.sourceActivity = sourceActivity;
    }

    @NonNull
    public Activity getSourceActivity() {
        return sourceActivity;
    }
}
