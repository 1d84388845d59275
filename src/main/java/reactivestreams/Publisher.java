package reactivestreams;

/**
 * A {@link Publisher} signals elements to its {@link Subscriber}(s).
 *
 * @param <T> the type of element signaled
 */
public interface Publisher<T> {

    /**
     * @param s the {@link Subscriber} that will consume signals from this {@link Publisher}
     */
    void subscribe(Subscriber<? super T> s);
}
