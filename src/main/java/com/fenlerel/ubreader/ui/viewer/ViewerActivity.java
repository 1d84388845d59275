/*
 * Shows one opened book, held in the inherited `book` field, through the shared
 * `BookProviderHolder` provider and a `PageCurlView`, and routes `EventBus` events to that view or
 * to itself. `onCreate` registers a set of subscribers (notes, search, animation, user marks,
 * reading mode, preferences, view size, decorator requests) that forward events to the page view;
 * `unregisterListeners` removes the same instances when a book is closed or the activity is
 * destroyed. At most one `ViewerDecorator` is active: `showDecorator` replaces it and pauses
 * low-priority engine jobs, and `onDecoratorHidden` clears it and resumes them. Back, a cancelled
 * password or opening a different book ends in `closeBookIfChanged`, which releases the page view
 * and provider and hands off to `OpenBookActivity`.
 */
package com.fenlerel.ubreader.ui.viewer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import common.base.utils.Logger;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.JobEngine;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.MSRMSDKException;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.ubreader.bo.notes.BookmarkEvent;
import com.fenlerel.ubreader.bo.notes.NoteEvent;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.bo.pageprovider.PageChangeEvent;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.core.events.EventSubscriber;
import com.fenlerel.ubreader.features.FeatureListener;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.util.StorageUtils;
import com.fenlerel.ubreader.launcher.fragment.MyLibraryFragment;
import com.fenlerel.ubreader.launcher.service.BookRepository;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.notifications.scheduledNotifications.ScheduledNotificationsHelper;
import com.fenlerel.ubreader.registration.RegistrationPreferences;
import com.fenlerel.ubreader.service.OpenBookReceiver;
import com.fenlerel.ubreader.service.NotificationSettings;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.ui.SDCardBroadcastReceiver;
import com.fenlerel.ubreader.ui.quote.OnQuoteListener;
import com.fenlerel.ubreader.ui.viewer.animation.PageAnimationEvent;
import com.fenlerel.ubreader.ui.viewer.decorator.AbstractViewerUiDecorator;
import com.fenlerel.ubreader.ui.viewer.decorator.DecoratorListener;
import com.fenlerel.ubreader.ui.viewer.decorator.MainMenuUiDecorator;
import com.fenlerel.ubreader.ui.viewer.decorator.OpenMoreSettingsAction;
import com.fenlerel.ubreader.ui.viewer.decorator.ViewerDecorator;
import com.fenlerel.ubreader.ui.viewer.navigator.MoveToPageEvent;
import com.fenlerel.ubreader.ui.viewer.orientation.OrientationListener;
import com.fenlerel.ubreader.ui.viewer.orientation.OrientationSaver;
import com.fenlerel.ubreader.ui.viewer.overlay.ViewerOverlay;
import com.fenlerel.ubreader.ui.viewer.page.BookViewPort;
import com.fenlerel.ubreader.ui.viewer.preferences.VolumeKeysPreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.OrientationPreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.PreferencesChangedEvent;
import com.fenlerel.ubreader.ui.viewer.preferences.PreferencesHolder;
import com.fenlerel.ubreader.ui.viewer.preferences.ReadingModePreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.TocPreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.ViewerPreferences;
import com.fenlerel.ubreader.ui.viewer.reading.mode.ReadingModeEvent;
import com.fenlerel.ubreader.ui.viewer.search.InBookSearchManager;
import com.fenlerel.ubreader.ui.viewer.search.SearchRequestEvent;
import com.fenlerel.ubreader.ui.viewer.session.SessionTracker;
import com.fenlerel.ubreader.ui.viewer.tts.TTSWorkerThread;
import com.fenlerel.ubreader.ui.viewer.usermarks.UserMarksActivity;
import com.fenlerel.ubreader.ui.viewer.usermarks.UserMarksEvent;
import com.fenlerel.ubreader.ui.viewer.usermarks.UsermarkAddedEvent;
import com.fenlerel.ubreader.upload.presentation.BasicBookInfo;
import com.fenlerel.ubreader_west.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Activity that displays an opened book and hosts its controls.
 */
public class ViewerActivity extends CloseOnDestroyActivity
		implements OrientationListener, DecoratorListener, DecoratorHost, DialogInterface.OnDismissListener,
		SDCardBroadcastReceiver.SdCardListener, MyLibraryFragment.BookOpenListener,
		MainMenuUiDecorator.BookmarkToggleListener, FeatureListener, OnQuoteListener {

	/**
	 * Singleton obtained in onCreate and destroyed in onDestroy, but only when the page view was
	 * set up.
	 */
	private InBookSearchManager searchController;
	/**
	 * Last location seen by the page change subscriber; it is replaced only when a change moves
	 * the location by a non-zero amount.
	 */
	private RelativeLocation lastLocation;
	/**
	 * Found in setupPageCurlView; stays null if onCreate returns early, which is why the lifecycle
	 * methods check it before use.
	 */
	private PageCurlView pageCurlView;
	private ViewerOverlay viewerOverlay;

	/* variables for Widget support */
	public static final String bookParamKey = "paramBook";
	/**
	 * The shortcut check in onCreate accepts an intent carrying either this key or bookParamKey.
	 */
	public static final String bookIdParamKey = "paramBookId";
	public static final String bookCoverPathKey = "bookCoverPath";
	/**
	 * 2_000 ms keeps the error toast on screen for two seconds before the activity finishes.
	 */
	private static final int widgetErrorDelayMillis = 2_000;

	/**
	 * Request code for EnterPasswordActivity, matched again in onActivityResult.
	 */
	private static final int passwordRequestCode = 10;

	/**
	 * Single-thread executor created in onCreate and stopped with shutdownNow in onDestroy.
	 */
	private ScheduledThreadPoolExecutor executor;

	/**
	 * The handlers are kept in fields so unregisterListeners can pass EventBus the same instances
	 * that were registered.
	 */
	private NotesEventHandler notesListener;
	private SearchEventHandler searchListener;
	private AnimationEventHandler animationListener;
	private UserMarksEventHandler userMarksListener;

	/**
	 * ARGB value with alpha 0xFF, so the page view background is fully opaque.
	 */
	public static final int backgroundColor = 0xFFEAD7B9;

	/**
	 * Read and written only through the synchronized isReady and setReady.
	 */
	private boolean isReady = false;
	/**
	 * closeBookIfChanged and closeBook do nothing while this is false; setReady(false) and
	 * dismissLastReadPage set it to true.
	 */
	private volatile boolean bookLoaded = false;

	private ViewerDecorator activeDecorator;

	private PageEventListener pageEventListener;

	private SDCardBroadcastReceiver sdCardReceiver;

	private OpenBookReceiver openBookReceiver;

	/**
	 * Started in onCreate; onDestroy calls exit and nulls it, so a second destroy skips it.
	 */
	private TTSWorkerThread ttsThread = new TTSWorkerThread();

	/**
	 * Set by onPageLoaded so the page change caused by a relayout is ignored once; the page change
	 * subscriber resets it.
	 */
	private boolean skipNextLocationUpdate;
	/**
	 * Assigned in loadBook; while null the menu key is not handled.
	 */
	private BookProvider bookProvider;
	/**
	 * Method references are stored because unregistering needs the same object that was
	 * registered, and a new `this::x` expression is not guaranteed to be that object.
	 */
	private EventSubscriber<ReadingModeEvent> readingModeSubscriber;
	private EventSubscriber<UsermarkAddedEvent> userMarksSubscriber;
	private EventSubscriber<PreferencesChangedEvent> preferencesSubscriber;
	/**
	 * Stays null unless the book is a media365_book.
	 */
	private EventSubscriber<PageChangeEvent> pageChangeSubscriber;

	@Override
	public BasicBookInfo getBasicBookInfo() {
		// Casts the inherited book, so an IBookInfo that is not a BookInfoEntity throws
		// ClassCastException.
		return new BasicBookInfo((BookInfoEntity) book);
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every model except the one named goes fullscreen without a title; keeping the screen on
		// applies to all.
		if (!Build.MODEL.equals("Kindle Fire")) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// getMemoryClass reports the per-app heap limit in megabytes.
		Logger.e(Integer.toString(activityManager.getMemoryClass()));

		// Returning here leaves pageCurlView and executor null; the null checks in onPause,
		// onResume and onDestroy cover that case.
		if (isFinishing()) {
			return;
		}

		// a shortcut request without a book cannot be served
		if (getIntent() != null) {
			Intent now = getIntent();
			// Only a create-shortcut intent with neither book key is refused; it returns before
			// any listener or receiver is registered.
			if (Intent.ACTION_CREATE_SHORTCUT.equals(now.getAction()) && !now.hasExtra(bookParamKey) && !now.hasExtra(bookIdParamKey)) {
				Toast.makeText(this, R.string.error_message_create_widget, Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(this::finish, widgetErrorDelayMillis);
				return;
			}
		}

		pageEventListener = new PageEventListener(this);
		// Registered before the view is set up, so a ViewSize event reaches onPageLoaded through
		// PageEventListener.
		EventBus.register(ViewSize.class, pageEventListener);

		setRequestedOrientation(OrientationPreferences.getOrientation());

		searchController = InBookSearchManager.getInstance();

		// The layout must be inflated before setupPageCurlView can find the view by id.
		setContentView(R.layout.viewer);
		executor = new ScheduledThreadPoolExecutor(1);
		setupPageCurlView();

		// The page view itself handles MoveToPageEvent.
		EventBus.register(MoveToPageEvent.class, pageCurlView);

		OrientationSaver.setListener(this);

		notesListener = new NotesEventHandler();
		EventBus.register(NoteEvent.class, notesListener);

		searchListener = new SearchEventHandler();
		EventBus.register(SearchRequestEvent.class, searchListener);

		animationListener = new AnimationEventHandler();
		EventBus.register(PageAnimationEvent.class, animationListener);

		userMarksListener = new UserMarksEventHandler();
		EventBus.register(UserMarksEvent.class, userMarksListener);

		// Registering the activity routes OpenMoreSettingsAction to onEvent, which builds and
		// shows the decorator.
		EventBus.register(OpenMoreSettingsAction.class, this);
		readingModeSubscriber = this::onReadingModeChanged;
		EventBus.register(ReadingModeEvent.class, readingModeSubscriber);
		userMarksSubscriber = this::onUserMarkAdded;
		EventBus.register(UsermarkAddedEvent.class, userMarksSubscriber);
		preferencesSubscriber = this::onPreferencesChanged;
		EventBus.register(PreferencesChangedEvent.class, preferencesSubscriber);

		if (book != null && book.getBookType() == BookInfoEntity.BookType.media365_book) {
			pageChangeSubscriber = event -> {
				// The first change after a relayout is consumed here and neither moves
				// lastLocation nor reaches trackBookFinished.
				if (skipNextLocationUpdate) {
					skipNextLocationUpdate = false;
					return;
				}

				// A null event location gives 0 and a null lastLocation counts as 0; e.g. 12.5
				// against 10.0 gives 2.5, so lastLocation becomes the event's location.
				double locationDelta = event.getLocation() == null ? 0 : event.getLocation().getLocation() -
						(lastLocation == null ? 0 : lastLocation.getLocation());

				if (locationDelta != 0) {
					lastLocation = event.getLocation();
				}
				// Runs for every change not skipped, whether or not the location moved.
				trackBookFinished();
			};
			EventBus.register(PageChangeEvent.class, pageChangeSubscriber);
		}

		((SearchManager) this.getSystemService(SEARCH_SERVICE)).setOnDismissListener(() -> BookProviderHolder.getInstance().goToPage(1));

		openBookReceiver = new OpenBookReceiver(this);
		openBookReceiver.register(this, 2);

		viewerOverlay = new ViewerOverlay(this);

		ttsThread.start();

		if (book != null) {
			// Records now as the book's last-opened time.
			BookRepository.getInstance().setLastOpened(book, System.currentTimeMillis());

			if (book.getBookType() == BookInfoEntity.BookType.media365_book) {
				// Progress is saved by container id only when the entity has no media365 info yet.
				if (((BookInfoEntity) book).getMedia365BookInfo() == null) {
					saveReadingProgress(book.getContainerId());
				}
				super.bindAdsService();
			}
		}

		// Applied once here and again in onFeaturesChanged.
		updateAdVisibility();

		// The book opens with the viewer, on the reading engine (created first if it does not run yet); from
		// then on it can be closed, and once open the viewer is ready.
		try {
			// Any exception from reload or openBook, including the missing-file and
			// missing-language cases, ends in the toast and finish below.
			setReady(false);
			BookProviderHolder.getInstance().reload();
			openBook();
			setReady(true);
		} catch (Exception e) {
			Logger.error("The book cannot be opened", e);
			Toast.makeText(this, R.string.error_message_open_deleted_book, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Nulled after exit so a repeated call does not exit it twice.
		if (ttsThread != null) {
			ttsThread.exit();
			ttsThread = null;
		}

		// A non-null page view means onCreate passed setupPageCurlView, so the executor was also
		// created before it.
		if (pageCurlView != null) {
			BookProviderHolder.getInstance().setPageListener(null);
			unregisterListeners();

			if (searchController != null) searchController.destroy();
			// shutdownNow stops queued tasks and interrupts a running one.
			executor.shutdownNow();

			// bookProvider is set only after loadBook succeeds.
			if (bookProvider != null) bookProvider.unregisterBook(book);

			OrientationSaver.removeListener();

			pageCurlView.releaseResources();
		}

		Logger.d("OnDestroy");

		if (openBookReceiver != null) {
			openBookReceiver.unregister();
			openBookReceiver = null;
		}
		// Runs even when onCreate returned early.
		clearCacheFiles();

		super.onDestroy();
	}

	private void clearCacheFiles() {
		// External cache is used when available, otherwise the internal cache directory.
		File cacheDir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		for (File file : cacheDir.listFiles(new CacheFileFilter(this))) {
			file.delete();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (pageCurlView != null) {
			pageCurlView.onPause();
		}

		if (sdCardReceiver != null) {
			sdCardReceiver.unregister();
			sdCardReceiver = null;
		}

		// Notifications are scheduled while the viewer is in the background and cancelled again in
		// onResume.
		if (NotificationSettings.isEnabled()) {
			new ScheduledNotificationsHelper().with(this).schedule();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (pageCurlView != null) {
			pageCurlView.onResume();
			// A reading session is tracked only when the page view exists.
			SessionTracker.track(this);
		}

		// The SD card receiver lives from onResume to onPause. onSdCardUnmounted and onPause null it
		// after unregistering so it is never unregistered twice.
		sdCardReceiver = new SDCardBroadcastReceiver(this);
		sdCardReceiver.register(this);

		// Trial state is refreshed on each resume.
		RegistrationPreferences.refreshTrialState();

		new ScheduledNotificationsHelper().with(this).cancel();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.d("onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	private void setupPageCurlView() {
		pageCurlView = (PageCurlView) findViewById(R.id.curl);

		pageCurlView.setBackgroundColor(backgroundColor);
		pageCurlView.setBasicBookInfoProvider(this);

		pageCurlView.setOnQuoteListener(this);

		// onDestroy sets this listener back to null.
		BookProviderHolder.getInstance().setPageListener(pageCurlView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU: {
				// No menu before a book is loaded.
				if (bookProvider == null) {
					return false;
				}
				if (activeDecorator != null) {
					// A decorator that refuses to hide blocks the menu.
					if (!activeDecorator.canBeHidden()) {
						return false;
					} else {
						// Read before hide(), which may hide this decorator and trigger
						// onDecoratorHidden.
						boolean needShowDecorator = activeDecorator.allowsMainMenu();
						hide();
						if (!needShowDecorator) {
							return false;
						}
					}
				}
				pageCurlView.runUiUpdate();
				EventBus.post(new OpenMoreSettingsAction(AbstractViewerUiDecorator.DecoratorIdentifier.MAIN_MENU_DECORATOR));
				// Returns false in every menu branch without calling super.
				return false;
			}
			case KeyEvent.KEYCODE_VOLUME_UP:
				// With a decorator open or the preference off, the key falls through to super and
				// keeps its normal volume behaviour.
				if (activeDecorator == null && VolumeKeysPreferences.isVolumeKeysEnabled()) {
					pageCurlView.animateTurnPrevious();
					return true;
				}
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (activeDecorator == null && VolumeKeysPreferences.isVolumeKeysEnabled()) {
					pageCurlView.animateTurnNext();
					return true;
				}
				break;
			case KeyEvent.KEYCODE_BACK:
				// Back is always consumed: it hides the open decorator first, and only closes the
				// book when none is open.
				if (activeDecorator != null) {
					hideDecorator();
				} else {
					closeBookIfChanged(null);
				}
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				// Both volume key-ups are consumed whatever onKeyDown did.
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case passwordRequestCode:
				// A cancelled password prompt closes the locked book.
				if (resultCode == RESULT_CANCELED) {
					Toast.makeText(this, R.string.incorrect_password, Toast.LENGTH_LONG).show();
					closeBookIfChanged(null);
				}
				break;
			case 121:
				if (resultCode == RESULT_OK) {
					ttsThread.refreshLanguage();
				}
				break;
			case 1000:
				if (resultCode == 1001) {
					closeBookIfChanged(null);
				}
				break;
		}
	}

	@Override
	protected File getTempDir() {
		return null;
	}

	@Override
	protected String getOpenedDocName() {
		return null;
	}

	@Override
	public void applyOrientation(int orientation) {
		setRequestedOrientation(orientation);
	}

	@Override
	public void onDecoratorHidden(ViewerDecorator viewerDecorator) {
		// The engine instance may be null, so jobs are resumed only when it exists.
		JobEngine instance = AdobeEngine.getInstance();
		if (instance != null) {
			instance.resumeLowPriorityJobs();
		}
		// The identity check keeps a late callback from a replaced decorator from clearing the one
		// now shown.
		if (activeDecorator == viewerDecorator) {
			activeDecorator = null;
		}
	}

	public void closeBookSafely() {
		closeBookIfChanged(null);
	}

	synchronized void setReady(boolean ready) {
		isReady = ready;
		// Only setReady(false) changes bookLoaded; true leaves it as it is.
		if (!ready) {
			bookLoaded = true;
		}
	}

	@Override
	public void hide() {
		// Persistent decorators stay visible.
		if (activeDecorator != null && !activeDecorator.isPersistent()) {
			activeDecorator.hide();
		}
	}

	@Override
	protected int getCurrentPage2() {
		// Truncates the location and adds one for a 1-based page; e.g. 4.7 gives 4, then page 5.
		return (int) pageCurlView.getCurrentLocation().asDouble() + 1;
	}

	@Override
	protected int getPagesCount2() {
		return AdobeEngine.getInstance().getBookPageCount();
	}

	@Override
	protected ViewGroup getContentView() {
		return (ViewGroup) findViewById(R.id.viewerLayout);
	}

	@Override
	protected View getPurchaseBannerView() {
		return findViewById(R.id.buy_book_navigation_layout);
	}

	@Override
	protected void showPurchaseFlow() {
		// The purchase flow hides the open decorator.
		hideDecorator();
	}

	@Override
	protected boolean canShowSubscribeFlow() {
		// onCreate's startup decorator is posted when this returns false.
		return ViewerPreferences.isStartupCompleted();
	}

	@Override
	public void onSdCardMounted() {
	}

	@Override
	public void onSdCardUnmounted() {
		// Unregistered and nulled here so onPause does not unregister it again.
		if (sdCardReceiver != null) {
			sdCardReceiver.unregister();
			sdCardReceiver = null;
		}
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (pageCurlView != null) {
			// Re-runs the page view's UI update after a rotation or other handled configuration
			// change.
			pageCurlView.runUiUpdate();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// Passes no new book, so the current one is reopened.
		reopenBook(null, isEngagementThresholdMet());
	}

	public BookViewPort getBookView() {
		// Null while the page view has not been set up.
		return pageCurlView == null ? null : pageCurlView.getBookView();
	}

	private void unregisterListeners() {
		// Each subscriber is removed by the instance that was registered; unregistering `this`
		// drops the OpenMoreSettingsAction subscription.
		EventBus.unregister(pageCurlView);
		OrientationSaver.removeListener();

		EventBus.unregister(this);
		EventBus.unregister(animationListener);
		EventBus.unregister(userMarksListener);
		EventBus.unregister(notesListener);
		EventBus.unregister(searchListener);
		EventBus.unregister(readingModeSubscriber);
		EventBus.unregister(userMarksSubscriber);
		EventBus.unregister(preferencesSubscriber);
		EventBus.unregister(pageEventListener);
		EventBus.unregister(pageChangeSubscriber);
	}

	void dismissLastReadPage() {
		((FrameLayout) findViewById(R.id.viewerLayout)).removeView(findViewById(R.id.lastReadPage));
		bookLoaded = true;
		BookProviderHolder.getInstance().stopLoading();
	}

	@Override
	protected void onStart() {
		PreferencesHolder.getState().first.booleanValue();
		// Reading mode preferences are loaded before super.onStart.
		ReadingModePreferences.load();

		// The features service is bound with this activity as listener and unbound in onStop.
		FeaturesManager.getInstance().bindAndRegisterListener(this, this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		FeaturesManager.getInstance().unbindPaidService(this);
		super.onStop();
	}

	/** A change of the paid state can change whether ads are shown. */
	@Override
	public void onFeaturesChanged(boolean enabled) {
		updateAdVisibility();
	}

	@Override
	public void onShareQuote() {
		QuoteShareHelper.share(this);
	}

	@Override
	public boolean isBookmarked() {
		// Asks the provider whether the current location of the page view holds a bookmark.
		return bookProvider.isOnCurrentPage(pageCurlView.getCurrentLocation());
	}

	@Override
	public void toggleBookmark() {
		// Add or remove is chosen from the current state, so each call flips it.
		BookmarkEvent.Operation modifyOperation = isBookmarked() ? BookmarkEvent.Operation.Remove : BookmarkEvent.Operation.Add;
		RelativeLocation currentLocation = bookProvider.getCurrentLocation();

		Location normalizedLocation = AdobeEngine.getInstance().normalizeLocation(currentLocation);
		// If the engine cannot normalize the location, no event is posted and nothing changes.
		if (normalizedLocation == null) return;

		EventBus.post(new BookmarkEvent(normalizedLocation.getLocation(), modifyOperation));
	}

	public ViewerOverlay getViewerOverlay() {
		return viewerOverlay;
	}

	PageEventListener getPageEventListener() {
		return pageEventListener;
	}

	public PageCurlView getPageCurlView() {
		return pageCurlView;
	}

	public TTSWorkerThread getTtsThread() {
		return ttsThread;
	}

	void openBook() throws Exception {
		// Only a non-null book whose file exists is opened. Anything else is reported as
		// error code 2 with the missing-file message.
		if (book == null || !new File(book.getPath()).exists()) {
			throw new MSRMSDKException(2, getResources().getString(R.string.err_file_does_not_exist));
		}

		// loadBook assigns bookProvider, so it must run before the page view gets it as bitmap
		// provider.
		loadBook(book);

		pageCurlView.setBitmapProvider(bookProvider);

		prepareBookLoad();

		// The TOC opens only when no startup decorator was posted and the TOC preference is on.
		if (!showStartupDecoratorIfNeeded() && TocPreferences.isTocEnabled()) {
			showTocDecoratorIfNeeded();
		}
		// Marked as shown after every open, so showTocDecoratorIfNeeded opens the TOC only while
		// this flag is unset for the container.
		ViewerPreferences.setTocShown(book.getContainerId());

		// A locked book opens the password screen; its result arrives in onActivityResult under
		// passwordRequestCode.
		if (book.isLocked()) {
			Intent launchPassword = new Intent(Intent.ACTION_VIEW);
			launchPassword.setClass(this, EnterPasswordActivity.class);
			startActivityForResult(launchPassword, passwordRequestCode);
		}
	}

	private void prepareBookLoad() { }

	synchronized boolean isReady() {
		return isReady;
	}

	public void onPageReady() {}

	public void onPageTurnFinished(boolean changed) {}


	private void showTocDecoratorIfNeeded() {
		if (!ViewerPreferences.isTocShown(book.getContainerId())) {
			showTocDecorator();
		}
	}

	public static void showTocDecorator() {
		// no need to open a decorator with an empty table of contents
		TOCItem[] tocPoints = BookProviderHolder.getInstance().getTableOfContents();
		// A null or empty table of contents posts nothing.
		if (tocPoints != null && tocPoints.length > 0) {
			EventBus.post(new OpenMoreSettingsAction(AbstractViewerUiDecorator.DecoratorIdentifier.TOC_DECORATOR));
		}
	}

	private boolean showStartupDecoratorIfNeeded() {
		// Returns true only when it posted the startup decorator.
		if (!canShowSubscribeFlow()) {
			EventBus.post(new OpenMoreSettingsAction(AbstractViewerUiDecorator.DecoratorIdentifier.STARTUP_DECORATOR));
			return true;
		} else {
			return false;
		}
	}

	boolean hasDecorator() {
		return activeDecorator != null;
	}

	/** The viewer is closing by itself (the book is being closed). */
	boolean isAutoClose() {
		return isFinishing();
	}

	/** The container the main menu's panels show in (the menu's own), or null while the menu is closed. */
	View getBarsContainer() {
		return findViewById(R.id.navigator_container);
	}

	private void closeBookIfChanged(IBookInfo newBook) {
		// Nothing happens until bookLoaded is true.
		if (!bookLoaded) return;
		// Opening the same book again (equals) keeps it open; a null newBook always closes the
		// current one.
		if (book != null && !book.equals(newBook)) { // we should close the open book
			unregisterListeners();
			// Touches are blocked and the current orientation is locked while the hand-off runs.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
					? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			// Read before closeBook releases the view and resets the provider holder.
			boolean showSubscriptionDialog = isEngagementThresholdMet();

			closeBook();

			reopenBook(newBook, showSubscriptionDialog);
		}
	}

	private void reopenBook(@androidx.annotation.Nullable IBookInfo newBook, boolean showSubscriptionDialog) {
		// Passes both the old and the new book, plus whether to show the subscription dialog.
		OpenBookActivity.goBackToBookOpening(this, book, newBook, showSubscriptionDialog);
	}

	public void closeBook() {
		// Without a loaded book there is nothing to release.
		if (bookLoaded) {
			pageCurlView.disableTouch();
			bookProvider.unregisterBook(book);
			pageCurlView.onPause();
			pageCurlView.releaseResources();
			// Resets the shared provider holder after the book is unregistered and the view
			// released.
			BookProviderHolder.resetInstance();
		}
	}

	private boolean loadBook(IBookInfo book) throws Exception {
		String lang = book.getLanguage();

		// A book without a language cannot be opened; onCreate's catch turns the IOException into
		// the error toast and finish.
		if (lang == null) {
			throw new IOException();
		}

		bookProvider = BookProviderHolder.getInstance();
		// The opened provider is the shared instance from BookProviderHolder, the same one other
		// code reaches through getInstance.
		bookProvider.openBook(book, lang);
		return true;
	}

	@Override
	public ViewerDecorator getCurrentDecorator() {
		return activeDecorator;
	}

	private void hideDecorator() {
		if (activeDecorator != null) {
			activeDecorator.hide();
		}
	}


	protected void onReadingModeChanged(ReadingModeEvent event) {
		pageCurlView.onReadingModeChanged(event);
	}

	protected void onUserMarkAdded(UsermarkAddedEvent event) {
		pageCurlView.onUserMarksChanged(event);
	}

	private void onPreferencesChanged(PreferencesChangedEvent event) {
		pageCurlView.onPreferencesChanged(event);
	}

	public static final void openUserMarks(Activity activity, IBookInfo source, String lastTab) {
		Intent i = new Intent(activity, UserMarksActivity.class);
		i.putExtra(bookParamKey, source);
		if (lastTab != null) {
			i.putExtra(UserMarksActivity.EXTRA_SELECTED_TAB, lastTab);
		}
		i.setData(activity.getIntent().getData());
		activity.startActivity(i);
	}

	@Override
	public void onEvent(OpenMoreSettingsAction action) {
		// The decorator is built from the action's identifier with this activity as host.
		showDecorator(AbstractViewerUiDecorator.createDecorator(action.getDecoratorIdentifier(), this));
	}

	@Override
	public void showDecorator(ViewerDecorator decorator) {
		// The old decorator is hidden before the field changes, so its onDecoratorHidden callback
		// still sees it as active.
		if (activeDecorator != null) {
			activeDecorator.hide();
		}
		activeDecorator = decorator;
		activeDecorator.show();

		// The buy button visibility is recomputed for the new decorator state.
		updateBuyButtonVisibility(getPurchaseBannerView());

		JobEngine instance = AdobeEngine.getInstance();
		if (instance != null) {
			// Low-priority engine jobs stay paused until onDecoratorHidden resumes them.
			instance.pauseLowPriorityJobs();
		}
	}

	void onPageLoaded(ViewSize viewSize) {
		// Set before the resize so the page change it triggers is not tracked.
		skipNextLocationUpdate = true;
		pageCurlView.onSurfaceResized(viewSize);
		ViewerDecorator decorator = getCurrentDecorator();
		if (decorator != null) {
			// An open decorator refreshes to match the new page size.
			decorator.refresh();
		}
	}

	private Bitmap createWhitePageBitmap(RelativeLocation location, int width, int height, ViewerMode mode) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		canvas.drawRect(new Rect(0, 0, b.getWidth(), b.getHeight()), paint);
		return b;
	}

	private Bitmap createWhitePageBitmap(RelativeLocation location, int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		canvas.drawRect(new Rect(0, 0, b.getWidth(), b.getHeight()), paint);
		return b;
	}

	private void onUserMarksEvent(UserMarksEvent event) {
		// Applies the user-mark event to the page view.
		pageCurlView.applyUserMarks(event);
	}

	@Override
	public void onBookOpen(IBookInfo item, View view) {
		// Opening a book from the library closes the current one unless it is the same book.
		closeBookIfChanged(item);
	}

	class UserMarksEventHandler implements EventSubscriber<UserMarksEvent> {
		@Override
		public void onEvent(UserMarksEvent event) {
			// Forwards to onUserMarksEvent, which applies the marks to the page view.
			onUserMarksEvent(event);
		}
	}

	class SearchEventHandler implements EventSubscriber<SearchRequestEvent> {
		@Override
		public void onEvent(SearchRequestEvent event) {
			// Any search request event opens the activity's search.
			onSearchRequested();
		}
	}

	class NotesEventHandler implements EventSubscriber<NoteEvent> {
		@Override
		public void onEvent(NoteEvent event) {
			// Note changes are forwarded straight to the page view.
			pageCurlView.onNoteChanged(event);
		}
	}

	class AnimationEventHandler implements EventSubscriber<PageAnimationEvent> {
		@Override
		public void onEvent(PageAnimationEvent event) {
			// Only the event's animation is passed on.
			pageCurlView.setPageAnimation(event.getAnimation());
		}
	}

	/** The page view was laid out at a new size: the pages are laid out for it. */
	static class PageEventListener implements EventSubscriber<ViewSize> {
		/**
		 * Holds the activity until unregisterListeners removes this listener from EventBus.
		 */
		private final ViewerActivity activity;

		PageEventListener(ViewerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onEvent(ViewSize event) {
			activity.onPageLoaded(event);
		}
	}
}
