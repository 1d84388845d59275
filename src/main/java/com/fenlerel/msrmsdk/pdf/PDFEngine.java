/*
 * Keeps one shared PDF engine in a static field and offers job-based calls on it. create builds
 * the engine, starts its asynchronous init and blocks on a SyncCallback, publishing the instance
 * only after init has ended and its error check has passed. destroy starts an asynchronous release
 * and blocks until ReleaseCallback has cleared the field. Page loads, hit tests and book opens are
 * queued as jobs through the base class and returned at once for the caller to track.
 */
package com.fenlerel.msrmsdk.pdf;

import com.fenlerel.msrmsdk.AdobeEngineBase;
import com.fenlerel.msrmsdk.EngineConfig;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.MSRMSDKException;
import com.fenlerel.msrmsdk.MissingResourceObserver;
import com.fenlerel.msrmsdk.SyncCallback;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

public class PDFEngine extends AdobeEngineBase<PDFBook> {
  /**
   * Clears the singleton once the engine has been released, before the caller of destroy wakes.
   */
  static class ReleaseCallback extends SyncCallback {
    public ReleaseCallback() {
    }

    @Override
    public void onJobFinished(Job job) {
      instance = null;
      super.onJobFinished(job);
    }
  }
  /**
   * Volatile so that a thread calling getInstance sees the engine published by create, or the null
   * set by ReleaseCallback, from another thread.
   */
  private static volatile PDFEngine instance;

  protected PDFEngine(EngineConfig config, String engineName, String runtimePath) {
    super(config, engineName, runtimePath);
  }

  public static void create(EngineConfig config, String engineName, String runtimePath, String resDir, String fontDir) {
    // A second create while an engine exists does nothing, so the first engine and its config stay
    // in place.
    if (instance == null) {
      PDFEngine inst = new PDFEngine(config, engineName, runtimePath);
      SyncCallback c = new SyncCallback();
      inst.init(c, resDir, fontDir);
      c.await();
      c.checkError();
      // Assigned only after the wait and the error check, so if checkError throws, the field stays
      // null and create can be tried again.
      instance = inst;
    }
  }

  public static void destroy() {
    if (instance != null) {
      SyncCallback c = new ReleaseCallback();
      instance.release(c);
      // Waits for the release job. Unlike create, no error is checked here.
      c.await();
    }
  }

  public static PDFEngine getInstance() {
    return instance;
  }

  @Override
  protected void doSetupLayout() throws MSRMSDKException {
    native_setupLayout(600, 800, 600, 800, 240, false);
  }
  
  @Override
  public ResultJob<Object> getObjectAtPoint(final Location location, double x,
      double y, final double eps, final JobListener listener) {
    // Queues the hit test and returns it unfinished; the result comes through the listener or the
    // returned job.
    GetObjectAtPointJob job = new GetObjectAtPointJob(this, listener, 2, x, y, location, eps);
    addPriorityJob(job);
    return job;
  }

  public LoadPageJob loadPage(int pageNumber, JobListener listener) {
    LoadPageJob job = new LoadPageJob(this, pageNumber, listener, 2);
    addPriorityJob(job, 31);
    return job;
  }

  public Job openBook(String name, String password, long offset, JobListener listener) {
    PDFBook book = new PDFBook();
    book.setFileName(name);
    // The offset is kept as the book's id; the overload without an offset leaves the id unset.
    book.setId(offset);
    return super.openBook(book, password, listener);
  }

  public void setMissingResourceObserver(MissingResourceObserver observer) {
    getResourceProvider().setMissingResourceObserver(observer);
  }

  public void unsetMissingResourceObserver(MissingResourceObserver observer) {
    getResourceProvider().unsetMissingResourceObserver(observer);
  }

  public Job openBook(String fileName, String password, JobListener listener) {
    PDFBook book = new PDFBook();
    book.setFileName(fileName);
    return super.openBook(book, password, listener);
  }
}
