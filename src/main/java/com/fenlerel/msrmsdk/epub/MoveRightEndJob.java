/*
 * Queues engine.moveSelection for a point with the flag false and stores the SelectionResult it
 * returns; MoveLeftEndJob makes the same call with true.
 */
package com.fenlerel.msrmsdk.epub;

import android.graphics.Bitmap;

import com.fenlerel.msrmsdk.SelectionResult;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Moves the selection's end to a point. */
class MoveRightEndJob extends ResultJob<SelectionResult> {
    private final EPUBEngine engine;
    private final Bitmap pattern;
    private final int x;
    private final int y;

    MoveRightEndJob(EPUBEngine engine, JobListener listener, int priority, Bitmap pattern, int x, int y) {
        super(listener, priority);
        this.engine = engine;
        this.pattern = pattern;
        this.x = x;
        this.y = y;
    }

    @Override
    protected void doJob() throws Exception {
        // The false flag is the only difference from MoveLeftEndJob, and the pattern and the point
        // reach moveSelection unchanged.
        setResult(engine.moveSelection(pattern, x, y, false));
    }
}
