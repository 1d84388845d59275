package progress;

/**
 * Progress of a repository transfer: the amount done and the total, in the same unit.
 */
public class RepoProgress {
    private long progress;
    private long total;

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
