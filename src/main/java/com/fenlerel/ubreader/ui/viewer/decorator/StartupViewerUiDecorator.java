/*
 * Full-screen first-run layer over the viewer. A tap on it records that startup is completed and
 * removes the layer. When the TOC preference is on, it then opens the table of contents.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.ubreader.ui.viewer.ViewerActivity;
import com.fenlerel.ubreader.ui.viewer.preferences.ViewerPreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.TocPreferences;
import com.fenlerel.ubreader_west.R;

public class StartupViewerUiDecorator extends
        AbstractViewerUiDecorator<ViewerActivity> implements View.OnClickListener {
    public StartupViewerUiDecorator(ViewerActivity mViewerActivity) {
        super(mViewerActivity);

    }

    @Override
    protected int getDecoratorViewId() {
        return R.layout.startup_viewer_layout;
    }

    @Override
    protected void create() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The layer is added straight to the activity's content at full size, so it covers the
        // viewer until it is tapped.
        mContext.addContentView(getParentView(), params);
        findViewById(R.id.startup_viewer_id).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.startup_viewer_id) {
            ViewerPreferences.setStartupCompleted(true);
            hide();
            if (TocPreferences.isTocEnabled()) {
                ViewerActivity.showTocDecorator();
            }
        }
    }
}
