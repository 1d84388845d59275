package app.conversion;

/**
 * Percentage of a conversion upload or of the converted file's download.
 */
public interface ConversionProgressListener {
    void onProgress(int progress);
}
