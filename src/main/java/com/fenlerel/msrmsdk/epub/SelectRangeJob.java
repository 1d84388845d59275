/*
 * Runs a range selection on the engine and leaves a SelectionResult that pairs the selection with
 * the rectangle the engine reports as invalid.
 */
package com.fenlerel.msrmsdk.epub;

import android.graphics.Bitmap;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.Selection;
import com.fenlerel.msrmsdk.SelectionResult;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Selects the text between two locations. */
class SelectRangeJob extends ResultJob<SelectionResult> {
    private final EPUBEngine engine;
    private final Location begin;
    private final Location end;
    private final Bitmap pattern;

    SelectRangeJob(EPUBEngine engine, JobListener listener, int priority, Location begin, Location end, Bitmap pattern) {
        super(listener, priority);
        this.engine = engine;
        this.begin = begin;
        this.end = end;
        this.pattern = pattern;
    }

    @Override
    protected void doJob() throws Exception {
        // Both native calls run inside one job on the queue's single worker, so no other queued
        // job's engine call can fall between the selection and the read of the invalid rectangle.
        Selection selection = engine.native_selectRange(begin, end);
        setResult(new SelectionResult(selection, engine.native_getInvalidRect()));
    }
}
