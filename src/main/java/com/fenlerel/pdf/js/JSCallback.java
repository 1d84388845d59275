/*
 * Object exposed to page scripts that forwards each sendToApp call to the engine's native
 * sendToApp, logging the arguments and the result. A PDFError is swallowed and the script receives
 * null.
 */
package com.fenlerel.pdf.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.fenlerel.pdf.PDFError;

public class JSCallback {
	static final String TAG = "JSCallback";
	JSEngine mEngine;

	JSCallback(JSEngine engine) {
		mEngine = engine;
	}

	@JavascriptInterface
	public String sendToApp(String name, String paramsStr, String paramsArr, String callback) {
		Log.d(TAG, "sendToApp( " + name + ", " + paramsStr + ", " + paramsArr + ", " + callback + ")");
		try {
			String res = mEngine.sendToApp(name, paramsStr, paramsArr, callback);
			Log.d(TAG, "" + res);
			return res;
		} catch (PDFError err) {
			return null;
		}
	}

}
