package app.reader.engine;

import com.zenrebex.reader.domain.common.usecases.UseCaseCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Observer interface exposing observer registration and unregistration
 */
public interface ObservableResult<RESULT> {
    /**
     * Method to register callbacks for the {@code RESULT}.
     *
     * @param callback - callback for events.
     */
    void addObserver(@NotNull UseCaseCallback<RESULT> callback);

    /**
     * Method to unregister the callback from receiving event about {@code RESULT}.
     */
    void unregister();
}
