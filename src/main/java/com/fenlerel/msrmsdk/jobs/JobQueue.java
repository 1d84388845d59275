package com.fenlerel.msrmsdk.jobs;

import java.util.ArrayList;
import java.util.List;

/**
 * One worker thread runs the engine's jobs one at a time. Priority jobs run first, ordered by
 * priority (smaller first, equal ones in arrival order); low-priority jobs run only when no
 * priority job waits and the low queue is not paused. A job added "after" a priority waits behind
 * every queued job whose priority is not above it (31 puts it behind all). While a priority is
 * locked, jobs of that priority or above are held back.
 */
public class JobQueue {
  private final List<Job> priorityJobs = new ArrayList<Job>();
  private final List<Job> lowPriorityJobs = new ArrayList<Job>();
  private final List<Integer> lockedPriorities = new ArrayList<Integer>();
  private boolean lowPriorityPaused;
  private volatile Job currentJob;
  private Thread worker;

  public synchronized void start() {
    if (worker != null)
      return;
    worker = new Thread(new Runnable() {
      @Override
      public void run() {
        work();
      }
    }, "msrmsdk-jobs");
    worker.setDaemon(true);
    worker.start();
  }

  public void addPriorityJob(Job job) {
    addPriorityJob(job, job.getPriority());
  }

  public synchronized void addPriorityJob(Job job, int afterPriority) {
    insert(priorityJobs, job, afterPriority);
  }

  public void addLowPriorityJob(Job job) {
    addLowPriorityJob(job, job.getPriority());
  }

  public synchronized void addLowPriorityJob(Job job, int afterPriority) {
    insert(lowPriorityJobs, job, afterPriority);
  }

  private void insert(List<Job> queue, Job job, int afterPriority) {
    int index = queue.size();
    while (index > 0 && queue.get(index - 1).getPriority() > afterPriority)
      index--;
    queue.add(index, job);
    notifyAll();
  }

  public synchronized void pauseLowPriorityQueue() {
    lowPriorityPaused = true;
  }

  public synchronized void resumeLowPriorityQueue() {
    lowPriorityPaused = false;
    notifyAll();
  }

  public synchronized void lockPriority(int priority) {
    lockedPriorities.add(priority);
  }

  /** Undoes one lockPriority of the same value; does nothing if none is held. */
  public synchronized void unlockPriority(int priority) {
    lockedPriorities.remove(Integer.valueOf(priority));
    notifyAll();
  }

  public void pauseJob(Job job) {
    if (job != null)
      job.pause();
  }

  public synchronized void resumeJob(Job job) {
    if (job != null)
      job.resume();
    notifyAll();
  }

  /** A running search goes on while its job has not been aborted. */
  public boolean canContinueSearch() {
    Job job = currentJob;
    return job == null || !job.isAborted();
  }

  private boolean isRunnable(Job job) {
    if (job.isPaused() && !job.isAborted())
      return false;
    for (Integer locked : lockedPriorities)
      if (job.getPriority() >= locked)
        return false;
    return true;
  }

  private Job take(List<Job> queue) {
    for (int i = 0; i < queue.size(); i++)
      if (isRunnable(queue.get(i)))
        return queue.remove(i);
    return null;
  }

  private synchronized Job next() throws InterruptedException {
    while (true) {
      Job job = take(priorityJobs);
      if (job == null && !lowPriorityPaused)
        job = take(lowPriorityJobs);
      if (job != null)
        return job;
      wait();
    }
  }

  private void work() {
    try {
      while (true) {
        Job job = next();
        currentJob = job;
        try {
          job.run();
        } catch (RuntimeException | Error e) {
          // a listener's failure ends that job, not the worker that every later job waits for
          e.printStackTrace();
        }
        currentJob = null;
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
