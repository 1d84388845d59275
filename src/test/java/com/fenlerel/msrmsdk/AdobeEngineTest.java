/*
 * Exercises the EPUB engine under Robolectric: each test gets a fresh engine from createEngine and
 * loses it in destroyEngine. book writes a small EPUB into the test's temporary folder, and open
 * and paginate block on a SyncCallback until the engine's job ends, then rethrow its failure. The
 * tests cover pagination up to the book's end, repagination with a larger font, word selection
 * holding back pagination, failing opens and highlight colours.
 */
package com.fenlerel.msrmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.fenlerel.msrmsdk.epub.EPUBEngine;
import com.fenlerel.msrmsdk.epub.layout.LayoutPagination;
import com.fenlerel.msrmsdk.epub.layout.LayoutSettings;
import com.fenlerel.msrmsdk.epub.layout.LayoutType;
import com.fenlerel.msrmsdk.epub.layout.Margins;
import com.fenlerel.msrmsdk.epub.layout.PageDimensions;
import com.fenlerel.msrmsdk.epub.layout.TextAlignment;
import com.fenlerel.msrmsdk.epub.layout.TextSettings;
import com.fenlerel.msrmsdk.jobs.AsyncJob;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import testsupport.BookFiles;

/** The EPUB engine on the native stand-in: opening a book, paging it, reading and marking text. */
@RunWith(RobolectricTestRunner.class)
public class AdobeEngineTest {
  /**
   * Each test gets its own folder, deleted afterwards, so every test can write a file named
   * "sea.epub".
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private EPUBEngine engine;

  @Before
  public void createEngine() throws Exception {
    NativeAdobeEngine.loadNativeLibrary(RuntimeEnvironment.getApplication(), true);
    // A 16-point serif font with no margins; the page counts asserted below depend on these
    // values.
    LayoutSettings settings = new LayoutSettings(
        new TextSettings("serif", 16, Color.BLACK, Color.WHITE, null, TextAlignment.ELeft, false),
        new Margins(0, 0, 0, 0));
    // The portrait page is 320 by 240, the same size as the bitmap the selection test draws into.
    settings.putLayout(new PageDimensions(320, 240, 160), LayoutType.PORTRAIT);
    // The engine is a single instance made by create and read back by getInstance, so
    // destroyEngine must destroy it for the next test to create its own.
    AdobeEngine.create(new EngineConfig(RuntimeEnvironment.getApplication().getAssets()), settings,
        LayoutType.PORTRAIT, null, "id", "private", "private", "external");
    engine = AdobeEngine.getInstance();
  }

  @After
  public void destroyEngine() {
    engine.closeBook();
    AdobeEngine.destroy();
  }

  private String book(String name, int paragraphs) throws Exception {
    // The same paragraph repeated sets the book's length: 12 copies fill exactly 4 pages at 16
    // points.
    String boats = "<p>Boats rest in the harbour while gulls circle over the grey water of the bay.</p>";
    return BookFiles.epub(folder.newFile(name), "Sea Notes", null, null, false, "<h1>The Harbour</h1>" + boats.repeat(paragraphs),
        "<h1>The Lighthouse</h1><p>A keeper climbs the stairs.</p>").getPath();
  }

  private void open(String path) throws Exception {
    // A failed open comes out of checkResult as an exception, which the failing-open test catches.
    SyncCallback opened = new SyncCallback();
    engine.openBook(path, null, opened);
    opened.await();
    opened.checkResult();
  }

  @Test
  public void paginatesWholeBookUntilItsEnd() throws Exception {
    open(book("sea.epub", 12));
    // 12 paragraphs at 16 points on a 320 by 240 page give 4 pages.
    assertEquals(4, paginate());

    LayoutPagination pagination = engine.getBookPagination();
    assertTrue(pagination.isPaginated());
    // No page follows the last location, and a book already paginated starts no new pagination
    // job, so null comes back.
    assertEquals(Location.INVALID, engine.findPageLocation(pagination.getLastLocation(), 1));
    assertEquals(null, engine.paginateBook(null));
  }

  /** A pagination listener that hands on only the end of the job. */
  private static LayoutListener whenPaginated(JobListener done) {
    // Page additions are ignored so that only the job's end releases the waiting callback.
    return new LayoutListener() {
      @Override
      public void onPageAdded(int pageCount) {}

      @Override
      public void onJobFinished(Job job) {
        done.onJobFinished(job);
      }
    };
  }

  private int paginate() throws Exception {
    SyncCallback done = new SyncCallback();
    engine.paginateBook(whenPaginated(done));
    done.await();
    done.checkResult();
    // The count is read only after the job has ended, when the pagination is complete.
    return engine.getBookPagination().getPageCount();
  }

  @Test
  public void paginatesAnewWithLargerTextIntoMorePages() throws Exception {
    open(book("sea.epub", 12));
    int pages = paginate();
    SyncCallback changed = new SyncCallback();
    // Doubling the font to 32 drops the pagination, as the next assertions check, so paginate
    // counts afresh.
    engine.changeTextSettings(new TextSettings("serif", 32, Color.BLACK, Color.WHITE, null, TextAlignment.ELeft, false), changed);
    changed.await();
    changed.checkResult();

    assertEquals(32, engine.getTextSettings().getFontSize());
    assertFalse(engine.getBookPagination().isPaginated());
    assertTrue(paginate() > pages);
  }

  @Test
  public void selectsTheWordAtAPointAndHoldsPaginationUntilTheSelectionIsCleared() throws Exception {
    open(book("sea.epub", 12));
    Bitmap page = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
    SyncCallback selected = new SyncCallback();
    // The point x 5, y 30 lies below the heading, on the first word of the first paragraph.
    ResultJob<SelectionResult> selection = engine.selectWordAtPoint(engine.getBookStartLocation(), page, 5, 30, selected);
    selected.await();
    selected.checkResult();
    SyncCallback read = new SyncCallback();
    ResultJob<String> word = engine.getText(selection.getResult().getSelection().getStart(),
        selection.getResult().getSelection().getEnd(), read);
    read.await();
    assertEquals("Boats", word.getResult());

    CountDownLatch paginated = new CountDownLatch(1);
    engine.paginateBook(whenPaginated(job -> paginated.countDown()));
    // While the selection exists, pagination must not finish within 300 ms; only clearing it lets
    // the job end.
    assertFalse(paginated.await(300, TimeUnit.MILLISECONDS));
    SyncCallback cleared = new SyncCallback();
    engine.clearSelection(page, cleared);
    cleared.await();
    assertTrue(paginated.await(5, TimeUnit.SECONDS));
  }

  @Test
  public void failsToOpenWhatIsNoBookAndASecondBookBeforeTheFirstIsClosed() throws Exception {
    File notABook = folder.newFile("notes.txt");
    java.nio.file.Files.write(notABook.toPath(), "plain text".getBytes(StandardCharsets.UTF_8));
    try {
      open(notABook.getPath());
      fail();
    } catch (MSRMSDKException expected) {
    }
    // A failed open leaves the engine able to open a real book.
    open(book("sea.epub", 1));
    try {
      // Opening a second book while the first is open throws a RuntimeException with exactly this
      // message.
      open(book("other.epub", 1));
      fail();
    } catch (RuntimeException expected) {
      assertEquals("Book not closed", expected.getMessage());
    }
  }

  @Test
  public void highlightsTextWithTheColourSetForHighlightsAddedAsMinusFour() throws Exception {
    open(book("sea.epub", 1));
    SyncCallback colour = new SyncCallback();
    // The colour is set for highlight type -4 before the highlight of that type is added.
    engine.setDefaultHighlightColor(-4, Color.GREEN, colour);
    colour.await();
    SyncCallback added = new SyncCallback();
    Location start = engine.getBookStartLocation();
    // The range runs from the book's start to the location five steps on.
    AsyncJob highlight = engine.addHighlight(-4, new Range(start, engine.seekLocation(start, 5)), added);
    added.await();
    added.checkResult();
    // The colour is read back through the native call with 3 and the highlight's result index, and
    // must be the green set for -4.
    assertEquals(Color.GREEN, engine.native_getHighlightColor(3, highlight.getResultIndex()));
  }
}
