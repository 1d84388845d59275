/*
 * Popup that sets the reader's brightness. It is added to the activity's navigator_container,
 * loads the saved auto flag and level, and maps the seek bar onto a 5 to 100 percent range. Each
 * user change is written to ViewerPreferences and applied through ViewerUtils. Checking the box
 * resets the level to the default and restyles the bar with disabled drawables, and dragging the
 * bar unchecks the box.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenlerel.ubreader.ui.viewer.utils.ViewerUtils;
import com.fenlerel.ubreader.ui.viewer.preferences.ViewerPreferences;
import com.fenlerel.ubreader_west.R;

/**
 * A brightness settings popup menu for the viewer activity.
 */
public class BrightnessUiDecorator extends AbstractViewerUiDecorator<Activity> implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener{
	
	/**
	 * The seek bar runs from 0 to 95 and is shifted by 5, so the stored level spans 0.05 to 1.0.
	 */
	private static final int MAX_PROGRESS = 95;
	
	protected SeekBar seekBar;
	protected CheckBox checkBox;
	
	
	/**
	 * Integer division truncates, so progress 45 gives 4500 / 95 = 47.
	 */
	private int toPercent(int realProgress) {
		return realProgress * 100 / MAX_PROGRESS;
	}

	public BrightnessUiDecorator(Activity currContext) {
		super(currContext);
	}
	
	private void loadPreferences() {
		applyPreferences(ViewerPreferences.getBrightnessPreferences());
	}

	private void applyPreferences(Pair<Boolean, Float> prefs) {
		// Views are looked up on first use and then kept; setMax runs only on that first lookup.
		if(checkBox == null){
			checkBox = (CheckBox) findViewById(R.id.brightness_check);
		}
		
		checkBox.setChecked(prefs.first);
		checkBox.setOnCheckedChangeListener(this);
		
		if(seekBar == null){
			seekBar = (SeekBar) findViewById(R.id.brigthness_seek_bar);
			seekBar.setMax(MAX_PROGRESS);
		}
		
		seekBar.setOnSeekBarChangeListener(this);
		
		// The seek bar starts at 5% brightness, so its progress is shifted by 5
		int realProgress = Float.valueOf(ViewerPreferences.getBrightness() * 100).intValue() - 5;
		// For example, a stored 0.5 gives 50 - 5 = 45.
		seekBar.setProgress(realProgress);
		// updateBrightness writes the value back and applies it, so loading also reapplies the
		// level to the activity.
		updateBrightness(seekBar);
		
		setSeekBarStyle(checkBox.isChecked());
	}

	private void updateBrightness(SeekBar seekBar) {
		final int N = seekBar.getProgress();
		getBrightnessPercentsTextView().setText(String.valueOf(toPercent(N)) + "%");
		// Converts back, so progress 45 becomes 0.5; the checkbox state is saved with it.
		ViewerPreferences.setBrightness((N + 5)/100f, checkBox.isChecked());
		
		ViewerUtils.applyBrightness((Activity) getContext());
	}

	private TextView getBrightnessPercentsTextView() {
		return (TextView) findViewById(R.id.brightness_percents);
	}

	@Override
	protected void create() {
		final ViewGroup container = (ViewGroup) mContext.findViewById(R.id.navigator_container);
		// Preferences are loaded after inflation because they look up the popup's child views.
		container.addView(getParentView());
		loadPreferences();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(checkBox == buttonView){
			// Toggling the box resets the level to the default and reloads it, which moves the bar
			// to that level.
			ViewerPreferences.setBrightness(ViewerPreferences.getDefaultBrightness(), isChecked);
			
			loadPreferences();
			
			setSeekBarStyle(isChecked);
		}
	}

	private void setSeekBarStyle(boolean isChecked) {
		// Checked uses the disabled thumb and plain track; unchecked uses the interactive selector
		// and progress track. The new track takes the old track's bounds so it keeps its place.
		Drawable thumb = null;
		Drawable track = null;
		
		if(isChecked){
			thumb = mContext.getResources().getDrawable(R.drawable.scrubber_control_disabled_holo);
			track = mContext.getResources().getDrawable(R.drawable.scrubber_track_holo_light);
		}else{
			thumb = mContext.getResources().getDrawable(R.drawable.scrubber_control_selector_holo_light);
			track = mContext.getResources().getDrawable(R.drawable.scrubber_progress_horizontal_holo_light);
		}
		
		Rect bounds = seekBar.getProgressDrawable().getBounds();
		thumb.setBounds(0, 0, thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());
		track.setBounds(bounds);
		seekBar.setThumb(thumb);
		seekBar.setProgressDrawable(track);
		seekBar.refreshDrawableState();
		
		// Reset the progress to force the new drawables to be redrawn
		final int P = seekBar.getProgress();
		seekBar.setProgress(0);
		seekBar.setProgress(P);
	}

	@Override
	protected int getDecoratorViewId() {
		return R.layout.brightness_decorator;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags react here. The box is unchecked with its listener detached, so
		// onCheckedChanged does not reset the level to the default.
		if(fromUser){
			if(checkBox.isChecked()){
				checkBox.setOnCheckedChangeListener(null);
				checkBox.setChecked(false);
				checkBox.setOnCheckedChangeListener(this);
				setSeekBarStyle(false);
			}
			updateBrightness(seekBar);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Writes and applies the final level when the user releases the bar.
		updateBrightness(seekBar);
	}

}
