/*
 * Fixed coroutine stack frame that pairs one StackTraceElement with an optional caller frame.
 * Frames chain into a list walked through getCallerFrame, and a null caller ends the chain.
 */
package app.diagnostics;

import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StackFrame implements CoroutineStackFrame {

    @Nullable
    public final CoroutineStackFrame callerFrame;
    @NotNull
    public final StackTraceElement stackTraceElement;

    public StackFrame(@Nullable CoroutineStackFrame callerFrame, @NotNull StackTraceElement stackTraceElement) {
        this.callerFrame = callerFrame;
        this.stackTraceElement = stackTraceElement;
    }

    @Override
    @Nullable
    public CoroutineStackFrame getCallerFrame() {
        return this.callerFrame;
    }

    @Override
    @NotNull
    public StackTraceElement getStackTraceElement() {
        return this.stackTraceElement;
    }
}
