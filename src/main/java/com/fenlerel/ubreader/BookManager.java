package com.fenlerel.ubreader;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.DRMEngineBase;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;
import com.fenlerel.msrmsdk.pdf.PDFEngine;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The older library's access to the reading engine ({@link AdobeEngine}), which must have been
 * created: the metadata of a book file, read synchronously.
 */
public final class BookManager {
    private static BookManager instance;

    private BookManager() {
    }

    public static synchronized BookManager getInstance() {
        if (instance == null) {
            instance = new BookManager();
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    /** The values of each metadata key of the book, waiting for the engine's job. */
    public Map<String, List<String>> getMetadata(String bookPath, String[] keys) throws Exception {
        CountDownLatch finished = new CountDownLatch(1);
        ResultJob<Map<String, List<String>>> job =
                AdobeEngine.getInstance().getMetadataFromFile(bookPath, keys, j -> finished.countDown());
        finished.await();
        if (job.isFailed()) {
            throw job.getException();
        }
        return job.getResult();
    }

    /** Activates this device with the account on the engine; the outcome reaches the listener. */
    public Job activateDevice(String accountId, String password, JobListener listener) {
        return drmEngine().activateDevice(accountId, password, listener);
    }

    /** Removes this device's activation on the engine; the outcome reaches the listener. */
    public Job deactivateDevice(JobListener listener) {
        return drmEngine().deactivateDevice(listener);
    }

    /** The engine created: the older viewer's, else the PDF viewer's, whose rights error opens the account screen. */
    private static DRMEngineBase drmEngine() {
        return AdobeEngine.getInstance() != null ? AdobeEngine.getInstance() : PDFEngine.getInstance();
    }
}
