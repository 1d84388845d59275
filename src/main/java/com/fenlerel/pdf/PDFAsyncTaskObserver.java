/*
 * Base for task observers: subclasses must handle completion and may react to creation. Progress
 * and maximum counters are held in atomic longs so different threads can read and write them.
 */
package com.fenlerel.pdf;

import java.util.concurrent.atomic.AtomicLong;

public abstract class PDFAsyncTaskObserver {

    protected abstract void onTaskCompleted(int result);

    protected void onTaskCreated() {}

    public long getProgress() {
        return mProgress.get();
    }

    public long getProgressMax() {
        return mProgressMax.get();
    }

    public void setProgress(long progress) {
        mProgress.set(progress);
    }

    public void setProgressMax(long progressMax) {
        mProgressMax.set(progressMax);
    }

    protected AtomicLong mProgressMax = new AtomicLong(0);
    protected AtomicLong mProgress = new AtomicLong(0);
}
