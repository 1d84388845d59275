/*
 * Shows the libraries-used layout, with injection run before super.onCreate as in the other
 * screens here.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.os.Bundle;

import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;

public class LibrariesUsedActivity extends UBReaderActivity {

    @Override
    public void onCreate(Bundle save) {
        AndroidInjection.inject(this);
        super.onCreate(save);
        setContentView(R.layout.activity_libraries_used);
    }
}
