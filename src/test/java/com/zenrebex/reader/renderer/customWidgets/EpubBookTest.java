package com.zenrebex.reader.renderer.customWidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrebex.reader.renderer.fbreader.book.Book;
import com.zenrebex.reader.renderer.fbreader.book.BookFormatResolver;
import com.zenrebex.reader.renderer.fbreader.bookmodel.BookModel;
import com.zenrebex.reader.renderer.fbreader.bookmodel.TOCTree;
import com.zenrebex.reader.renderer.fbreader.formats.PluginCollection;
import com.zenrebex.reader.renderer.zlibrary.core.application.ZLApplication;
import com.zenrebex.reader.renderer.zlibrary.core.application.ZLApplicationWindow;
import com.zenrebex.reader.renderer.zlibrary.core.util.SearchPattern;
import com.zenrebex.reader.renderer.zlibrary.core.util.TextSearchUtils;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewWidget;
import com.zenrebex.reader.renderer.zlibrary.text.model.ZLTextModel;
import com.zenrebex.reader.renderer.zlibrary.text.view.TextBuildTraverser;
import com.zenrebex.reader.renderer.zlibrary.text.view.TextViewState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** An EPUB made here, opened through the reader's application, text view and widget. */
@RunWith(RobolectricTestRunner.class)
public class EpubBookTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private ReaderApplication app;
    private BookModel model;

    @Before
    public void setUp() throws Exception {
        File file = makeEpub(dir.newFile("book.epub"));
        Book book = new Book(1, file.getPath(), "", null, null);
        model = BookModel.createModel(book, BookFormatResolver.resolve(PluginCollection.getInstance(null), book));
        app = new ReaderApplication(null);
        app.setBookModel(model);
    }

    @Test
    public void opensWithPagesContentsAndFindsAWord() {
        assertEquals("A Small Book", model.Book.getTitle());
        TOCTree chapters = model.TOCTree;
        assertEquals(2, chapters.subtrees.size());
        assertEquals("Chapter Two", chapters.subtrees.get(1).text);
        int chapterTwo = chapters.subtrees.get(1).reference.paragraphIndex;
        assertEquals("Chapter Two", model.getTextModel().getParagraphText(chapterTwo));

        int pages = app.textView.getPagePosition().total;
        assertTrue("pages: " + pages, pages > 2);
        assertEquals(pages, app.textView.findOffsetAt(chapterTwo, new TextViewState()));

        assertEquals(chapterTwo + 1, findParagraph(model.getTextModel(), "ZEPHYR"));
        app.textView.gotoPosition(chapterTwo + 1, 0, 0);
        assertEquals(pages, app.textView.getPagePosition().current);
    }

    @Test
    public void tapsAtTheEdgesTurnPagesAndLongPressSelectsAWord() {
        EpubWidget widget = new EpubWidget(RuntimeEnvironment.getApplication());
        widget.layout(0, 0, 480, 800);
        app.setWindow(new ZLApplicationWindow() {
            @Override
            public ZLViewWidget getViewWidget() {
                return widget;
            }

            @Override
            public ZLApplication.Executor createExecutor(String key) {
                return null;
            }

            @Override
            public void setWindowTitle(String title) {
            }

            @Override
            public void showErrorMessage(String resourceKey) {
            }

            @Override
            public void showErrorMessage(String resourceKey, String parameter) {
            }

            @Override
            public void processException(Exception e) {
            }

            @Override
            public void refresh() {
            }

            @Override
            public void close() {
            }

            @Override
            public int getBatteryLevel() {
                return 100;
            }
        });

        widget.onSingleTapAt(470, 400);
        assertEquals(2, app.textView.getPagePosition().current);
        widget.onSingleTapAt(10, 400);
        widget.onSingleTapAt(10, 400);
        assertEquals(1, app.textView.getPagePosition().current);

        widget.onLongPressAt(5, 5);
        assertEquals(1, app.textView.countParagraphs());
        TextBuildTraverser text = new TextBuildTraverser(app.textView);
        text.traverse(app.textView.getSelectionStartPosition(), app.textView.getSelectionEndPosition());
        assertEquals("Chapter", text.getText());
    }

    private static int findParagraph(ZLTextModel text, String word) {
        ZLTextModel.EntryIterator entries = text.createEntryIterator(0);
        for (int p = 0; p < text.getParagraphCount(); p++) {
            entries.reset(p);
            while (entries.next()) {
                if (TextSearchUtils.find(entries.getTextData(), entries.getTextOffset(), entries.getTextLength(), new SearchPattern(word, true)) != null) {
                    return p;
                }
            }
        }
        return -1;
    }

    /** A two-chapter EPUB: many pages of filler, then the word "zephyr" in chapter two. */
    public static File makeEpub(File file) throws Exception {
        StringBuilder filler = new StringBuilder();
        for (int i = 0; i < 1500; i++) {
            filler.append(i % 40 == 39 ? "words.</p><p>" : "words ");
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "mimetype", "application/epub+zip");
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>A Small Book</dc:title><dc:creator>A. Writer</dc:creator></metadata>"
                    + "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                    + "<item id=\"c1\" href=\"text/one.xhtml\" media-type=\"application/xhtml+xml\"/>"
                    + "<item id=\"c2\" href=\"text/two.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                    + "<spine toc=\"ncx\"><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>");
            put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><navMap>"
                    + "<navPoint id=\"n1\"><navLabel><text>Chapter One</text></navLabel><content src=\"text/one.xhtml\"/></navPoint>"
                    + "<navPoint id=\"n2\"><navLabel><text>Chapter Two</text></navLabel><content src=\"text/two.xhtml#start\"/></navPoint>"
                    + "</navMap></ncx>");
            put(zip, "OEBPS/text/one.xhtml", "<?xml version=\"1.0\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>One</title></head>"
                    + "<body><h1>Chapter One</h1><p>" + filler + "</p></body></html>");
            put(zip, "OEBPS/text/two.xhtml", "<?xml version=\"1.0\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>Two</title></head>"
                    + "<body><h1 id=\"start\">Chapter Two</h1><p>A <b>zephyr</b> blows here.</p></body></html>");
        }
        return file;
    }

    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
