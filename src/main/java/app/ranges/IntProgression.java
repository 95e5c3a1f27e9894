/*
 * Iterates ints from a start toward an inclusive last value by a fixed step, keeping a flag for
 * whether any value remains.
 */
package app.ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * An iterator over a progression of values of type `Int`.
 */
public final class IntProgression extends IntIterator {
    public final int last;
    public boolean hasElements;
    public final int step;
    public int next;
    
    /**
     * Creates an iterator from the specified [start], [end], and [step] values.
     */
    public IntProgression(int start, int end, int step) {
        this.step = step;
        this.last = end;
        // A positive step has values only if start <= end, and a zero or negative step only if
        // start >= end. For example, (5, 1, 1) yields nothing, while (5, 1, -2) yields 5, 3, 1.
        this.hasElements = step > 0 ? start <= end : start >= end;
        this.next = this.hasElements ? start : end;
    }
    
    @Override
    public int nextInt() {
        int value = this.next;
        // Returning last clears the flag, so (1, 5, 2) yields 1, 3, 5. A further call finds next
        // still equal to last with the flag false and throws NoSuchElementException.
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
    
    public final int getStep() {
        return this.step;
    }
}
