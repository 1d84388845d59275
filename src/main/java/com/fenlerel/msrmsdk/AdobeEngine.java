/*
 * Process-wide EPUB engine singleton whose creation and teardown both run as queued jobs while the
 * calling thread blocks on a SyncCallback. create builds the engine, queues its init job at
 * priority 31, waits, checks the result and only then publishes the instance, so a failed init
 * leaves no instance. destroy queues a release and waits, and its callback clears the instance
 * when that job finishes.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.epub.EPUBEngine;
import com.fenlerel.msrmsdk.epub.css.CssRule;
import com.fenlerel.msrmsdk.epub.css.CssStyleSheet;
import com.fenlerel.msrmsdk.epub.layout.LayoutSettings;
import com.fenlerel.msrmsdk.epub.layout.LayoutType;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

public class AdobeEngine extends EPUBEngine {
  /**
   * Volatile because destroy reads it without taking the class lock.
   */
  private static volatile AdobeEngine instance = null;
  
  /**
   * initParam1 and initParam2 are not kept here; they reach the engine only through the init call
   * in create.
   */
  protected AdobeEngine(CssStyleSheet styleSheet, LayoutSettings layoutSettings, LayoutType layoutType, CssRule[] cssRules, String engineParam1, String engineParam2, String initParam1, String initParam2) {
    super(styleSheet, layoutSettings, layoutType, cssRules, engineParam1, engineParam2);
  }
  
  public static synchronized void create(EngineConfig config, LayoutSettings layoutSettings, LayoutType layoutType, CssRule[] cssRules, String engineParam1, String engineParam2, String initParam1, String initParam2) throws Exception {
    // A second call while an engine exists does nothing, even if the arguments differ.
    if (null == instance) {
      AdobeEngine engine = new AdobeEngine(new CssStyleSheet(config), layoutSettings, layoutType, cssRules, engineParam1, engineParam2, initParam1, initParam2);
      SyncCallback syncCallback = new SyncCallback();
      engine.init(syncCallback, initParam1, initParam2);
      syncCallback.await();
      syncCallback.checkResult();
      instance = engine;
    } 
  }
  
  @Override
  public Job init(JobListener listener, String initParam1, String initParam2) {
    InitEpubJob initJob = new InitEpubJob(this, listener, 2, initParam1, initParam2);
    addPriorityJob(initJob, 31);
    return initJob;
  }
  
  /**
   * Not synchronized, so the class lock is not held while the caller waits for the release job.
   */
  public static void destroy() {
    AdobeEngine engine = instance;
    if (null != engine) {
      ClearInstanceCallback clearInstanceCallback = new ClearInstanceCallback();
      engine.release(clearInstanceCallback);
      clearInstanceCallback.await();
    } 
  }
  
  public static synchronized AdobeEngine getInstance() {
    return instance;
  }
  
  /** Drops the singleton once the engine has been released. */
  static class ClearInstanceCallback extends SyncCallback {
    public ClearInstanceCallback() {}
    
    @Override
    public void onJobFinished(Job job) {
      // Cleared on completion, so getInstance keeps returning the engine until the release job has
      // finished, and before the waiting caller wakes, so that a create that follows makes a new one.
      AdobeEngine.instance = null;
      super.onJobFinished(job);
    }
  }
}
