/*
 * Connects a card selection dialog to the book import screen. When the user picks a card, its path
 * and index are passed, together with the stored activity, to the import navigation. Cancelling
 * leaves everything as it was.
 */
package com.fenlerel.ubreader.launcher.fragment;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.fragment.dialog.CardSelectDialog;
import com.fenlerel.ubreader.launcher.fragment.navigation.ImportBooksNavigation;

class FolderPickListener implements CardSelectDialog.CardSelectListener {
    final MyLibraryFragment fragment;
    final MyBooksActivity activity;

    FolderPickListener(final MyLibraryFragment fragment, final MyBooksActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onCardSelected(final String path, final Integer index) {
        ImportBooksNavigation.showImportBooks(this.activity, path, index);
    }

    @Override
    public void onCancel() {}
}
