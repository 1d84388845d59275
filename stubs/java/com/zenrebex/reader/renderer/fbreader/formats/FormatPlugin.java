/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.fbreader.formats;

import com.zenrebex.reader.renderer.fbreader.book.Book;
import com.zenrebex.reader.renderer.fbreader.bookmodel.BookModel;
import com.zenrebex.reader.renderer.zlibrary.core.filesystem.ZLFile;
import com.zenrebex.reader.renderer.zlibrary.core.image.ZLImage;

/** Reads one book format. */
public abstract class FormatPlugin {
    public abstract boolean accepts(String path);

    public abstract void readMetaInfo(Book book);

    public abstract void readModel(BookModel model);

    /** The cover image that the file names, or null. */
    public abstract ZLImage readCover(ZLFile file);

    /** The description that the file gives, or null. */
    public abstract String readDescription(ZLFile file);
}
