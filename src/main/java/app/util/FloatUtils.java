/*
 * Reinterprets an int's IEEE 754 bit pattern as a float.
 */
package app.util;

import kotlin.internal.InlineOnly;

public final class FloatUtils {
    @InlineOnly
    public static final float bitsToFloat(int i) {
        return Float.intBitsToFloat(i);
    }
}
