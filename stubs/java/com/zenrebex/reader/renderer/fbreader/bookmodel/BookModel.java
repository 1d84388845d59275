/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.fbreader.bookmodel;

import com.zenrebex.reader.renderer.fbreader.book.Book;
import com.zenrebex.reader.renderer.fbreader.formats.FormatPlugin;
import com.zenrebex.reader.renderer.zlibrary.text.model.ZLTextModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A read book: its paragraphs, table of contents and link targets (labels). */
public class BookModel {
    public static class Label {
        public final int paragraphIndex;

        public Label(int paragraphIndex) {
            this.paragraphIndex = paragraphIndex;
        }
    }

    public final Book Book;
    public final TOCTree TOCTree = new TOCTree(null, 0, 0);
    private final List<String> paragraphs = new ArrayList<>();
    private final Map<String, Label> labels = new HashMap<>();
    private final List<androidx.core.util.Pair<String, Integer>> fileParagraphs = new ArrayList<>();
    private final ZLTextModel textModel = new ZLTextModel(paragraphs);

    private BookModel(Book book) {
        Book = book;
    }

    /** Reads the book with the plugin; null when no plugin reads it. */
    public static BookModel createModel(Book book, FormatPlugin plugin) {
        if (plugin == null) {
            return null;
        }
        final BookModel model = new BookModel(book);
        plugin.readModel(model);
        return model;
    }

    /** Reads the book with the plugin (as createModel does). */
    public static BookModel create(Book book, FormatPlugin plugin) {
        return createModel(book, plugin);
    }

    public ZLTextModel getTextModel() {
        return textModel;
    }

    public Label getLabel(String id) {
        return labels.get(id);
    }

    /** Adds a paragraph and returns its index. */
    public int addParagraph(String text) {
        paragraphs.add(text);
        return paragraphs.size() - 1;
    }

    public int getParagraphCount() {
        return paragraphs.size();
    }

    public void addLabel(String id, int paragraphIndex) {
        labels.put(id, new Label(paragraphIndex));
        if (id.indexOf('#') < 0) {
            fileParagraphs.add(new androidx.core.util.Pair<>(id, paragraphIndex));
        }
    }

    /** Each document of the book (a label without an element id) with its first paragraph, in reading order. */
    public List<androidx.core.util.Pair<String, Integer>> getFileParagraphsList() {
        return fileParagraphs;
    }
}
