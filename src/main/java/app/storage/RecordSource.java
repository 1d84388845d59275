/*
 * Exposes a count and a non-null name, and writes into the RecordWriter it is given.
 */
package app.storage;

import org.jetbrains.annotations.NotNull;

public interface RecordSource {
      int getCount();

      @NotNull
      String getName();

      void writeTo(@NotNull RecordWriter recordWriter);
}
