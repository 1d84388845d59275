package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.JobListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads metadata of a book file: for each key, its values in order (the engine numbers them from
 * 0 and gives null past the last).
 */
class GetMetadataJob extends FileJob<Map<String, List<String>>> {
  private final String[] keys;

  GetMetadataJob(DRMEngineBase engine, JobListener listener, int priority, String path, String[] keys) {
    super(engine, listener, priority, path);
    this.keys = keys;
  }

  @Override
  protected Map<String, List<String>> read() throws Exception {
    Map<String, List<String>> metadata = new HashMap<String, List<String>>();
    for (String key : keys) {
      List<String> values = new ArrayList<String>();
      for (String value; (value = engine.native_getMetadata(key, values.size())) != null; )
        values.add(value);
      metadata.put(key, values);
    }
    return metadata;
  }
}
