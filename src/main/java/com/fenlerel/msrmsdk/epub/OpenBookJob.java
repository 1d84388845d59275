package com.fenlerel.msrmsdk.epub;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/**
 * Opens an EPUB file as the engine's book; the book's id comes from its path, so the layouts and
 * contents cached for a path are found again. The worker runs the opening at the thread priority
 * given, when one is.
 */
class OpenBookJob extends Job {
    private final EPUBEngine engine;
    private final String fileName;
    private final Integer threadPriority;

    OpenBookJob(EPUBEngine engine, JobListener listener, int priority, String fileName, Integer threadPriority) {
        super(listener, priority);
        this.engine = engine;
        this.fileName = fileName;
        this.threadPriority = threadPriority;
    }

    @Override
    protected void doJob() throws Exception {
        Thread worker = Thread.currentThread();
        int workerPriority = worker.getPriority();
        if (threadPriority != null)
            worker.setPriority(threadPriority);
        try {
            EPUBBook book = new EPUBBook();
            book.setFileName(fileName);
            book.setId((long) fileName.hashCode());
            engine.doOpenBook(book, null);
        } finally {
            worker.setPriority(workerPriority);
        }
    }
}
