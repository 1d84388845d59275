package com.fenlerel.adobepdfview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.msrmsdk.MSRMSDKException;
import com.fenlerel.pageview.DocumentController;
import com.fenlerel.pageview.DocumentState;
import com.fenlerel.pageview.PageDisplayMode;
import com.fenlerel.pageview.PageDocument;
import com.fenlerel.pageview.PageEventInfo;
import com.fenlerel.pageview.PageViewListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import testsupport.BookFiles;
import testsupport.Screens;

/** The PDF viewer's page view on the engine stand-in, driven as PDFViewerActivity drives it. */
@RunWith(RobolectricTestRunner.class)
public class PDFViewTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private PdfDocument document;

  @After
  public void closeEngine() {
    if (document != null) {
      document.close();
    }
    com.fenlerel.msrmsdk.pdf.PDFEngine.destroy();
  }

  /** Records what the document reports, as the viewer's listeners receive it. */
  static class Events extends PageViewListener {
    final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();

    @Override
    public void onDocumentLoaded(PageDocument loaded) {
      events.add("loaded");
    }

    @Override
    public void onError(PageDocument failed, Throwable e) {
      events.add(e);
    }

    @Override
    public void onPageReady(PageEventInfo event) {
      events.add(event.getPageIndex());
    }

    /** The next event, the main thread running meanwhile (the document reports its opening there). */
    Object next() {
      Screens.waitFor(20_000, () -> !events.isEmpty());
      return events.poll();
    }
  }

  private final Events events = new Events();
  private DocumentController controller;

  /** The page view of the file's document on a screen, as PDFViewerActivity sets them up. */
  private PDFView pdfView(File file, String title) {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    PDFEngine.initialize(activity, "ubReader", "4.11.1831", null, true);
    document = new PdfDocument(file.getPath(), title);
    document.addListener(events);
    controller = new DocumentController(document);
    PDFView view = new PDFView(activity, null);
    activity.setContentView(view, new ViewGroup.LayoutParams(480, 640));
    view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 480, 640);
    view.setDocument(document);
    view.setDocumentControler(controller);
    view.setPageDisplayMode(PageDisplayMode.SINGLE_PAGE);
    return view;
  }

  private void swipe(View view, float fromX, float toX) {
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
  }

  @Test
  public void opensAtTheSavedPageRendersItAndTurnsPages() throws Exception {
    PDFView view = pdfView(BookFiles.pdf(folder.newFile(), null, null, null, null, "One", "Two", "Three"), "Three pages");

    controller.openDocument(1, null);
    assertEquals("loaded", events.next());
    assertEquals(1, events.next());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3, document.getPageCount());
    assertEquals(1, document.getCurrentPageIndex());
    Bitmap page = document.getPage(1).getBitmap();
    assertEquals(480, page.getWidth());
    assertEquals(640, page.getHeight());

    // the volume-down key: the previous page, from its end
    controller.scrollToEnd();
    assertEquals(0, events.next());
    assertEquals(0, document.getCurrentPageIndex());

    // a swipe to the left turns to the next page; a tap does not
    swipe(view, 400, 80);
    assertEquals(1, document.getCurrentPageIndex());
    swipe(view, 200, 200);
    assertEquals(1, document.getCurrentPageIndex());
  }

  @Test
  public void aLockedPdfAsksForItsPasswordThenOpensWithIt() throws Exception {
    pdfView(BookFiles.pdf(folder.newFile(), null, null, null, "secret", "Locked"), "Locked");

    controller.openDocument(0, null);
    Object error = events.next();
    assertTrue(error instanceof MSRMSDKException);
    assertEquals(17, ((MSRMSDKException) error).getErrorCode());
    assertEquals(DocumentState.INVALID, document.getState());

    controller.openDocument(0, "secret");
    assertEquals("loaded", events.next());
    assertEquals(0, events.next());
    assertEquals(DocumentState.LOADED, document.getState());
  }
}
