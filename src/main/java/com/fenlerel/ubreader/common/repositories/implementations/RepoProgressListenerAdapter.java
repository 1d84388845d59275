/*
 * Adapts repository-level progress events to the domain's ErrorHandler. Each event is copied into
 * a new DownloadProgress and passed to the handler.
 */
package com.fenlerel.ubreader.common.repositories.implementations;

import progress.ProgressListener;
import progress.RepoProgress;

import com.zenrebex.reader.domain.common.usecases.ErrorHandler;

import javax.inject.Inject;

public class RepoProgressListenerAdapter implements ProgressListener {
    private final ErrorHandler repoProgressListener;

    @Inject
    public RepoProgressListenerAdapter(ErrorHandler repoProgressListener) {
        this.repoProgressListener = repoProgressListener;
    }

    @Override
    public void onProgress(RepoProgress repoProgress) {
        // When no handler was injected, events are dropped silently.
        if (repoProgressListener != null) {
            // A new object is built per event, and progress and total are copied as-is, with no
            // scaling. For example, 40 of 200 reaches the handler as progress 40, total 200.
            com.zenrebex.reader.domain.common.usecases.DownloadProgress uiProgress = new com.zenrebex.reader.domain.common.usecases.DownloadProgress();
            uiProgress.setProgress(repoProgress.getProgress());
            uiProgress.setTotal(repoProgress.getTotal());
            repoProgressListener.handle(uiProgress);
        }
    }
}
