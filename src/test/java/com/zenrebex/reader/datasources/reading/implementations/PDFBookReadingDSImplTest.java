package com.zenrebex.reader.datasources.reading.implementations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

import jalsanex.BookPositioning;
import jalsanex.ReadingLocationRepoModel;
import testsupport.BookFiles;

/** A PDF book read through the reading data source: a tap on a link, a page outside the book. */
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

    @Test(expected = BaseRepoException.class)
    public void pageOutsideTheBookIsAnError() throws Exception {
        source.getPageBitmap(new BookPositioning(2, 0f, 0f, 1f));
    }
}
