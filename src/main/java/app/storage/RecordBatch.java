/*
 * Extends RecordWriter with a size, two execute methods and two single-value query methods;
 * queryString may return null.
 */
package app.storage;

import org.jetbrains.annotations.Nullable;

public interface RecordBatch extends RecordWriter {
      int size();

      long executeForId();

      void execute();

      @Nullable
      String queryString();

      long queryLong();
}
