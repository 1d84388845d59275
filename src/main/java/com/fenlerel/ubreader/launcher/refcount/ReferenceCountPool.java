package com.fenlerel.ubreader.launcher.refcount;

/**
 * Shares one value among its holders: the first {@link #acquire()} creates it, each holder gives
 * it back with {@link RefCounted#release()}, and the last release lets the pool release it, so
 * the next acquire creates a new one.
 */
public abstract class ReferenceCountPool<T> {
    private T value;
    private int count;

    /**
     * One holder's reference; releasing it a second time does nothing.
     */
    public static final class RefCounted<V> {
        private final ReferenceCountPool<V> pool;
        private final V held;
        private boolean released;

        RefCounted(ReferenceCountPool<V> pool, V held) {
            this.pool = pool;
            this.held = held;
        }

        public V get() {
            return held;
        }

        public void release() {
            if (!released) {
                released = true;
                pool.releaseOne();
            }
        }
    }

    protected abstract T createValue();

    protected abstract void releaseValue(T obj);

    public synchronized RefCounted<T> acquire() {
        if (count++ == 0)
            value = createValue();
        return new RefCounted<>(this, value);
    }

    private synchronized void releaseOne() {
        if (--count == 0) {
            T released = value;
            value = null;
            releaseValue(released);
        }
    }
}
