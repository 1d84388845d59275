/*
 * Runs PDF JavaScript in an off-screen WebView on the main thread while the calling thread blocks.
 * evaluate stores the script, posts executePendingScript to the main looper and waits on the
 * engine's monitor. The first run only creates the WebView and loads an empty page, after which
 * onPageFinished runs the pending script. The script's result arrives in mResultCallback, which
 * stores it and wakes the waiter. stop marks the engine as stopped, destroys the WebView and
 * releases any waiting evaluate, while the private on* methods pass events on to the JSClient.
 */
package com.fenlerel.pdf.js;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFObjectIdentifier;
import com.fenlerel.pdf.PDFTrace;
import com.fenlerel.pdf.actions.PDFAction;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class JSEngine {

	static final String TAG = "JSEngine";
	
	WebView mWebView;
	String mScript;
	/**
	 * Set from ERROR console messages and to "stopped" by stop, and cleared by each evaluate.
	 */
	String mScriptException = null;
	String mScriptResult;
	JSClient mClient;
	/**
	 * Once true it is never reset, so every later evaluate returns null at once.
	 */
	boolean mStopped;
	Context mContext;
	long _handle;

	

	/**
	 * The application context is used both to build the WebView and to open the asset scripts.
	 */
	public JSEngine(Context context) throws PDFError {
		mContext = context.getApplicationContext();
		PDFError.throwError(init());
	}	
	
	WebChromeClient mChromClient = new WebChromeClient() {
		
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			Log.d(TAG, "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message());
			// Error messages are recorded as the script exception and consumed here, so the
			// default handler never sees them.
			if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
				mScriptException = consoleMessage.message();
				return true;
			}
			return super.onConsoleMessage(consoleMessage);
		}
	};
	
	WebViewClient mWebViewClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			// The first evaluate only started this page load, so its script is still pending at
			// this point and runs now.
			if (mScript != null) {
				executePendingScript();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Log.d(TAG, "Error: " + errorCode + " url: " + failingUrl + " " + description);
		}
	};
	
	/**
	 * Calls the client directly when already on the main thread and otherwise posts the call
	 * there. The client is read when the runnable runs, so a client cleared in the meantime is
	 * skipped.
	 */
	private void onAction(PDFAction action) {
		class ExecActionRunnable implements Runnable {
			
			PDFAction mAction;
			
			public ExecActionRunnable(PDFAction action) {
				mAction = action;
			}
			
			@Override
			public void run() {
				JSClient client = mClient;
				if (client != null)
					client.exec(mAction);
			}
		}
	
		
		ExecActionRunnable runnable = new ExecActionRunnable(action); 
		Handler hander = new Handler(Looper.getMainLooper());
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			runnable.run();
		} else {
			hander.post(runnable);
		}
	}
	
	/**
	 * Uses the same main-thread dispatch as onAction; objNum and gen are wrapped in a
	 * PDFObjectIdentifier before they reach the client.
	 */
	private void onEditWidget(int iPage, int objNum, int gen) {
		class EditWidgetRunnable implements Runnable {
			
			int mPage;
			PDFObjectIdentifier mId;
			
			public EditWidgetRunnable(int iPage, int objNum, int gen) {
				mPage = iPage;
				mId = new PDFObjectIdentifier(objNum, gen);
			}
			
			@Override
			public void run() {
				JSClient client = mClient;
				if (client != null)
					client.editWidget(mPage, mId);
			}
		}

		EditWidgetRunnable runnable = new EditWidgetRunnable(iPage, objNum, gen); 
		Handler hander = new Handler(Looper.getMainLooper());
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			runnable.run();
		} else {
			hander.post(runnable);
		}
	}	
	
	private void onGoToPage(int iPage) {
		class GoToPageRunnable implements Runnable {
			
			int mPage;
			
			public GoToPageRunnable(int iPage) {
				mPage = iPage;
			}
			
			@Override
			public void run() {
				JSClient client = mClient;
				if (client != null)
					client.goToPage(mPage);
			}
		}

		GoToPageRunnable runnable = new GoToPageRunnable(iPage); 
		Handler hander = new Handler(Looper.getMainLooper());
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			runnable.run();
		} else {
			hander.post(runnable);
		}
	}
	
	/**
	 * Unlike the action, widget and page callbacks, the start and end notifications call the
	 * client on the current thread.
	 */
	private void onJSProcessingEnded() {
		JSClient client = mClient;
		if (client != null)
			client.onJSProcessingEnded();
	}
	
	private void onJSProcessingStarted() {
		JSClient client = mClient;
		if (client != null)
			client.onJSProcessingStarted();
	}
	
	/**
	 * stop destroys the WebView, so it is always run on the main thread.
	 */
	private void onJSStopped() {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			stop();
		} else {
			Handler hander = new Handler(Looper.getMainLooper());
			hander.post(new Runnable() {
				@Override
				public void run() {
					stop();
				}
			});
		}
	}
	
	/**
	 * Blocks until the client answers and returns its result code, for example 4 for Yes. Returns
	 * 0 when no client is set or the call throws, and out-of-range icon or type values fall back
	 * to Error and OK.
	 */
	public int onAlert(String title, String message, int icon, int type) {
		JSClient client = mClient;
		if (client == null)
			return 0;
		try {
			return client.alert(title, message, JSAlertIcon.fromInt(icon), JSAlertType.fromInt(type)).toInt();
		} catch (Throwable ex) {
			PDFTrace.d(ex.toString());
			return 0;
		}
	}

	protected native void destroy();

	public native String sendToApp(String name, String paramsStr, String paramsArr, String callback) throws PDFError;

	protected native int init();

	/**
	 * Evaluates the bundled runtime scripts in this fixed order, each one awaited before the next.
	 * Returns false on the first asset read failure, which leaves the remaining scripts unloaded.
	 */
	protected boolean onAppInit() {
		
		try {
			execAppInitScript("config.js");
			execAppInitScript("glob.js");
			execAppInitScript("event.js");
			execAppInitScript("app.js");
			execAppInitScript("console.js");
			execAppInitScript("color.js");
			execAppInitScript("doc.js");
			execAppInitScript("field.js");
			execAppInitScript("util.js");
			execAppInitScript("form.js");
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Must be called off the main thread. Returns null when the engine is stopped, when the wait
	 * is interrupted, or when stop ends the run. Throws if another script is still pending, which
	 * can happen because wait releases the monitor to a second caller.
	 */
	protected synchronized String evaluate(String script) {
		if (mStopped)
			return null;
		if (mScript != null)
			throw new RuntimeException();
		mScriptException = null;
		mScriptResult = null;
		mScript = script;
		
		Handler hander = new Handler(Looper.getMainLooper());
		hander.post(new Runnable() {
			
			@Override
			public void run() {
				executePendingScript();
			}
		});
		
		try {
			// wait releases the monitor so that mResultCallback or stop can enter and notify.
			this.wait();
		} catch (InterruptedException e) {
			e.printStackTrace();
			mScriptResult = null;
		}
		// Clearing mScript lets the next evaluate proceed.
		mScript =  null;
		return mScriptResult;
	}
	
	void execAppInitScript(String name) throws IOException {
		// Reads assets under pdf/js/ as UTF-8 in chunks of 500 characters.
		InputStream is = mContext.getAssets().open("pdf/js/" + name);
		StringBuffer sb = new StringBuffer();
		try {
			Reader r = new InputStreamReader(is, "utf8");
			char[] buf = new char[500];
			for (;;) {
				int read = r.read(buf);
				if (read < 0)
					break;
				sb.append(buf, 0, read);
			}
		} finally {
			is.close();
		}
		String script = sb.toString();
		// The returned value is discarded; only the script's effects on the page's global state
		// remain.
		evaluate(script);
	}
	
	/**
	 * Runs on the main thread. Only the first call sets up the WebView, and every later call
	 * evaluates the pending script directly.
	 */
	void executePendingScript() {
		if (mWebView == null) {
			mWebView = new WebView(mContext);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setWebChromeClient(mChromClient);
			mWebView.setWebViewClient(mWebViewClient);
			// Exposes JSCallback to scripts as the global msApp, so script code can call
			// msApp.sendToApp.
			mWebView.addJavascriptInterface(new JSCallback(this), "msApp");
			// The pending script is run from onPageFinished once this page has loaded
			mWebView.loadData("<html></html>", "text/html", null);
		} else {
			Log.d(TAG, "evaluate: " + mScript);
			// The callback receives the result JSON-encoded, so a script ending in 1+1 yields the
			// string "2".
			mWebView.evaluateJavascript(mScript, mResultCallback);
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Frees the native side when the engine is garbage-collected.
		destroy();
		super.finalize();
	}
	
	ValueCallback<String> mResultCallback = new ValueCallback<String>() {

		@Override
		public void onReceiveValue(String value) {
			synchronized (JSEngine.this) {
				mScriptResult = value;
				JSEngine.this.notifyAll();
			}
		}
	};
	
	public void setJSClient(@Nullable JSClient client) {
		mClient = client;
	}

	/**
	 * Wakes a blocked evaluate, which then returns null; every later evaluate also returns null.
	 */
	public synchronized void stop() {
		mStopped = true;
		if (mWebView != null) {
			mWebView.destroy();
		}
		if (mScript != null) {
			mScriptException = "stopped";
			mScriptResult = null;
			mScript = null;
			notifyAll();
		}
	}


}
