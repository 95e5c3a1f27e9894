/*
 * Iterates longs from a start toward an inclusive last value by a fixed step, keeping a flag for
 * whether any value remains.
 */
package app.ranges;

import kotlin.collections.LongIterator;

import java.util.NoSuchElementException;

/**
 * An iterator over a progression of values of type `Long`.
 */
public final class LongProgression extends LongIterator {
    public final long last;
    public boolean hasElements;
    public final long step;
    public long next;
    
    /**
     * Creates an iterator from the specified [start], [end], and [step] values.
     */
    public LongProgression(long start, long end, long step) {
        this.step = step;
        this.last = end;
        // A positive step has values only when start <= end, and a zero or negative step only when
        // start >= end. For example, (10, 4, -3) yields 10, 7, 4, and (1, 3, -1) yields nothing.
        this.hasElements = step > 0 ? start <= end : start >= end;
        this.next = this.hasElements ? start : end;
    }
    
    @Override
    public long nextLong() {
        long value = this.next;
        // Returning last clears the flag, so (0, 6, 3) yields 0, 3, 6. An empty progression also
        // starts at last with the flag false, so its first call throws NoSuchElementException.
        if (value == this.last) {
            if (!this.hasElements) {
                throw new NoSuchElementException();
            }
            this.hasElements = false;
        } else {
            this.next = value + this.step;
        }
        return value;
    }
    
    @Override
    public boolean hasNext() {
        return this.hasElements;
    }
    
    public final long getStep() {
        return this.step;
    }
}
