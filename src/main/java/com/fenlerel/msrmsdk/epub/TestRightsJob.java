package com.fenlerel.msrmsdk.epub;

import com.fenlerel.msrmsdk.DRMPermission;
import com.fenlerel.msrmsdk.MSRMSDKException;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/**
 * Checks that the open book may be displayed: a book with licences needs one that grants
 * "display"; otherwise the job fails with error 7.
 */
class TestRightsJob extends Job {
    private final EPUBEngine engine;

    TestRightsJob(EPUBEngine engine, JobListener listener, int priority) {
        super(listener, priority);
        this.engine = engine;
    }

    @Override
    protected void doJob() throws Exception {
        int count = engine.native_getLicensesCount();
        for (int i = 0; i < count; i++) {
            DRMPermission[] permissions = engine.native_getLicensePermissions(i, "display");
            if (permissions != null && permissions.length > 0)
                return;
        }
        if (count > 0)
            throw new MSRMSDKException(MSRMSDKException.ERROR_7);
    }
}
