package app.ads6;

import soldavan.multiplatform.AdBase;

import androidx.annotation.NonNull;

/**
 * generic base class for ad requesters.
 */
public abstract class FullscreenPlatformAd extends AdBase {
    /**
     * Subclasses receive a required non-null event listener here.
     */
    public abstract void configure(@NonNull AdEventListener2 listener);
}
