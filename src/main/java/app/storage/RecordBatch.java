package app.storage;

import t9.l_2;

/**
 * Bound values can be run, or queried for an id, string or long.
 */
public interface RecordBatch extends RecordWriter {
      int size();

      long executeForId();

      void execute();

      @l_2
      String queryString();

      long queryLong();
}
