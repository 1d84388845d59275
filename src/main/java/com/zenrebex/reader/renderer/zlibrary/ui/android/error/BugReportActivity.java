/*
 * Android activity whose only behaviour is the base onCreate; implementing ErrorLogKeys adds no
 * code here.
 */
package com.zenrebex.reader.renderer.zlibrary.ui.android.error;

import android.app.Activity;
import android.os.Bundle;

import reader.logging.ErrorLogKeys;

public class BugReportActivity extends Activity implements ErrorLogKeys {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
