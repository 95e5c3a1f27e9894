package data.producer;

import store.ExceptionHandler;
import store.HandledException;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Rethrows the exception unchanged, so no value is returned and the continuation is never resumed.
 */
public final class ThrowingSuspend<T> implements ExceptionHandler<T> {
    @Override
    @Nullable
    public Object handle(@NotNull HandledException throwable, @NotNull Continuation<? super T> continuation) throws HandledException {
        throw throwable;
    }


}
