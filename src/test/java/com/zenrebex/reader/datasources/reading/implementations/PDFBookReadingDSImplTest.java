/*
 * Each test builds a fresh PDFBookReadingDSImpl over a two-page PDF written into a temporary
 * folder, after PdfTestFiles loads the engine. The tests call it directly for a tap, range and
 * word selections, search highlights and a page outside the book. The last test wraps a second,
 * three-page source in a proxy PageDataSource and drives BookProviderImpl from two threads.
 * Latches there hold the render-ahead thread so the size change lands between its render and its
 * return. search is a suspend function returning a Flow, so the Java code calls it through
 * BuildersKt.runBlocking and collects it with FlowKt.toList.
 */
package com.zenrebex.reader.datasources.reading.implementations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import com.fenlerel.pdf.PdfTestFiles;
import com.zenrebex.common.enums.ReadingActionType;
import com.zenrebex.reader.datasources.reading.PageDataSource;
import com.zenrebex.reader.domain.reading.usecases.UpdateAvailableSizeUseCase.AvailableHeightWidthDM;
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;
import com.zenrebex.reader.repositories.reading.implementations.BookProviderImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.repository.BookRepository;
import jalsanex.BookPositioning;
import jalsanex.ReadingLocationRepoModel;
import jalsanex.TextSelection;
import testsupport.BookFiles;

/**
 * A PDF book read through the reading data source: a tap on a link, a selection, searches, a page outside the book, and
 * a page rendered ahead while the page size changes.
 */
@RunWith(RobolectricTestRunner.class)
public class PDFBookReadingDSImplTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private PDFBookReadingDSImpl source;

    @Before
    public void setUp() throws Exception {
        PdfTestFiles.loadEngine();
        File file = BookFiles.pdf(new File(dir.getRoot(), "book.pdf"), null, null, null, null, "The first page.", "A zephyr blows here.");
        source = new PDFBookReadingDSImpl(RuntimeEnvironment.getApplication(), file.getPath(), 7L, 10f);
    }

    @Test
    public void tapOnALinkLeadsToItsPage() throws Exception {
        // The tap is at half the screen width and 100 pixels down. The same point is used on both
        // pages.
        PointF middle = new PointF(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 2f, 100f);
        // The first BookPositioning argument is the page index, as the proxy below reads through
        // getPageIndex.
        ReadingLocationRepoModel location = source.resolveTap(new BookPositioning(0, 0f, 0f, 1f), middle);
        assertEquals(ReadingActionType.GO_TO_PAGE, location.getType());
        assertEquals(Integer.valueOf(1), location.getPageNum());
        // The same point on page 1 gives null, not a location.
        assertNull(source.resolveTap(new BookPositioning(1, 0f, 0f, 1f), middle));
    }

    @Test
    public void aSelectionEndsAtItsBottomRightAndADragBackwardsSelectsTheSameWords() throws Exception {
        BookPositioning page = new BookPositioning(1, 0f, 0f, 1f);
        TextSelection first = source.getRangeSelection(page, "1;0", "1;1");
        TextSelection zephyr = source.getRangeSelection(page, "1;2", "1;8");
        // Android's y grows downward, so an end point right of and below the start is the
        // selection's bottom-right corner.
        assertTrue(zephyr.getEndPoint().x > zephyr.getStartPoint().x && zephyr.getEndPoint().y > zephyr.getStartPoint().y);

        // Midpoints of the two selections' boxes serve as points inside each word.
        PointF intoFirst = middle(first), intoZephyr = middle(zephyr);
        assertEquals("A zephyr", source.getWordSelection(1, intoFirst, intoZephyr).getText());
        // Swapping the start and end points must select the same words.
        assertEquals("A zephyr", source.getWordSelection(1, intoZephyr, intoFirst).getText());
    }

    @Test
    public void aNewSearchDropsTheLastSearchsHighlights() throws Exception {
        BookPositioning first = new BookPositioning(0, 0f, 0f, 1f);
        search("first");
        assertEquals(1, source.getPageHighlights(first).size());
        search("zephyr");
        // The second search matches only page 1, so a count of 0 on page 0 shows the first
        // search's highlight was dropped.
        assertEquals(0, source.getPageHighlights(first).size());
    }

    private void search(String query) throws Exception {
        // The lambda's c is the continuation that the suspend call receives. runBlocking on
        // EmptyCoroutineContext blocks the test thread until search returns its Flow.
        Flow<?> results = (Flow<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> source.search(query, c));
        // Collecting to the end runs the whole search before the next line reads highlights. The
        // collected list itself is not used.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.toList(results, new ArrayList<>(), c));
    }

    /**
     * Averages the two corners: start (10, 20) and end (50, 40) give (30, 30).
     */
    private static PointF middle(TextSelection selection) {
        return new PointF((selection.getStartPoint().x + selection.getEndPoint().x) / 2,
                (selection.getStartPoint().y + selection.getEndPoint().y) / 2);
    }

    @Test(expected = BaseRepoException.class)
    public void pageOutsideTheBookIsAnError() throws Exception {
        // The book's pages have indices 0 and 1, so index 2 must raise BaseRepoException.
        source.getPageBitmap(new BookPositioning(2, 0f, 0f, 1f));
    }

    @Test
    public void aPageRenderedAheadAtTheOldSizeIsNotShownAfterTheSizeChanges() throws Exception {
        File file = BookFiles.pdf(new File(dir.getRoot(), "three.pdf"), null, null, null, null, "One.", "Two.", "Three.");
        PDFBookReadingDSImpl three = new PDFBookReadingDSImpl(RuntimeEnvironment.getApplication(), file.getPath(), 8L, 10f);
        // Any getPageBitmap call from a thread other than this one counts as a render ahead.
        Thread reader = Thread.currentThread();
        AtomicBoolean first = new AtomicBoolean(true);
        CountDownLatch rendered = new CountDownLatch(1), resume = new CountDownLatch(1), lastAhead = new CountDownLatch(1);
        // The first page rendered ahead (page 0, next to page 1) waits after rendering until the size has changed;
        // that render then asks for page 2.
        PageDataSource pages = (PageDataSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{PageDataSource.class}, (p, m, args) -> {
            boolean ahead = m.getName().equals("getPageBitmap") && Thread.currentThread() != reader;
            // The page-2 request is signalled before delegating, so the signal does not wait on
            // the render.
            if (ahead && ((BookPositioning) args[0]).getPageIndex() == 2) lastAhead.countDown();
            Object result = m.invoke(three, args);
            // getAndSet(false) makes only the first render ahead pause. Each wait has a 5-second
            // limit, so a broken provider fails the test instead of hanging it.
            if (ahead && first.getAndSet(false)) {
                rendered.countDown();
                resume.await(5, TimeUnit.SECONDS);
            }
            return result;
        });
        // Every call on this repository returns an empty list.
        BookRepository marks = (BookRepository) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{BookRepository.class}, (p, m, args) -> Collections.emptyList());
        BookProviderImpl provider = new BookProviderImpl(pages, marks);
        provider.getCurrentPageIndex();

        // Three values give the available size. The last one is what the final assertion reads
        // back as the bitmap width (300 here, 600 after the change).
        provider.getPage(new AvailableHeightWidthDM(1, 400, 300));
        // Waits until the render ahead has produced its bitmap and is held.
        assertTrue(rendered.await(5, TimeUnit.SECONDS));
        Thread resize = new Thread(() -> provider.getPage(new AvailableHeightWidthDM(0, 800, 600)));
        resize.start();
        // join(1000) gives the resize up to a second to run while the render ahead is still held,
        // without blocking on it.
        resize.join(1000);
        resume.countDown();
        resize.join();
        // Waits until the released render has gone on to ask for page 2.
        assertTrue(lastAhead.await(5, TimeUnit.SECONDS));

        // This BookPositioning is a different class from the one used above. Width 600 shows the
        // page after page 0 was rendered again at the new size, not taken from the 300-wide render
        // ahead.
        assertEquals(600, provider.getNextPage(new app.domain.model.BookPositioning(0, 0f, 0f, 1f)).getPageBitmap().getWidth());
    }
}
