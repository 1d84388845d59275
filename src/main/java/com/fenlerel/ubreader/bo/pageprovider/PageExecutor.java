package com.fenlerel.ubreader.bo.pageprovider;

/** A piece of page work that PageJobQueue runs off the UI thread. */
public interface PageExecutor {
	void execute();
}
