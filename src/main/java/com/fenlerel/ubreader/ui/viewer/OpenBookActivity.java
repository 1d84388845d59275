package com.fenlerel.ubreader.ui.viewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import common.base.utils.Logger;

import com.fenlerel.ubreader.common.domain.models.Media365BookInfo;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.upload.presentation.BasicBookInfo;
import com.fenlerel.ubreader_west.R;

import java.io.File;

/**
 * 
 * <b>OpenBookActivity</b> is the activity responsible to show up the animation
 * of a book opening(or closing).
 * 
 */
public class OpenBookActivity extends CloseOnDestroyActivity{
	
	public static final String ORIENTATION_KEY = "orientation";
	public static final String BOOK_ICON_RECT_KEY = "bookIconRect";
	public static final String FATAL_ERROR_KEY = "fatalError";
	public static final String OPEN_BOOK_KEY = "openBook";
	
	OpenningBookView openingBookView;
	boolean openBook;
	String bookCoverPath;

	int actionId;
	boolean isBookEngagementConditionMet;

	/**
	 * Moves the progress by 0.05 every 20 ms, so a full run takes at least 20 steps, about 400 ms.
	 * It stops at progress 1 or on interrupt, then reports back through onOpeningFinished unless cancelled.
	 */
	class OpeningAnimationThread extends Thread {		

		private static final float PROGRESS_STEP = 0.05f;
		private static final int FRAME_DELAY_MS = 20;
		private static final int MAX_STEP_LAG = 3;
		private volatile boolean finished = false;
		private volatile boolean cancelled = false;

		void cancel() {
			cancelled = true;
			interrupt();
		}

		@Override
		public void run() {
			int counter = 0;
			float progress = 0.0f;
			while (!finished && !cancelled) {
				openingBookView.updateRenderer();
				float adjustedProgress = openingBookView.getAdjustedProgress();
				// If the renderer trails by more than 3 steps, the thread waits without advancing.
				// For example, rendered 0.10 against 0.30 is 4 steps.
				int delta = Math
						.round(Math.abs(adjustedProgress - progress)
								/ PROGRESS_STEP);
				if (delta > MAX_STEP_LAG) {
					// too fast, wait some renders to appear on screen
					try {
						Thread.sleep(FRAME_DELAY_MS);
					} catch (InterruptedException e) {
						// do nothing
					}
					continue;
				}

				// The first frame that is on time stays at 0, so the animation starts from the
				// cover as shown.
				if (counter == 0) {
					// first render is on, start animation
					counter++;
				} else {
					progress += PROGRESS_STEP;
				}

				openingBookView.setProgress(progress);
				if (progress >= 1) {
					finished = true;
				}
				try {
					Thread.sleep(FRAME_DELAY_MS);
				} catch (InterruptedException e) {
					finished = true;
				}
			}
			if (!cancelled) {
				onOpeningFinished();
			}
		}
	}

	private int orientation;
	private OpeningAnimationThread animationThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFinishing())
			return;

		// The orientation from the first creation is kept across recreation. onResume finishes the
		// activity if the orientation has changed.
		if (savedInstanceState == null) {
			orientation = getResources().getConfiguration().orientation;
		} else {
			orientation = savedInstanceState.getInt(ORIENTATION_KEY);
		}
		

		setContentView(R.layout.open_book);

		openingBookView = (OpenningBookView) findViewById(R.id.showBookOpenning);

		Rect iconRect = getIntent().getExtras().getParcelable(BOOK_ICON_RECT_KEY);
		bookCoverPath = getIntent().getExtras().getString("bookCoverPath");
		
		// Any failure loading the cover or mode finishes the activity instead of animating.
		try {
			openingBookView.loadCover(iconRect, bookCoverPath);		
			
			// When the flag is absent, the animation opens the book.
			openBook = getIntent().getExtras().getBoolean(OPEN_BOOK_KEY, true);
			OpenningBookView.Mode mode = openBook ? OpenningBookView.Mode.open : OpenningBookView.Mode.close;
			openingBookView.setMode(mode);
			if (!openBook) {
				readIntentExtras(getIntent());
			}
		} catch (Exception e) {
			Logger.e(e.getMessage(), e);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is ignored while the animation plays.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		
		// Only a close request changes a running instance. Open requests arriving here are
		// ignored.
		if (intent.hasExtra(OPEN_BOOK_KEY)) {
			boolean openBook = intent.getBooleanExtra(OPEN_BOOK_KEY, false);
			if (!openBook) {
				readIntentExtras(intent);

				this.openBook = false;
				openingBookView.setMode(OpenningBookView.Mode.close);
			}
		}
		
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (animationThread != null) {
			animationThread.cancel();
			animationThread = null;
		}
		openingBookView.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (orientation == getResources().getConfiguration().orientation) {
			openingBookView.onResume();
			animationThread = new OpeningAnimationThread();
			animationThread.start();
		} else {			
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.d("onSaveInstanceState");
		outState.putInt(ORIENTATION_KEY, orientation);
		super.onSaveInstanceState(outState);
	}

	void onOpeningFinished() {
		// Runs on the animation thread, so finishing is moved to the UI thread.
		runOnUiThread( new FinishOpeningTask(this) );
	}

	/**
	 * Restarts activity.
	 *
	 * @param activity the base activity
	 * @param bookInfo the book passed to the next activity
	 * @param book if not null, replaces bookInfo and marks the opening animation as ended
	 * @param isBookEngagementConditionMet Specifies if the user fulfilled the conditions to be prompted to rate the app
	 */
	public static void goBackToBookOpening(Activity activity, IBookInfo bookInfo, IBookInfo book, boolean isBookEngagementConditionMet) {
		Logger.d("goBackToBookOpeningActivity");
		Intent resultIntent = activity.getIntent();

		// Adding the information in the new intent.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// CLEAR_TOP removes activities above an existing instance of the target.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("paramBook", bookInfo);

		intent.putExtra("PARAM_IS_BOOK_ENGAGEMENT_CONDITION_MET", isBookEngagementConditionMet);

		// A given book replaces bookInfo in the extras and sets action id 21.
		if (book != null) {
			intent.putExtra("com.fenlerel.ubreader.actionId", 21);
			intent.putExtra("paramBook", book);
		}

		String action = resultIntent.getAction();

		// If the book was opened without animation, go straight back to MyBooksActivity.
		if (action.equals("com.fenlerel.ubreader.OPEN_BOOK_NO_ANIM")) {
			intent.putExtra("com.fenlerel.ubreader.actionClosingBook", true);
			intent.setClass(activity, MyBooksActivity.class);
			activity.startActivity(intent);
		} // else restart activity with the new state creating an animation between the two states.
		else {
			intent.setClass(activity, OpenBookActivity.class);
			intent.putExtra(OPEN_BOOK_KEY, false);
			// No window transition is used, so only the GL closing animation is seen.
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
			activity.finish();
		}
	}

	private void readIntentExtras(Intent intent) {
		// The action id defaults to 20. A missing book keeps the one already held.
		this.actionId = intent.getIntExtra("com.fenlerel.ubreader.actionId",
				20);
		IBookInfo book = (IBookInfo) intent.getExtras().getSerializable(
				"paramBook");
		
		this.isBookEngagementConditionMet = intent.getExtras().getBoolean("PARAM_IS_BOOK_ENGAGEMENT_CONDITION_MET", false);
		
		if (book != null) {
			this.book = book;
		}
	}

	public void onBookReady() {

	}
	
	/**
	 * This activity only plays the animation, so these book and page hooks return empty values.
	 */
	@Override
	protected File getTempDir() {
		return null;
	}
	
	@Override
	protected String getOpenedDocName() {		
		return null;
	}
	
	@Override
	protected ViewGroup getContentView() {
		return null;
	}
	
	@Override
	protected View getPurchaseBannerView() {
		return null;
	}
	
	@Override
	protected int getCurrentPage2() {
		return -1;
	}

	@Override
	protected int getPagesCount2() {
		return -1;
	}
	
	@Override
	public BasicBookInfo getBasicBookInfo() {
		return null;
	}
	
	@Override
	protected void showPurchaseFlow() {
	}

	@Override
	public void onMedia365BookLoaded(Media365BookInfo bookInfo) {
	}

	/**
	 * The animation ended: an opening goes on to the book in the viewer; a closing that was given another book
	 * opens that one, any other closing goes back to the library.
	 */
	static class FinishOpeningTask implements Runnable {
		private final OpenBookActivity activity;

		FinishOpeningTask(OpenBookActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if (activity.isFinishing()) {
				return;
			}
			Intent next = new Intent(activity.getIntent());
			if (activity.openBook) {
				next.setClass(activity, ViewerActivity.class);
			} else if (activity.actionId == 21) {
				next.setClass(activity, OpenBookActivity.class);
				next.putExtra(OPEN_BOOK_KEY, true);
			} else {
				next.setClass(activity, MyBooksActivity.class);
				next.putExtra("com.fenlerel.ubreader.actionClosingBook", true);
				next.putExtra(EXTRA_ENGAGEMENT_CONDITION_MET, activity.isBookEngagementConditionMet);
			}
			next.putExtra("paramBook", activity.book);
			activity.startActivity(next);
			activity.overridePendingTransition(0, 0);
			activity.finish();
		}
	}
}
