/*
 * Represents an inclusive float interval with both bounds kept in final fields. Membership,
 * emptiness, equality and hashing all come from plain float comparisons of those two bounds.
 */
package app.ranges;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.ranges.ClosedFloatingPointRange;

/**
 * A closed range of values of type [Float].
 */
public final class ClosedFloatRange implements ClosedFloatingPointRange {
    public final float start;
    public final float endInclusive;
    
    public ClosedFloatRange(float start, float endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }
    
    public boolean lessThanOrEqualTo(float a, float b) {
        return a <= b;
    }
    
    @Override
    public boolean contains(Comparable value) {
        // Converts any Number through floatValue, so a Double argument is narrowed to float
        // precision before the bounds check; a non-Number argument fails the cast.
        return this.containsValue(((Number) value).floatValue());
    }
    
    public boolean containsValue(float value) {
        return value >= this.start && value <= this.endInclusive;
    }
    
    @Override
    @NonNull
    public Float getEndInclusive() {
        return this.endInclusive;
    }
    
    @Override
    @NonNull
    public Float getStart() {
        return this.start;
    }
    
    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof ClosedFloatRange) {
            // Any two empty ranges compare equal regardless of bounds, for example 4f..1f and
            // 9f..2f; otherwise both start and end must match exactly.
            return this.isEmpty() && ((ClosedFloatRange) (other)).isEmpty() || (this.start == ((ClosedFloatRange) (other)).start
                    && this.endInclusive == ((ClosedFloatRange) (other)).endInclusive);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Every empty range hashes to -1, matching the equality rule that treats all empty ranges
        // as one value.
        return this.isEmpty() ? -1 : (Float.hashCode(this.start) * 31 + Float.hashCode(this.endInclusive));
    }
    
    @Override
    public boolean isEmpty() {
        // Empty when start exceeds the end, for example 2f..1f. A NaN bound also fails start <=
        // end and so counts as empty.
        return !this.lessThanOrEqualTo(this.start, this.endInclusive);
    }
    
    @Override
    @NonNull
    public String toString() {
        return this.start + ".." + this.endInclusive;
    }
    
    @Override
    public boolean lessThanOrEquals(Comparable a, Comparable b) {
        return this.lessThanOrEqualTo(((Number) a).floatValue(), ((Number) b).floatValue());
    }
}
