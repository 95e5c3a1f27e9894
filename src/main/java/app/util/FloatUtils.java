package app.util;

import runtime.Intrinsic;

public final class FloatUtils {
    @Intrinsic
    public static final float bitsToFloat(int i) {
        return Float.intBitsToFloat(i);
    }
}
