package app.ranges;

import annotations.NonNull2;

import kotlin.SinceKotlin;

public final class Ranges extends RangesBase {
    @NonNull2
    @SinceKotlin(version = "1.5")
    public static IntRange intRange(int a, int b) {
        // Both factories pass their arguments unchanged to RangesBase, so that class defines their
        // behaviour.
        return RangesBase.intRange(a, b);
    }

    @NonNull2
    @SinceKotlin(version = "1.5")
    public static LongRange longRange(long a, long b) {
        return RangesBase.longRange(a, b);
    }
}
