/*
 * Orientation chooser made of three radio buttons. On inflate it finds each button, labels it with
 * its option's name, listens to its clicks and checks the stored option. A click saves the
 * matching option through OrientationSaver.
 */
package com.fenlerel.ubreader.ui.viewer.orientation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.fenlerel.ubreader.ui.viewer.preferences.OrientationPreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.OrientationPreferences.OrientationOption;
import com.fenlerel.ubreader_west.R;

public class OrientaionChangeDialogLayout extends LinearLayout implements View.OnClickListener
{
	// Instance fields
	private RadioButton automatic;

	private RadioButton portrait;
	private RadioButton landscape;

	public OrientaionChangeDialogLayout(Context context, AttributeSet set)
	{
		super(context, set);
	}
	
	private void selectCurrentOption(){
		OrientationOption current = OrientationPreferences.getOrientationOption();
		
		// Any option other than the three named ones falls back to checking Automatic.
		if(current.equals(OrientationOption.Automatic))
			automatic.setChecked(true);
		else 
			if(current.equals(OrientationOption.Portrait))
				portrait.setChecked(true);
			else if(current.equals(OrientationOption.Landscape))
				landscape.setChecked(true);
			else 
				automatic.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		// Clicks from views with any other id save nothing.
		if(id == R.id.automatic)
			OrientationSaver.save(OrientationOption.Automatic);
		else 
			if(id == R.id.portrait)
				OrientationSaver.save(OrientationOption.Portrait);
			else if(id == R.id.landscape)
				OrientationSaver.save(OrientationOption.Landscape);
		
	}
	
	//========================== Orientation options setup
	@Override
	protected void onFinishInflate() {
		
		super.onFinishInflate();
		setupAutomatic();
		setupPortrait();
		setupLandscape();
		
		// Must run after the setup calls, because it uses the button fields they assign.
		selectCurrentOption();
	}
	
	public void setupAutomatic()
	{
		automatic = (RadioButton)findViewById(R.id.automatic);
		automatic.setOnClickListener(this);
		automatic.setText(OrientationOption.Automatic.toString());
	}
	
	public void setupLandscape()
	{
		landscape = (RadioButton)findViewById(R.id.landscape);
		landscape.setOnClickListener(this);
		landscape.setText(OrientationOption.Landscape.toString());
	}
	
	public void setupPortrait()
	{
		portrait = (RadioButton)findViewById(R.id.portrait);
		portrait.setOnClickListener(this);
		portrait.setText(OrientationOption.Portrait.toString());
	}
}
