package app.storage;

import java.io.Closeable;

import t9.k_2;

/**
 * Binds typed values to integer keys. Close it when done, as with any Closeable.
 */
public interface RecordWriter extends Closeable {
      void writeBytes(int key, @k_2 byte[] bytes);

      void writeDouble(int key, double value);

      void writeNull(int key);

      // Discards all values written so far.
      void clear();

      void writeString(int key, @k_2 String value);

      void writeLong(int key, long longValue);
}
