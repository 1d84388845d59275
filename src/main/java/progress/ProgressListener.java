package progress;

/**
 * Receives progress: a repository transfer's (onProgress with a RepoProgress) or a book
 * import's (onProgressChanged, which the import reports through onProgress with an
 * ImportProgress). A listener overrides the one it follows.
 */
public interface ProgressListener {

    default void onProgress(RepoProgress progress) {
    }

    default void onProgressChanged(ImportProgress progress) {
    }

    default void onProgress(ImportProgress progress) {
        onProgressChanged(progress);
    }
}
