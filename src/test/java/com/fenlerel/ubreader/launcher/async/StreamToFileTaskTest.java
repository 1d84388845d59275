/*
 * Exercises StreamToFileTask with id 7 and a shared listener that records each callback as a
 * string in events, so tests can assert the exact order. The run helper sets the output file,
 * turns on progress, runs the task with Runnable::run as its executor and then idles the main
 * looper so posted callbacks arrive before the assertions. The tests cover a completed write, a
 * stream of unknown size, a read that fails partway and a task cancelled during its read, and
 * check both the file left on disk and the events that were reported.
 */
package com.fenlerel.ubreader.launcher.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenlerel.ubreader.launcher.network.DownloadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** A download written to a file: finished, failed and cancelled writes. */
@RunWith(RobolectricTestRunner.class)
public class StreamToFileTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();
    /**
     * Each callback adds one string in the form "kind id progress/total", so a whole run can be
     * compared as a list.
     */
    private final DownloadService.DownloadListener listener = new DownloadService.DownloadListener() {
        @Override
        public void onDownloadProgress(int id, int progress, int total) {
            events.add("progress " + id + " " + progress + "/" + total);
        }

        @Override
        public void onDownloadFinished(int id) {
            events.add("finished " + id);
        }

        @Override
        public void onDownloadFailed(int id) {
            events.add("failed " + id);
        }
    };

    private StreamToFileTask run(InputStream input, File out) {
        StreamToFileTask task = new StreamToFileTask(input, 7, listener);
        task.setOutputFile(out);
        task.setReportProgress(true);
        task.execute(Runnable::run, null);
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    @Test
    public void writesTheStreamAndReportsProgressThenTheEnd() {
        // The parent folder "books" does not exist yet; the asserted length shows that the task
        // creates it.
        File out = new File(folder.getRoot(), "books/book.epub");
        run(new ByteArrayInputStream(new byte[40000]), out);
        assertEquals(40000, out.length());
        // The total comes from available(), which is 40000 here. Reports come per chunk: 16384
        // first, then 32768, then 40000, and the last report is followed by the finish.
        assertEquals("progress 7 16384/40000", events.get(0));
        assertEquals("progress 7 40000/40000", events.get(events.size() - 2));
        assertEquals("finished 7", events.get(events.size() - 1));
    }

    @Test
    public void aStreamOfUnknownSizeIsWrittenWholeAndReportsTheEnd() {
        File out = new File(folder.getRoot(), "book.epub");
        run(new ByteArrayInputStream(new byte[40000]) {
            @Override
            public synchronized int available() {
                // Reporting no available bytes makes the size unknown: the whole stream is still
                // written, but no progress is reported, only the finish.
                return 0;
            }
        }, out);
        assertEquals(40000, out.length());
        assertEquals(List.of("finished 7"), events);
    }

    @Test
    public void aFailedReadRemovesThePartialFileAndReportsTheFailure() {
        File out = new File(folder.getRoot(), "book.epub");
        InputStream broken = new InputStream() {
            // Yields 20000 zero bytes one at a time, and every read after that throws.
            private int left = 20000;

            @Override
            public int read() throws IOException {
                if (left-- <= 0)
                    throw new IOException("connection reset");
                return 0;
            }
        };
        run(broken, out);
        assertFalse(out.exists());
        // Uses contains because progress may be reported before the failure.
        assertTrue(events.contains("failed 7"));
        assertFalse(events.contains("finished 7"));
    }

    @Test
    public void aCancelledWriteRemovesThePartialFileAndTellsNobody() {
        File out = new File(folder.getRoot(), "book.epub");
        // The one-element array lets the stream refer to the task, which is built after it.
        final StreamToFileTask[] task = new StreamToFileTask[1];
        InputStream input = new ByteArrayInputStream(new byte[40000]) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Cancelling on every chunk read means the task is cancelled before its first
                // bytes are written.
                task[0].cancel();
                return super.read(b, off, len);
            }
        };
        task[0] = new StreamToFileTask(input, 7, listener);
        task[0].setOutputFile(out);
        task[0].execute(Runnable::run, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(out.exists());
        // Neither progress, the finish nor the failure is reported for a cancelled write.
        assertTrue(events.isEmpty());
    }
}
