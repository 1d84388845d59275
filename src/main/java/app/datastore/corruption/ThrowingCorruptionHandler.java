/*
 * Acts as a DataStore corruption handler that never recovers. It rethrows the given
 * CorruptionException, so the failed read propagates instead of yielding replacement data.
 */
package app.datastore.corruption;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.coroutines.Continuation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * CorruptionHandler that rethrows the supplied exception.
 */
public final class ThrowingCorruptionHandler<T> implements CorruptionHandler<T> {

    @Override
    @Nullable
    public Object handleCorruption(@NonNull CorruptionException ex,
                                   @NonNull Continuation<? super T> cont) throws CorruptionException {
        // Throwing means no replacement value is ever produced, so the Continuation goes unused.
        throw ex;
    }
}
