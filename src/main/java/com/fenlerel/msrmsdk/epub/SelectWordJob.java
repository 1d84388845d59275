/*
 * Hands a page location, a pattern bitmap and pixel coordinates to the engine's word-at-point
 * selection and keeps the SelectionResult it returns as the job's result.
 */
package com.fenlerel.msrmsdk.epub;

import android.graphics.Bitmap;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.SelectionResult;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Selects the word at a point of the page. */
class SelectWordJob extends ResultJob<SelectionResult> {
    private final EPUBEngine engine;
    private final Location location;
    private final Bitmap pattern;
    private final int x;
    private final int y;

    SelectWordJob(EPUBEngine engine, JobListener listener, int priority, Location location, Bitmap pattern, int x, int y) {
        super(listener, priority);
        this.engine = engine;
        this.location = location;
        this.pattern = pattern;
        this.x = x;
        this.y = y;
    }

    @Override
    protected void doJob() throws Exception {
        // An exception here is caught by Job.run and marks the job failed, and the result stays
        // null because setResult is never reached.
        setResult(engine.selectWordAtPoint(location, pattern, x, y));
    }
}
