package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.JobListener;

/** Follows a book's pagination: told of each page found, then, as a job listener, of its end. */
public interface LayoutListener extends JobListener {
  void onPageAdded(int pageCount);
}
