/*
 * Offers two static factories that forward their bounds unchanged to RangesBase and return the
 * resulting IntRange or LongRange.
 */
package app.ranges;

import androidx.annotation.NonNull;

import kotlin.SinceKotlin;

public final class Ranges extends RangesBase {
    @NonNull
    @SinceKotlin(version = "1.5")
    public static IntRange intRange(int a, int b) {
        return RangesBase.intRange(a, b);
    }

    @NonNull
    @SinceKotlin(version = "1.5")
    public static LongRange longRange(long a, long b) {
        return RangesBase.longRange(a, b);
    }
}
