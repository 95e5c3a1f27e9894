package data.producer;

import androidx.datastore.core.CorruptionHandler;
import androidx.datastore.core.CorruptionException;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Rethrows the exception unchanged, so no value is returned and the continuation is never resumed.
 */
public final class ThrowingSuspend<T> implements CorruptionHandler<T> {
    @Override
    @Nullable
    public Object handleCorruption(@NotNull CorruptionException throwable, @NotNull Continuation<? super T> continuation) throws CorruptionException {
        throw throwable;
    }


}
