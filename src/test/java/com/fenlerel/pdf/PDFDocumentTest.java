package com.fenlerel.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.fenlerel.pdf.actions.PDFActionGoTo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import testsupport.BookFiles;

/** The PDF engine opens a file: pages, outline, text with its boxes, page bitmaps. */
@RunWith(RobolectricTestRunner.class)
public class PDFDocumentTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private PDFEnvironment environment;

    @Before
    public void setUp() {
        PdfTestFiles.loadEngine();
        environment = new PDFEnvironment(RuntimeEnvironment.getApplication(), dir.getRoot());
    }

    @Test
    public void opensPagesOutlineTextAndBitmap() throws Exception {
        File file = BookFiles.pdf(new File(dir.getRoot(), "book.pdf"), null, null, null, null, "The first page.", "A zephyr blows here.");
        PDFDocument document = PDFDocument.open(environment, file.getPath());
        assertEquals(2, document.pageCount());

        PDFOutline outline = new PDFOutline(document);
        assertEquals(2, outline.count());
        assertEquals("Chapter 2", outline.get(1).text());
        assertEquals(1, ((PDFActionGoTo) outline.get(1).getAction()).getPage(document));

        PDFPage page = new PDFPage(document, document.getPageId(1));
        PDFMatrix matrix = page.makeTransformMappingContentToRect(0, 0, 200, 284);
        Bitmap bitmap = Bitmap.createBitmap(200, 284, Bitmap.Config.ARGB_8888);
        PDFText text = PDFText.create();
        assertEquals(0, page.loadContentInBitmap(matrix, bitmap, 200, 284, text, 1, false));

        String content = text.extractText(0, text.length(), null);
        int at = content.indexOf("zephyr");
        assertTrue(content, at > 0);
        text.setCursor(at, false);
        text.setCursor(at + 6, true);
        assertEquals(1, text.quadrilaterals());
        PDFQuadrilateral quad = text.getQuadrilateral(0);
        int offset = text.getTextOffset((quad.x1 + quad.x2) / 2, (quad.y1 + quad.y4) / 2, false);
        assertEquals(at, text.getWord(offset).start);
        assertEquals(at + 6, text.getWord(offset).end);

        int[] pixels = new int[200 * 284];
        bitmap.getPixels(pixels, 0, 200, 0, 0, 200, 284);
        int dark = 0;
        for (int pixel : pixels) if (Color.red(pixel) < 128) dark++;
        assertTrue("page text drawn", dark > 0);

        document.close();
        assertTrue(document.isClosed());
    }

    @Test
    public void missingFileIsAnError() {
        try {
            PDFDocument.open(environment, new File(dir.getRoot(), "none.pdf").getPath());
            fail();
        } catch (PDFError expected) {
            assertTrue(expected.getErrorCode() != 0);
        }
    }
}
