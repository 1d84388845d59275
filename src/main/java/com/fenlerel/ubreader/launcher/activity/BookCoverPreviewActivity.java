/*
 * Shows a book cover in its own screen and closes when the cover is tapped, passing any other
 * click on to the base activity's handling.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;

/**
 * An activity that shows a book cover preview. If the cover view is clicked
 * the activity is closed.
 */
public class BookCoverPreviewActivity extends UBReaderActivity {

    private ImageView getCoverView() {
        return (ImageView) findViewById(R.id.cover);
    }

    @Override
    protected void handleClick(View view) {
        // Compares view identity; the cover is looked up again on each call, which works only
        // after setContentView.
        if (getCoverView() == view)
            finish();
        else
            super.handleClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so injected fields are set before the base class's
        // creation code runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        getCoverView().setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_cover_preview;
    }
}
