package com.fenlerel.msrmsdk.jobs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The engine's job queue: which job runs when. */
public class JobQueueTest {
  private final List<String> ran = new CopyOnWriteArrayList<String>();

  private Job job(final String name, int priority, final CountDownLatch done) {
    return new Job(null, priority) {
      @Override
      protected void doJob() throws Exception {
        ran.add(name);
        done.countDown();
      }
    };
  }

  @Test
  public void runsSmallerPriorityFirstWaitsBehindABarrierAndLowJobsOnlyWhenResumed() throws Exception {
    JobQueue queue = new JobQueue();
    CountDownLatch priorityDone = new CountDownLatch(4);
    CountDownLatch lowDone = new CountDownLatch(1);
    queue.pauseLowPriorityQueue();
    queue.addLowPriorityJob(job("low", 16, lowDone));
    queue.addPriorityJob(job("render", 8, priorityDone));
    queue.addPriorityJob(job("text", 2, priorityDone));
    queue.addPriorityJob(job("open", 2, priorityDone), 31);
    queue.addPriorityJob(job("highlight", 4, priorityDone));
    queue.start();

    priorityDone.await(5, TimeUnit.SECONDS);
    assertEquals(List.of("text", "render", "open", "highlight"), ran);
    queue.resumeLowPriorityQueue();
    lowDone.await(5, TimeUnit.SECONDS);
    assertEquals("low", ran.get(4));
  }

  @Test
  public void holdsJobsOfALockedPriorityUntilUnlocked() throws Exception {
    JobQueue queue = new JobQueue();
    queue.start();
    queue.lockPriority(16);
    CountDownLatch lowDone = new CountDownLatch(1);
    CountDownLatch priorityDone = new CountDownLatch(1);
    queue.addLowPriorityJob(job("pagination", 16, lowDone));
    queue.addPriorityJob(job("selection", 12, priorityDone));

    priorityDone.await(5, TimeUnit.SECONDS);
    assertEquals(false, lowDone.await(200, TimeUnit.MILLISECONDS));
    queue.unlockPriority(16);
    assertEquals(true, lowDone.await(5, TimeUnit.SECONDS));
    assertEquals(List.of("selection", "pagination"), ran);
  }
}
