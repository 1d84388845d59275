/*
 * Feeds the table of contents view with the book provider's entries and, when an entry is picked,
 * moves the reader through PageNavigator to the entry's location as a double.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.ui.navigation.PageNavigator;

public class EPUBTocUiDecorator extends TocUiDecorator {
    private final BookProvider bookProvider = BookProviderHolder.getInstance();

    protected EPUBTocUiDecorator(Activity context) {
        super(context);
    }

    @Override
    protected void navigateToLocation(Location location) {
        PageNavigator.goToPage(location.asDouble());
    }

    @Override
    protected TOCItem[] getTOC() {
        return bookProvider.getTableOfContents();
    }
}
