/*
 * An abstract wrapper that keeps one non-null AdLoadListener2 for subclasses and exposes it
 * through getValue.
 */
package app.bidding3;

import androidx.annotation.NonNull;

import app.adload.AdLoadListener2;

public abstract class ValueHolder<T> {
    @NonNull
    public final AdLoadListener2<T> value;
    public ValueHolder(@NonNull AdLoadListener2<T> value) {
        this.value = value;
    }
    @NonNull
    public AdLoadListener2<T> getValue() {
        return value;
    }

}
