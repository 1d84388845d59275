/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.options;

/** A setting of the renderer: one value, kept in memory. */
public class ZLOption<T> {
    private static final java.util.Map<String, ZLOption<?>> BY_ID = new java.util.HashMap<>();
    private static int lastId;

    private final String id;
    private T value;

    public ZLOption(T defaultValue) {
        value = defaultValue;
        synchronized (BY_ID) {
            id = "option" + (++lastId);
            BY_ID.put(id, this);
        }
    }

    /** The key under which ConfigHolder finds this option. */
    public String getId() {
        return id;
    }

    static ZLOption<?> byId(String id) {
        synchronized (BY_ID) {
            return BY_ID.get(id);
        }
    }

    /** Sets the value from its text form, read as the type of the current value. */
    @SuppressWarnings("unchecked")
    void setValueFromString(String text) {
        final Object parsed;
        if (value instanceof Integer) {
            parsed = Integer.parseInt(text.trim());
        } else if (value instanceof Boolean) {
            parsed = Boolean.parseBoolean(text.trim());
        } else if (value instanceof Enum) {
            parsed = Enum.valueOf(((Enum) value).getDeclaringClass(), text.trim());
        } else {
            parsed = text;
        }
        value = (T) parsed;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
