/*
 * Represents an inclusive double interval with both bounds kept in final fields. Membership,
 * emptiness, equality and hashing all come from plain double comparisons of those two bounds.
 */
package app.ranges;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.ranges.ClosedFloatingPointRange;

/**
 * A closed range of values of type [Double].
 */
public final class ClosedDoubleRange implements ClosedFloatingPointRange {
    public final double start;
    public final double endInclusive;
    
    public ClosedDoubleRange(double start, double endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }
    
    public boolean lessThanOrEqualTo(double a, double b) {
        return a <= b;
    }
    
    @Override
    public boolean contains(Comparable value) {
        // Unboxes any Number through doubleValue, so an Integer or Float argument is widened
        // first; a non-Number argument fails the cast.
        return this.containsValue(((Number) value).doubleValue());
    }
    
    public boolean containsValue(double value) {
        return value >= this.start && value <= this.endInclusive;
    }
    
    @Override
    @NonNull
    public Double getEndInclusive() {
        return this.endInclusive;
    }
    
    @Override
    @NonNull
    public Double getStart() {
        return this.start;
    }
    
    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof ClosedDoubleRange) {
            // Every empty range equals every other empty range whatever its bounds, so 5.0..1.0
            // equals 3.0..0.0; non-empty ranges must match both bounds exactly.
            return this.isEmpty() && ((ClosedDoubleRange) (other)).isEmpty() || (this.start == ((ClosedDoubleRange) (other)).start
                    && this.endInclusive == ((ClosedDoubleRange) (other)).endInclusive);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // All empty ranges share the hash -1, which keeps hashing consistent with equals treating
        // every empty range as equal.
        return this.isEmpty() ? -1 : (Double.hashCode(this.start) * 31 + Double.hashCode(this.endInclusive));
    }
    
    @Override
    public boolean isEmpty() {
        // Empty when start is above the end, for example 2.0..1.0. Because this negates start <=
        // end, a NaN bound also makes the range empty.
        return !this.lessThanOrEqualTo(this.start, this.endInclusive);
    }
    
    @Override
    @NonNull
    public String toString() {
        return this.start + ".." + this.endInclusive;
    }
    
    @Override
    public boolean lessThanOrEquals(Comparable a, Comparable b) {
        return this.lessThanOrEqualTo(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }
}
