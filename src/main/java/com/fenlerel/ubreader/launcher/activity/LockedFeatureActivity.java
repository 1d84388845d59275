/*
 * Shows the screen for a locked feature. Tapping the buy control opens FeaturesInfoActivity and
 * closes this screen, and any other clicked view just closes it.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;

public class LockedFeatureActivity extends UBReaderActivity implements
        View.OnClickListener {

	@Override
	protected int getLayoutId() {
		return R.layout.locked_feature;
	}
		
	@Override
	protected void handleClick(View v) {	
		switch (v.getId()) {
		case R.id.buy:
			startActivity(new Intent(this, FeaturesInfoActivity.class));
			finish();
			break;	
		default:			
	    	finish();
			break;
    	}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate, so injected members are ready before base setup
		// runs.
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);		
		((TextView)findViewById(R.id.buy)).setOnClickListener(this);
		((TextView)findViewById(R.id.later)).setOnClickListener(this);
	}	
}
