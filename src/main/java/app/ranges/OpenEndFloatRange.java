/*
 * Represents a half-open float interval that includes start and excludes endExclusive. Emptiness,
 * equality and hashing all come from comparing the two stored bounds.
 */
package app.ranges;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.ranges.OpenEndRange;

/**
 * A range of values of type [Float] that doesn't include its endpoint.
 */
public final class OpenEndFloatRange implements OpenEndRange {
    public final float start;
    public final float endExclusive;
    
    public OpenEndFloatRange(float start, float endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }
    
    private final boolean lessThanOrEqual(float a, float b) {
        return a <= b;
    }
    
    @Override
    public boolean contains(Comparable value) {
        return this.containsValue(((Number) value).floatValue());
    }
    
    public boolean containsValue(float value) {
        // The end is excluded, so 0f..<1f holds 0f and 0.5f but not 1f.
        return value >= this.start && value < this.endExclusive;
    }
    
    @Override
    @NonNull
    public Float getEndExclusive() {
        return this.endExclusive;
    }
    
    @Override
    @NonNull
    public Float getStart() {
        return this.start;
    }
    
    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof OpenEndFloatRange) {
            // Any two empty ranges are equal regardless of their bounds; non-empty ones must match
            // both bounds exactly.
            return this.isEmpty() && ((OpenEndFloatRange) (other)).isEmpty() || (this.start == ((OpenEndFloatRange) (other)).start
                    && this.endExclusive == ((OpenEndFloatRange) (other)).endExclusive);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Each empty range hashes to -1, so the hash stays consistent with equals treating all
        // empty ranges alike.
        return this.isEmpty() ? -1 : (Float.hashCode(this.start) * 31 + Float.hashCode(this.endExclusive));
    }
    
    @Override
    public boolean isEmpty() {
        // Empty unless start is strictly less than the end, so 2f..<2f and 3f..<1f are both empty.
        // A NaN bound also counts as empty.
        return !(this.start < this.endExclusive);
    }
    
    @Override
    @NonNull
    public String toString() {
        return this.start + "..<" + this.endExclusive;
    }
}
