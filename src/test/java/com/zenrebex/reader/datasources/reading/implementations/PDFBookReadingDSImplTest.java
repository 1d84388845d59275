package com.zenrebex.reader.datasources.reading.implementations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.fenlerel.pdf.PdfTestFiles;
import com.zenrebex.common.enums.ReadingActionType;
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.repo.model.TocItemRepoModel;
import jalsanex.BookPositioning;
import jalsanex.ReadingLocationRepoModel;
import jalsanex.SearchResult;
import testsupport.BookFiles;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** A PDF book read through the reading data source: pages, contents, search, page bitmaps. */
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
    public void readsPagesContentsAndFindsAWord() throws Exception {
        assertEquals(2, source.getPageCount());
        List<TocItemRepoModel> toc = source.getDocumentTableOfContents();
        assertEquals("Chapter 2", toc.get(1).getTitle());
        assertEquals(Arrays.asList(0, 1), Arrays.asList(toc.get(0).getHref(), toc.get(1).getHref()));

        List<SearchResult> results = search("ZEPHYR");
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getPageNum());
        assertTrue(results.get(0).getText(), results.get(0).getText().contains("zephyr"));
        assertEquals(1, source.getPageHighlights(new BookPositioning(1, 0f, 0f, 1f)).size());
        assertEquals(0, source.getPageHighlights(new BookPositioning(0, 0f, 0f, 1f)).size());

        Bitmap bitmap = source.getPageBitmap(new BookPositioning(1, 0f, 0f, 1f));
        assertTrue(bitmap.getWidth() > 0 && bitmap.getHeight() > 0);
        source.close();
    }

    @Test
    public void tapOnALinkLeadsToItsPage() throws Exception {
        PointF middle = new PointF(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 2f, 100f);
        ReadingLocationRepoModel location = source.resolveTap(new BookPositioning(0, 0f, 0f, 1f), middle);
        assertEquals(ReadingActionType.GO_TO_PAGE, location.getType());
        assertEquals(Integer.valueOf(1), location.getPageNum());
        assertNull(source.resolveTap(new BookPositioning(1, 0f, 0f, 1f), middle));
    }

    @Test(expected = BaseRepoException.class)
    public void pageOutsideTheBookIsAnError() throws Exception {
        source.getPageBitmap(new BookPositioning(2, 0f, 0f, 1f));
    }

    @SuppressWarnings("unchecked")
    private List<SearchResult> search(String query) throws InterruptedException {
        Flow<SearchResult> flow = (Flow<SearchResult>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> source.search(query, (kotlin.coroutines.Continuation) continuation));
        return (List<SearchResult>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.toList(flow, new ArrayList<>(), (kotlin.coroutines.Continuation) continuation));
    }
}
