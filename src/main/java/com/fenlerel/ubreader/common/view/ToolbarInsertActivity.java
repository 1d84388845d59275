package com.fenlerel.ubreader.common.view;

import com.fenlerel.ubreader.adconsent.ui.ConsentActivity;

/**
 * Base of the app's activities ({@link com.fenlerel.ubreader.ui.BaseActivity}). The app targets an
 * SDK below the one that draws content behind the bars, so the toolbar keeps its place under the
 * status bar and no inset has to be applied here. It asks for ad consent as every screen starts
 * ({@link ConsentActivity}).
 */
public abstract class ToolbarInsertActivity extends ConsentActivity {
}
