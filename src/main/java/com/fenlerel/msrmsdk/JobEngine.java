/*
 * Owns the job queue that the engine's work runs on, starting it once the superclass constructor
 * returns, and forwards priority and low-priority submissions to it. Pausing low-priority work
 * takes effect immediately. Resuming waits one second on a Timer, and a later resume or pause
 * cancels any resume still pending, so quick pause and resume bursts collapse into a single
 * resume. init and release queue their jobs with afterPriority 31.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.JobQueue;

import java.util.Timer;
import java.util.TimerTask;

public class JobEngine extends NativeAdobeEngine
{
  public final JobQueue jobQueue = new JobQueue();
  private Timer resumeTimer;

  protected JobEngine(EngineConfig config, String androidId, String privateStoragePath)
  {
    super(config, androidId, privateStoragePath);
    jobQueue.start();
  }

  /**
   * Synchronized with canelPendingResumeLowPriorityJobs so resumeTimer is not swapped mid-cancel.
   * Each call restarts the 1000 ms wait: calls at 0 ms and 600 ms resume once, at about 1600 ms.
   */
  private synchronized void sheduleResumePagination()
  {
    canelPendingResumeLowPriorityJobs();
    resumeTimer = new Timer();
    resumeTimer.schedule(new ResumeTask(), 1 * 1000);
  }

  public void addLowPriorityJob(Job job)
  {
    jobQueue.addLowPriorityJob(job);
  }

  public void addPriorityJob(Job job)
  {
    jobQueue.addPriorityJob(job);
  }

  /**
   * cancel stops the timer thread and drops its pending task, purge clears the cancelled task, and
   * the null marks that no resume is pending.
   */
  protected synchronized void canelPendingResumeLowPriorityJobs()
  {
    if (resumeTimer != null)
    {
      resumeTimer.cancel();
      resumeTimer.purge();
      resumeTimer = null;
    }
  }

  public Job init(JobListener jobListener, String privateStoragePath, String externalStoragePath)
  {
    InitJob job = new InitJob(this, jobListener, 2, privateStoragePath, externalStoragePath);
    addPriorityJob(job, 31);

    return job;
  }

  public void pauseLowPriorityJobs()
  {
    canelPendingResumeLowPriorityJobs();
    pauseLowPriorityQueue();
  }

  protected void pauseLowPriorityQueue()
  {
    jobQueue.pauseLowPriorityQueue();
  }

  /**
   * The listener is set after construction because this ReleaseJob constructor takes none.
   */
  protected Job release(JobListener jobListener)
  {
    Job job = new ReleaseJob(this, 2);
    job.setJobListener(jobListener);
    addPriorityJob(job, 31);

    return job;
  }

  public void resumeLowPriorityJobs()
  {
    sheduleResumePagination();
  }

  protected void resumeLowPriorityQueue()
  {
    jobQueue.resumeLowPriorityQueue();
  }

  public void addLowPriorityJob(Job job, int afterPriority)
  {
    jobQueue.addLowPriorityJob(job, afterPriority);
  }

  public void addPriorityJob(Job job, int afterPriority)
  {
    jobQueue.addPriorityJob(job, afterPriority);
  }

  /**
   * Runs on the Timer's own thread, not on the thread that asked to resume.
   */
  class ResumeTask extends TimerTask
  {
    @Override
    public void run()
    {
      resumeLowPriorityQueue();
    }
  }
}
