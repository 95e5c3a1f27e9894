/*
 * String names for the coroutine states CREATED, RUNNING and SUSPENDED, shared as constants.
 */
package app.diagnostics;

import org.jetbrains.annotations.NotNull;

public final class CoroutineStates {

    @NotNull
    public static final String STATE_CREATED = "CREATED";

    @NotNull
    public static final String STATE_RUNNING = "RUNNING";

    @NotNull
    public static final String STATE_SUSPENDED = "SUSPENDED";
}
