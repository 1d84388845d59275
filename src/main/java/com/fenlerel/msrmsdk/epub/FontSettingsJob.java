package com.fenlerel.msrmsdk.epub;

import com.fenlerel.msrmsdk.JobEngine;
import com.fenlerel.msrmsdk.epub.layout.TextSettings;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/**
 * Lays the open book out anew with other text settings. The engine comes twice from its one caller:
 * as the owner whose queue runs the job, and as the engine the job works on.
 */
class FontSettingsJob extends Job {
    private final EPUBEngine engine;
    private final TextSettings settings;

    FontSettingsJob(JobEngine owner, EPUBEngine engine, JobListener listener, TextSettings settings) {
        super(listener, 4);
        this.engine = engine;
        this.settings = settings;
    }

    @Override
    protected void doJob() throws Exception {
        engine.updateLayoutSettings(engine.getCurrentLayoutSettings().withTextSettings(settings));
    }
}
