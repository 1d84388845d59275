package com.zenrebex.reader.renderer.zlibrary.ui.android.library;

import android.app.Application;

/**
 * The renderer's application base class. The app's own Application ({@code MSReaderApp}) extends it
 * and calls only {@link Application}'s members through it.
 */
public class ZLAndroidApplication extends Application {
}
