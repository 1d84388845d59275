/*
 * Holds the option groups, a cache, the current book model and one text view, which the
 * constructor creates as a FixedPageTextView or an EpubTextView and registers as the app's view.
 * setBookModel keeps the view's text model in step with the book model.
 */
package com.zenrebex.reader.renderer.customWidgets;

import com.zenrebex.reader.renderer.fbreader.bookmodel.BookModel;
import com.zenrebex.reader.renderer.fbreader.fbreader.options.ImageOptions;
import com.zenrebex.reader.renderer.fbreader.fbreader.options.MiscOptions;
import com.zenrebex.reader.renderer.fbreader.fbreader.options.PageTurningOptions;
import com.zenrebex.reader.renderer.fbreader.fbreader.options.ViewOptions;
import com.zenrebex.reader.renderer.zlibrary.core.application.BaseApplication;
import com.zenrebex.reader.renderer.zlibrary.core.application.Cache;
import com.zenrebex.reader.renderer.zlibrary.core.util.SystemInfo;

public class ReaderApplication extends BaseApplication {

    final ImageOptions imageOptions = new ImageOptions();

    private final Cache myCache = new Cache();

    private BookModel bookModel;

    public final ViewOptions displayOptions = new ViewOptions();
    public final PageTurningOptions pageTurningOptions = new PageTurningOptions();
    final MiscOptions miscOptions = new MiscOptions();

    public BookModel getBookModel() {
        return bookModel;
    }

    public void setBookModel(BookModel model) {
        bookModel = model;
        // The view renders from the text model, so a new book reaches the screen through this
        // call; model must not be null because its text model is read here.
        textView.setModel(model.getTextModel());
    }

    @Override
    public Cache getCache() {
        return myCache;
    }

    public final EpubTextView textView;

    public ReaderApplication(SystemInfo systemInfo) {
        this(systemInfo, false);
    }

    public ReaderApplication(SystemInfo systemInfo, boolean isFixedPage) {
        super(systemInfo);

        // Field initializers have already run at this point, so the options the view reads are in
        // place before it is built.
        this.textView = isFixedPage ? new FixedPageTextView(this) : new EpubTextView(this);
        setView(textView);
    }
}
