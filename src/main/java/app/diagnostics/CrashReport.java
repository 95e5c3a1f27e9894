/*
 * Serializable record of one coroutine's debug information, built from a BannerAdState and its
 * CoroutineContext. The constructor reads the id, name and interceptor from the context, and the
 * state, last observed thread and observed stack trace from the state object. It keeps only
 * strings, numbers and the stack trace list rather than the Thread or the context.
 */
package app.diagnostics;

import java.io.Serializable;
import java.util.List;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineId;
import kotlinx.coroutines.CoroutineName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.PublishedApi;

@PublishedApi
public final class CrashReport implements Serializable {

    public final long sequence;

    @Nullable
    public final Long coroutineId;

    @Nullable
    public final String coroutineName;

    @Nullable
    public final String jobId;

    @NotNull
    public final String debugState;

    @Nullable
    public final String threadName;

    @Nullable
    public final String threadState;

    @NotNull
    public final List<StackTraceElement> stackTrace;

    public CrashReport(@NotNull BannerAdState info, @NotNull CoroutineContext context) {
        String threadStateName;
        String threadNameValue;
        CoroutineId coroutineIdElement = context.get(CoroutineId.Key);
        // Null when the context has no CoroutineId element.
        this.coroutineId = coroutineIdElement != null ? Long.valueOf(coroutineIdElement.getId()) : null;

        ContinuationInterceptor interceptorElement = context.get(ContinuationInterceptor.Key);
        // jobId holds the toString of the context's ContinuationInterceptor, or null when there is
        // none.
        this.jobId = interceptorElement != null ? interceptorElement.toString() : null;

        CoroutineName nameElement = context.get(CoroutineName.Key);
        this.coroutineName = nameElement != null ? nameElement.getName() : null;

        this.debugState = info.getDebugState();

        // Thread state and name both come from the last observed thread, and both are null when no
        // thread was recorded. A thread with a null state also gives a null threadState.
        Thread lastObservedThread = info.lastObservedThread;
        if (lastObservedThread != null) {
            Thread.State state = lastObservedThread.getState();
            if (state != null) {
                threadStateName = state.toString();
            } else {
                threadStateName = null;
            }
        } else {
            threadStateName = null;
        }
        this.threadState = threadStateName;

        Thread lastObservedThreadName = info.lastObservedThread;
        if (lastObservedThreadName != null) {
            threadNameValue = lastObservedThreadName.getName();
        } else {
            threadNameValue = null;
        }
        this.threadName = threadNameValue;

        // Only the observed stack trace is kept here; CrashSnapshot keeps both the creation-time
        // trace and the observed one.
        this.stackTrace = info.getObservedStackTrace();

        this.sequence = info.sequence;
    }

    @Nullable
    public final Long getCoroutineId() {
        return this.coroutineId;
    }

    @Nullable
    public final String getCoroutineName() {
        return this.coroutineName;
    }

    @NotNull
    public final List<StackTraceElement> getStackTrace() {
        return this.stackTrace;
    }

    @Nullable
    public final String getThreadName() {
        return this.threadName;
    }

    @Nullable
    public final String getThreadState() {
        return this.threadState;
    }

    @Nullable
    public final String getJobId() {
        return this.jobId;
    }

    public final long getSequence() {
        return this.sequence;
    }

    @NotNull
    public final String getDebugState() {
        return this.debugState;
    }
}
