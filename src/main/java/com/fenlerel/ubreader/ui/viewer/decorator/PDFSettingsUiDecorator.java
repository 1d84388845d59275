/*
 * Settings screen for the PDF viewer: it reuses the base screen but builds its SetupComponent in
 * PDF mode, which shows only the orientation and volume key rows.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;

/**
 * Settings view for the pdf viewer
 *
 */
public class PDFSettingsUiDecorator extends SettingsUiDecorator {

    public PDFSettingsUiDecorator(Activity activity) {
        super(activity);
    }

    @Override
    protected void create() {
        setupComponent = new SetupComponent(mContext, getParentView(),
                SetupComponent.ViewerType.PDF);
        setupComponent.setHideListener(this);
        getBackBtn().setOnClickListener(this);
    }
}
