package com.fenlerel.ubreader.engine;

import android.util.Log;

import com.fenlerel.msrmsdk.SyncCallback;
import com.fenlerel.msrmsdk.jobs.Job;

/** Waits for one engine job, as SyncCallback does, and logs its failure under the caller's tag. */
public class EngineJobWaiter extends SyncCallback {
	private final String tag;

	public EngineJobWaiter(String tag) {
		this.tag = tag;
	}

	@Override
	public void onJobFinished(Job job) {
		if (job.isFailed())
			Log.w(tag, "Engine job failed", job.getException());
		super.onJobFinished(job);
	}

	/** As SyncCallback's, with the job's checked error rethrown unchecked. */
	@Override
	public void checkResult() {
		try {
			super.checkResult();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
