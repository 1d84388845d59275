/*
 * Asks the engine for the last selection it made and leaves it as the job's result, for the
 * listener to read once the job has finished.
 */
package com.fenlerel.msrmsdk.epub;

import com.fenlerel.msrmsdk.Selection;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Reads the current selection, or null. */
class SelectionJob extends ResultJob<Selection> {
    private final EPUBEngine engine;

    SelectionJob(EPUBEngine engine, JobListener listener, int priority) {
        super(listener, priority);
        this.engine = engine;
    }

    @Override
    protected void doJob() throws Exception {
        setResult(engine.native_getLastSelection());
    }
}
