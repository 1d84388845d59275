package app.storage;

import t9.k_2;

/**
 * Supplies a name and pushes its values into a caller-given writer.
 */
public interface RecordSource {
      int getCount();

      @k_2
      String getName();

      void writeTo(@k_2 RecordWriter recordWriter);
}
