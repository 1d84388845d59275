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
import testsupport.BookFiles;

import java.io.File;

/** An EPUB made here, opened through the reader's application, text view and widget. */
@RunWith(RobolectricTestRunner.class)
public class EpubBookTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private ReaderApplication app;
    private BookModel model;

    @Before
    public void setUp() throws Exception {
        File file = BookFiles.smallEpub(dir.newFile("book.epub"));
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
}
