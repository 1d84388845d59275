package com.zenrebex.reader.datasources.reading.implementations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import jalsanex.BookPositioning;
import jalsanex.ReadingLocationRepoModel;
import jalsanex.TextSelection;
import testsupport.BookFiles;

/** A PDF book read through the reading data source: a tap on a link, a selection, searches, a page outside the book. */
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
        PointF middle = new PointF(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 2f, 100f);
        ReadingLocationRepoModel location = source.resolveTap(new BookPositioning(0, 0f, 0f, 1f), middle);
        assertEquals(ReadingActionType.GO_TO_PAGE, location.getType());
        assertEquals(Integer.valueOf(1), location.getPageNum());
        assertNull(source.resolveTap(new BookPositioning(1, 0f, 0f, 1f), middle));
    }

    @Test
    public void aSelectionEndsAtItsBottomRightAndADragBackwardsSelectsTheSameWords() throws Exception {
        BookPositioning page = new BookPositioning(1, 0f, 0f, 1f);
        TextSelection first = source.getRangeSelection(page, "1;0", "1;1");
        TextSelection zephyr = source.getRangeSelection(page, "1;2", "1;8");
        assertTrue(zephyr.getEndPoint().x > zephyr.getStartPoint().x && zephyr.getEndPoint().y > zephyr.getStartPoint().y);

        PointF intoFirst = middle(first), intoZephyr = middle(zephyr);
        assertEquals("A zephyr", source.getWordSelection(1, intoFirst, intoZephyr).getText());
        assertEquals("A zephyr", source.getWordSelection(1, intoZephyr, intoFirst).getText());
    }

    @Test
    public void aNewSearchDropsTheLastSearchsHighlights() throws Exception {
        BookPositioning first = new BookPositioning(0, 0f, 0f, 1f);
        search("first");
        assertEquals(1, source.getPageHighlights(first).size());
        search("zephyr");
        assertEquals(0, source.getPageHighlights(first).size());
    }

    private void search(String query) throws Exception {
        Flow<?> results = (Flow<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> source.search(query, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.toList(results, new ArrayList<>(), c));
    }

    private static PointF middle(TextSelection selection) {
        return new PointF((selection.getStartPoint().x + selection.getEndPoint().x) / 2,
                (selection.getStartPoint().y + selection.getEndPoint().y) / 2);
    }

    @Test(expected = BaseRepoException.class)
    public void pageOutsideTheBookIsAnError() throws Exception {
        source.getPageBitmap(new BookPositioning(2, 0f, 0f, 1f));
    }
}
