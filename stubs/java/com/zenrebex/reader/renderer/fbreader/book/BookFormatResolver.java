/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.fbreader.book;

import com.zenrebex.reader.renderer.fbreader.formats.FormatPlugin;
import com.zenrebex.reader.renderer.fbreader.formats.PluginCollection;
import com.zenrebex.reader.renderer.zlibrary.core.filesystem.ZLFile;

public final class BookFormatResolver {
    private BookFormatResolver() {
    }

    /** The plugin that reads the book's file, or null when none does. */
    public static FormatPlugin resolve(PluginCollection collection, Book book) {
        return collection.getPlugin(ZLFile.createFileByPath(book.getPath()));
    }
}
