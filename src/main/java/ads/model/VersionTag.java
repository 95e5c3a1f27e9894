package ads.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The error a Rock ad load or show reports: majorNumber is the error code, minorNumber the second
 * number that goes with it, and the message may be absent.
 */
public final class VersionTag {
    private final int majorNumber;
    private final int minorNumber;
    @Nullable
    private final String message;

    public VersionTag(int majorNumber, int minorNumber, @Nullable String message) {
        this.majorNumber = majorNumber;
        this.minorNumber = minorNumber;
        this.message = message;
    }

    public VersionTag(int majorNumber, int minorNumber) {
        this(majorNumber, minorNumber, null);
    }

    /**
     * The form the decompiled callers use: bit 4 of the mask leaves the message at its default, null.
     */
    public VersionTag(int majorNumber, int minorNumber, @Nullable String message, int mask, @Nullable DefaultConstructorMarker marker) {
        this(majorNumber, minorNumber, (mask & 4) != 0 ? null : message);
    }

    public final int getMajorNumber() {
        return majorNumber;
    }

    public final int getMinorNumber() {
        return minorNumber;
    }

    @NonNull
    @Override
    public String toString() {
        return "VersionTag(majorNumber=" + majorNumber + ", minorNumber=" + minorNumber + ", message=" + message + ")";
    }
}
