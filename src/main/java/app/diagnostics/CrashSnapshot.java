/*
 * Counterpart of CrashReport that does not implement Serializable and holds live references. It
 * keeps the CoroutineContext, the creation and observed frames, the last observed Thread, and both
 * the creation stack trace and the observed one. All of these are read from a BannerAdState once,
 * at construction, into final fields.
 */
package app.diagnostics;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.jvm.JvmName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.PublishedApi;

@PublishedApi
public final class CrashSnapshot {

    @NotNull
    public final CoroutineContext context;

    @Nullable
    public final CoroutineStackFrame createdFrame;

    @NotNull
    public final List<StackTraceElement> stackTrace;

    @Nullable
    public final CoroutineStackFrame observedFrame;

    @Nullable
    public final Thread observedThread;

    public final long sequence;

    @NotNull
    public final String state;

    @NotNull
    public final List<StackTraceElement> observedStackTrace;

    public CrashSnapshot(@NotNull BannerAdState info, @NotNull CoroutineContext context) {
        this.context = context;
        // The creation frame may be null.
        this.createdFrame = info.getCreatedFrame();
        this.sequence = info.sequence;
        this.stackTrace = info.getStackTrace();
        this.state = info.getDebugState();
        // Keeps the Thread object itself, while CrashReport keeps only its name and state.
        this.observedThread = info.lastObservedThread;
        this.observedFrame = info.getObservedFrame();
        this.observedStackTrace = info.getObservedStackTrace();
    }

    @NotNull
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Nullable
    public final CoroutineStackFrame getCreatedFrame() {
        return this.createdFrame;
    }

    @NotNull
    public final List<StackTraceElement> getStackTrace() {
        return this.stackTrace;
    }

    @Nullable
    public final CoroutineStackFrame getObservedFrame() {
        return this.observedFrame;
    }

    @Nullable
    public final Thread getObservedThread() {
        return this.observedThread;
    }

    public final long getSequence() {
        return this.sequence;
    }

    @NotNull
    public final String getState() {
        return this.state;
    }

    @NotNull
    @JvmName(name = "lastObservedStackTrace")
    public final List<StackTraceElement> getObservedStackTrace() {
        return this.observedStackTrace;
    }
}
