/*
 * Backs the go-to-location dialog with EPUB positions: the current page from the book provider's
 * location, the page count from the engine's end location, and navigation through PageNavigator.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.ui.navigation.PageNavigator;

public class EPUBGoToLocationDecorator extends GoToLocationDecorator {
    private final BookProvider bookProvider = BookProviderHolder.getInstance();

    protected EPUBGoToLocationDecorator(Activity context) {
        super(context);
    }

    @Override
    protected int getCurrentPageIndex() {
        return (int) bookProvider.getCurrentLocation().asDouble();
    }

    @Override
    protected int getPageCount() {
        // The end location is taken as the last zero-based page index, so an end location of 99
        // gives 100 pages.
        return (int) AdobeEngine.getInstance().getBookEndLocation().asDouble() + 1;
    }

    @Override
    protected void goToPage(int index) {
        PageNavigator.goToPage(index);
    }
}
