/*
 * Queues the engine's clearSelection with the given pattern bitmap and stores the SelectionResult
 * it returns as the result.
 */
package com.fenlerel.msrmsdk.epub;

import android.graphics.Bitmap;

import com.fenlerel.msrmsdk.SelectionResult;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Clears the selection and redraws its area in the page bitmap. */
class ClearSelectionJob extends ResultJob<SelectionResult> {
    private final EPUBEngine engine;
    /**
     * Handed to clearSelection unchanged; this job neither reads nor draws it.
     */
    private final Bitmap pattern;

    ClearSelectionJob(EPUBEngine engine, JobListener listener, int priority, Bitmap pattern) {
        super(listener, priority);
        this.engine = engine;
        this.pattern = pattern;
    }

    @Override
    protected void doJob() throws Exception {
        setResult(engine.clearSelection(pattern));
    }
}
