package app.repo.model;

import progress.RepoProgress;

/**
 * A download's progress in bytes: downloaded bytes are the progress, the body's length the total.
 */
public class DownloadProgress extends RepoProgress {

    public void setDownloadedBytes(long downloadedBytes) {
        setProgress(downloadedBytes);
    }

    public void setTotalBytes(long totalBytes) {
        setTotal(totalBytes);
    }
}
