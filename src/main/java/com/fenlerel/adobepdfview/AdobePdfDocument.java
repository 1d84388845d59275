package com.fenlerel.adobepdfview;

import android.os.Handler;
import android.os.Looper;

import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.pageview.Page;
import com.fenlerel.pageview.PageDocument;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A PDF document on the PDF engine (PDFEngine.initialize must have run): opens the file, reads
 * its page count and contents, and renders its pages.
 */
public class AdobePdfDocument extends PageDocument {
  private final String path;
  private final String title;
  private final Set<Job> pendingRenders = ConcurrentHashMap.newKeySet();
  private volatile TOCItem[] toc;
  /** The book's id for its bookmarks and the engine's contents cache; -1 while the document belongs to no book. */
  protected int bookId = -1;
  /** The opening and the contents are reported on the main thread, where the viewer shows them (its dialogs, views). */
  private final Handler main = new Handler(Looper.getMainLooper());

  public AdobePdfDocument(String path, String title) {
    this.path = path;
    this.title = title;
  }

  public String getPath() {
    return path;
  }

  public String getTitle() {
    return title;
  }

  /** The contents, or null until they are loaded. */
  public TOCItem[] getTOC() {
    return toc;
  }

  @Override
  public void open(String password) {
    final com.fenlerel.msrmsdk.pdf.PDFEngine engine = PDFEngine.get();
    engine.openBook(path, password, bookId, new JobListener() {
      @Override
      public void onJobFinished(final Job job) {
        final int count = job.isFailed() ? 0 : engine.getBookPageCount();
        main.post(() -> {
          if (job.isFailed()) {
            loadFailed(job.getException());
            return;
          }
          loaded(count);
          engine.loadTOC(new JobListener() {
            @Override
            public void onJobFinished(Job tocJob) {
              if (!tocJob.isFailed()) {
                toc = engine.getBookToc();
                main.post(AdobePdfDocument.this::fireTocLoaded);
              }
            }
          });
        });
      }
    });
  }

  @Override
  protected void render(final Page page, int width, int height) {
    if (width <= 0 || height <= 0) {
      width = PDFScreenConfig.getWidth();
      height = PDFScreenConfig.getHeight();
    }
    final RenderPdfPageJob job = new RenderPdfPageJob(PDFEngine.get(), page.getIndex(), width,
        height, new JobListener() {
          @Override
          public void onJobFinished(Job finished) {
            pendingRenders.remove(finished);
            if (finished.isFailed() || finished.isAborted()) {
              page.onRenderFailed(finished.getException());
            } else {
              page.onRendered(((RenderPdfPageJob) finished).getResult());
            }
          }
        });
    pendingRenders.add(job);
    PDFEngine.get().addPriorityJob(job);
  }

  @Override
  public void cancelLoading() {
    for (Job job : pendingRenders) {
      job.abort();
    }
  }

  @Override
  protected void release() {
    com.fenlerel.msrmsdk.pdf.PDFEngine engine = PDFEngine.get();
    if (engine != null) {
      engine.closeBook();
    }
    toc = null;
  }
}
