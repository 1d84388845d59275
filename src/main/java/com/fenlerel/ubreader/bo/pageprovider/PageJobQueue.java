package com.fenlerel.ubreader.bo.pageprovider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The page view's work queue: jobs added since the last commit are held back, and commit hands them, in the
 * order they were added, to the one page thread.
 */
public final class PageJobQueue {
	private static final List<PageExecutor> pending = new ArrayList<>();
	private static final ExecutorService pageThread = Executors.newSingleThreadExecutor();

	private PageJobQueue() {
	}

	public static synchronized void add(PageExecutor executor) {
		pending.add(executor);
	}

	public static synchronized void commit() {
		for (PageExecutor executor : pending) {
			pageThread.execute(executor::execute);
		}
		pending.clear();
	}
}
