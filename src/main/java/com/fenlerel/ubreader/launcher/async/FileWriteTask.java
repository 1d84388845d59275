/*
 * Copies an input stream into outputFile in 16 KB chunks for subclasses, which call it from
 * doInBackground on the executor thread, and can post progress through the shared handler.
 * setOutputFile must be called before writeStream. setReportProgress turns on the percent-step
 * updates, and those reach onProgress only while the task is not cancelled.
 */
package com.fenlerel.ubreader.launcher.async;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileWriteTask extends BackgroundTask {
    protected File outputFile;
    private boolean reportProgress;
    private int lastPercent = 0;

    /**
     * Runs on the handler side after a post, so a cancel that arrives between posting and running
     * drops the update.
     */
    private void notifyProgress(final int numerator, final int denominator) {
        if (!isCancelled())
            onProgress(numerator, denominator);
    }

    /**
     * Posts at most one update per whole-percent step. For example, 8192 of 16384 bytes gives 50,
     * and further reads that stay at 50 post nothing. A total of 0 (size unknown) posts nothing.
     */
    private void updateProgress(final int numerator, final int denominator) {
        if (denominator == 0)
            return;
        int persentage = (numerator * 100) / denominator;
        if (persentage != lastPercent) {
            lastPercent = persentage;
            post(() -> notifyProgress(numerator, denominator));
        }
    }

    protected void onProgress(final int numerator, final int denominator) {
    }

    protected void writeStream(InputStream input, int sizeBytes) throws IOException {
        if (reportProgress)
            updateProgress(0, sizeBytes);

        outputFile.getParentFile().mkdirs();

        final byte[] buf = new byte[16384];
        try (final OutputStream output = new FileOutputStream(outputFile)) {
            int numRead;
            int totalRead = 0;
            // The read happens before the cancellation check, so after a cancel one more chunk is
            // read and then discarded, and the loop ends with a partial file for the caller to
            // deal with.
            while ((numRead = input.read(buf)) != -1 && !isCancelled()) {
                output.write(buf, 0, numRead);
                if (reportProgress)
                    updateProgress(totalRead += numRead, sizeBytes);
            }
        }
    }

    public void setOutputFile(final File outputFile) {
        this.outputFile = outputFile;
    }

    public void setReportProgress(final boolean reportProgress) {
        this.reportProgress = reportProgress;
    }
}
