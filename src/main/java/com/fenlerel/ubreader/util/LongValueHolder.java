package com.fenlerel.ubreader.util;

public final class LongValueHolder {

    public long value;

    /**
     * Create a new LongValueHolder which holds a value of zero.
     */
    public LongValueHolder() {
    }

    /**
     * Create a new LongValueHolder that holds the specified value.
     *
     * @param value The initial value held by this {@code LongValueHolder}
     */
    public LongValueHolder(long value) {
        this.value = value;
    }
}
