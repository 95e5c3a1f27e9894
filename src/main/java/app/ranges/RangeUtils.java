/*
 * Gathers static range helpers under one name. Each method passes its arguments unchanged to the
 * RangeUtilsBase method of the same name and returns that result, adding no checks or state of its
 * own. Because the class extends RangeUtilsBase, the inherited statics are also reachable through
 * this name.
 */
package app.ranges;

import androidx.annotation.NonNull;

public final class RangeUtils extends RangeUtilsBase {
    public static float maxFloat(float a, float b) {
        return RangeUtilsBase.maxFloat(a, b);
    }
    
    public static int maxInt(int a, int b) {
        return RangeUtilsBase.maxInt(a, b);
    }
    
    @NonNull
    public static IntProgressionBase stepped(@NonNull IntProgressionBase progression, int step) {
        // No validation happens here, so a step of any value, including zero or a negative one,
        // goes straight to RangeUtilsBase.
        return RangeUtilsBase.stepped(progression, step);
    }
    
    public static long maxLong(long a, long b) {
        return RangeUtilsBase.maxLong(a, b);
    }
    
    public static float minOfThreeFloat(float a, float b, float c) {
        return RangeUtilsBase.minOfThreeFloat(a, b, c);
    }
    
    public static int minOfThreeInt(int a, int b, int c) {
        return RangeUtilsBase.minOfThreeInt(a, b, c);
    }
    
    public static long minOfThreeLong(long a, long b, long c) {
        return RangeUtilsBase.minOfThreeLong(a, b, c);
    }
    
    public static long coerceInRange(long value, @NonNull LongRangeBase range) {
        // The range is forwarded as given, and the clamped value is whatever RangeUtilsBase
        // returns.
        return RangeUtilsBase.coerceInRange(value, range);
    }
    
    @NonNull
    public static IntRangeBase rangeTo(int a, int b) {
        return RangeUtilsBase.rangeTo(a, b);
    }
    
    @NonNull
    public static IntProgressionBase downTo(int a, int b) {
        return RangeUtilsBase.downTo(a, b);
    }
    
    public static float minFloat(float a, float b) {
        return RangeUtilsBase.minFloat(a, b);
    }
    
    public static int minInt(int a, int b) {
        return RangeUtilsBase.minInt(a, b);
    }
    
    public static long minLong(long a, long b) {
        return RangeUtilsBase.minLong(a, b);
    }
}
