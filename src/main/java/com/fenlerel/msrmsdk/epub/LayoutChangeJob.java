/*
 * Applies a layout config in two steps, first natively and then to the settings the engine keeps,
 * at the fixed priority 4.
 */
package com.fenlerel.msrmsdk.epub;

import com.fenlerel.msrmsdk.epub.layout.LayoutConfig;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Lays the open book out anew with another layout config. */
class LayoutChangeJob extends Job {
    private final EPUBEngine engine;
    private final LayoutConfig config;

    LayoutChangeJob(EPUBEngine engine, LayoutConfig config, JobListener listener) {
        super(listener, 4);
        this.engine = engine;
        this.config = config;
    }

    @Override
    protected void doJob() throws Exception {
        engine.native_setupLayout(config);
        // Runs only after the native setup returns; if that setup throws, the kept settings are
        // not updated.
        engine.updateLayoutSettings(config);
    }
}
