/*
 * Queues engine.calculateLocation for a start location and a page offset at the fixed priority 2,
 * storing the location it returns as the result.
 */
package com.fenlerel.msrmsdk.epub;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Finds the page a number of pages before or after a location. */
public class FindPageJob extends ResultJob<Location> {
    private final EPUBEngine engine;
    private final Location start;
    /**
     * Passed unchanged to calculateLocation; its sign is not checked here.
     */
    private final int offset;

    FindPageJob(EPUBEngine engine, Location start, int offset, JobListener listener) {
        super(listener, 2);
        this.engine = engine;
        this.start = start;
        this.offset = offset;
    }

    @Override
    protected void doJob() throws Exception {
        setResult(engine.calculateLocation(start, offset));
    }
}
