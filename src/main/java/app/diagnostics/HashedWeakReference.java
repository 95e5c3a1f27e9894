/*
 * Weak reference that records its referent's hashCode at construction, so the hash stays available
 * after the referent is collected; a null referent stores 0.
 */
package app.diagnostics;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;

public final class HashedWeakReference<T> extends WeakReference<T> {
    @JvmField
    public final int identityHash;

    public HashedWeakReference(T referent, @Nullable ReferenceQueue<T> referenceQueue) {
        super(referent, referenceQueue);
        this.identityHash = referent != null ? referent.hashCode() : 0;
    }
}
