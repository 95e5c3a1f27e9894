/*
 * Represents a half-open double interval that includes start and excludes endExclusive. Emptiness,
 * equality and hashing all come from comparing the two stored bounds.
 */
package app.ranges;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.ranges.OpenEndRange;

/**
 * A range of values of type [Double] that doesn't include its endpoint.
 */
public final class OpenEndDoubleRange implements OpenEndRange {
    public final double start;
    public final double endExclusive;
    
    public OpenEndDoubleRange(double start, double endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }
    
    private final boolean lessThanOrEqual(double a, double b) {
        return a <= b;
    }
    
    @Override
    public boolean contains(Comparable value) {
        return this.containsValue(((Number) value).doubleValue());
    }
    
    public boolean containsValue(double value) {
        // The end is left out, so for 1.0..<2.0 the value 1.0 is contained and 2.0 is not.
        return value >= this.start && value < this.endExclusive;
    }
    
    @Override
    @NonNull
    public Double getEndExclusive() {
        return this.endExclusive;
    }
    
    @Override
    @NonNull
    public Double getStart() {
        return this.start;
    }
    
    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof OpenEndDoubleRange) {
            // All empty ranges are equal to one another whatever their bounds; non-empty ranges
            // must match both start and endExclusive.
            return this.isEmpty() && ((OpenEndDoubleRange) (other)).isEmpty() || (this.start == ((OpenEndDoubleRange) (other)).start
                    && this.endExclusive == ((OpenEndDoubleRange) (other)).endExclusive);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Empty ranges all hash to -1, so the hash agrees with equals for ranges that differ only
        // in their empty bounds.
        return this.isEmpty() ? -1 : (Double.hashCode(this.start) * 31 + Double.hashCode(this.endExclusive));
    }
    
    @Override
    public boolean isEmpty() {
        // Empty unless start is strictly below the end, so 1.0..<1.0 is empty. A NaN bound fails
        // the strict test and also counts as empty.
        return !(this.start < this.endExclusive);
    }
    
    @Override
    @NonNull
    public String toString() {
        return this.start + "..<" + this.endExclusive;
    }
}
