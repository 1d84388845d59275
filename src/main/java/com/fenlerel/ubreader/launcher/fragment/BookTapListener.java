package com.fenlerel.ubreader.launcher.fragment;

import android.view.View;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;

/**
 * Host of MyLibraryFragment that opens a tapped book (moved out of MyLibraryFragment so that
 * BaseActivity, which implements it, does not depend on the fragment).
 */
public interface BookTapListener {
    void onBookClicked(Media365BookInfo book, View view);
}
