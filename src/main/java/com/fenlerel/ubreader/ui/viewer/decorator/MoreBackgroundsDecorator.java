/*
 * Shows a full-screen panel of extra reading backgrounds, each of which is a view whose tap stores
 * the matching ReadingMode through ReadingModePreferences and then closes the panel. Taps on the
 * panel area or the OK button reach no case in onClick, so they only close it and leave the mode
 * unchanged.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.ubreader.ui.viewer.preferences.ReadingModePreferences;
import com.fenlerel.ubreader.ui.viewer.reading.mode.ReadingMode;
import com.fenlerel.ubreader_west.R;

/**
 * Lets the user pick one of the additional reading backgrounds.
 */
public class MoreBackgroundsDecorator extends AbstractViewerUiDecorator<Activity> 
							     implements View.OnClickListener, SetupComponent.OnHideListener{

	private FontSizeComponent settingsComponent;

	protected MoreBackgroundsDecorator(Activity context) {
		super(context);
	}

	@Override
	protected int getDecoratorViewId() {
		return R.layout.more_backgrounds;
	}

	@Override
	protected void create() {

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mContext.addContentView(getParentView(), lp);

		// The panel and OK button have no case in onClick, so they fall through to hide() and act
		// as dismiss controls.
		findViewById(R.id.panel).setOnClickListener(this);

        findViewById(R.id.btn_ok).setOnClickListener(this);

		findViewById(R.id.sepia).setOnClickListener(this);
		findViewById(R.id.blue).setOnClickListener(this);
		findViewById(R.id.forest).setOnClickListener(this);
		findViewById(R.id.paper).setOnClickListener(this);
		findViewById(R.id.crumble).setOnClickListener(this);
		findViewById(R.id.oldpaper).setOnClickListener(this);
		findViewById(R.id.papyrus).setOnClickListener(this);
		findViewById(R.id.nature).setOnClickListener(this);
		findViewById(R.id.flower).setOnClickListener(this);
		findViewById(R.id.sand).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		// A tap reporting mainLayout returns early and leaves the panel open; every other id,
		// matched or not, reaches hide() below.
		case R.id.mainLayout:
			return;
		case R.id.sepia:
			ReadingModePreferences.setReadingMode(ReadingMode.Sepia);
			break;
		case R.id.blue:
			ReadingModePreferences.setReadingMode(ReadingMode.Blue);
			break;
		case R.id.forest:
			ReadingModePreferences.setReadingMode(ReadingMode.Forest);
			break;
		case R.id.paper:
			ReadingModePreferences.setReadingMode(ReadingMode.Paper);
			break;
		case R.id.crumble:
			ReadingModePreferences.setReadingMode(ReadingMode.Crumble);
			break;
		case R.id.oldpaper:
			ReadingModePreferences.setReadingMode(ReadingMode.OldPaper);
			break;
		case R.id.papyrus:
			ReadingModePreferences.setReadingMode(ReadingMode.Papyrus);
			break;
		case R.id.nature:
			ReadingModePreferences.setReadingMode(ReadingMode.Nature);
			break;
		case R.id.flower:
			ReadingModePreferences.setReadingMode(ReadingMode.Flower);
			break;
		case R.id.sand:
			ReadingModePreferences.setReadingMode(ReadingMode.Sand);
			break;
		}
		// Runs after any stored choice, so the panel closes once the new mode has been saved.
		hide();
	}
	
	@Override
	public void onHide() {
		super.hide();
	}
}
