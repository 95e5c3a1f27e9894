/*
 * Static entry points that pass coroutine creation, resume and suspend notifications to the
 * CoroutineProbes singleton. The creation hook returns whatever continuation the probe hands back.
 */
package app.diagnostics;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class CoroutineProbesKt {

    @NotNull
    public static final <T> Continuation<T> probeCoroutineCreated(@NotNull Continuation<? super T> continuation) {
        return CoroutineProbes.INSTANCE.probeCreated(continuation);
    }

    public static final void probeCoroutineResumed(@NotNull Continuation<?> continuation) {
        CoroutineProbes.INSTANCE.probeResumed(continuation);
    }

    public static final void probeCoroutineSuspended(@NotNull Continuation<?> continuation) {
        CoroutineProbes.INSTANCE.probeSuspended(continuation);
    }
}
