/*
 * Base settings screen for the viewers. It inflates the settings layout and hands it to a
 * SetupComponent that fills the list. It closes when the back button is pressed or when the
 * component asks it to hide.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.fenlerel.ubreader_west.R;

public class SettingsUiDecorator extends AbstractViewerUiDecorator<Activity>
        implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener, SetupComponent.OnHideListener {
    protected SetupComponent setupComponent;

    protected SettingsUiDecorator(Activity activity) {
        super(activity);
    }

    @Override
    protected int getDecoratorViewId() {
        return R.layout.settings;
    }

    /**
     * EPUB mode is the default here. A subclass that overrides create picks its own mode and must
     * register itself as hide listener and back button listener again.
     */
    @Override
    protected void create() {
        setupComponent = new SetupComponent(mContext, getParentView(),
                SetupComponent.ViewerType.EPUB);
        setupComponent.setHideListener(this);

        getBackBtn().setOnClickListener(this);
    }

    protected Button getBackBtn() {
        return (Button) findViewById(R.id.btn_back);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.mainLayout) {
            // should have nothing in this case.
        } else if (id == R.id.btn_back) {
            hide();
        }
    }

    @Override
    public void onHide() {
        // Calling super.hide() here skips any hide override a subclass may add.
        super.hide();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        setupComponent.onItemClick(parent, view, position, id);
    }
}
