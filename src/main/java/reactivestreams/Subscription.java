package reactivestreams;

/**
 * A {@link Subscription} links a {@link Subscriber} to a {@link Publisher}.
 * <p>
 * It is used to both signal demand and cancel.
 */
public interface Subscription {

    /**
     * Signals demand for n more elements to the Publisher.
     */
    void request(long n);

    /**
     * Ends the link between Subscriber and Publisher.
     */
    void cancel();
}
