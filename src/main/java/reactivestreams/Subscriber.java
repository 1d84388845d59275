package reactivestreams;

/**
 * Receives the signals of a {@link Publisher}.
 *
 * @param <T> the type of element signaled.
 */
public interface Subscriber<T> {

    /**
     * @param s A {@link Subscription} representing the relationship to the {@link Publisher}
     */
    void onSubscribe(Subscription s);

    /**
     * @param t the element signaled
     */
    void onNext(T t);

    /**
     * Failed terminal state.
     *
     * @param t the throwable signaled
     */
    void onError(Throwable t);

    /**
     * Successful terminal state.
     */
    void onComplete();
}
