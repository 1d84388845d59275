package com.fenlerel.ubreader.launcher.network;

/**
 * Downloads of the older store: a download is known by its id, and its listener hears of its
 * progress and its end.
 */
public interface DownloadService {

    interface DownloadListener {
        void onDownloadProgress(int id, int progress, int total);

        void onDownloadFinished(int id);

        void onDownloadFailed(int id);
    }
}
