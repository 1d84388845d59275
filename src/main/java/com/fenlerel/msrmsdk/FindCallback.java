package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.JobListener;

/** Receives each match of a text search as it is found, then, as a job listener, the end. */
public interface FindCallback extends JobListener {
  void onTextFound(SearchResult result);
}
