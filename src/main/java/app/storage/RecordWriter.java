/*
 * Writes values keyed by int, with one method per value type and a separate writeNull; because it
 * is Closeable, close() may throw IOException.
 */
package app.storage;

import java.io.Closeable;

import org.jetbrains.annotations.NotNull;

public interface RecordWriter extends Closeable {
      void writeBytes(int key, @NotNull byte[] bytes);

      void writeDouble(int key, double value);

      void writeNull(int key);

      // Discards all values written so far.
      void clear();

      void writeString(int key, @NotNull String value);

      void writeLong(int key, long longValue);
}
