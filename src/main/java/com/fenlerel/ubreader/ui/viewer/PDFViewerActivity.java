/*
 * Displays a PDF book full screen and keeps the reader's place in it. onCreate sizes the page
 * engine to the screen and builds a PDFDocument for the inherited book. It wires that document
 * into the UBPDFViewGroup and PDFView through a DocumentController, then opens it at the page
 * stored in ReadingLocationPreferences. Document events return through DocumentEventListener: page
 * changes save the location, a loaded table of contents replaces the waiting progress bar, and
 * errors lead to the password dialog, the account screen or an error dialog. Event-bus listeners
 * registered in onCreate are unregistered in onDestroy, which also closes the document.
 */
package com.fenlerel.ubreader.ui.viewer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.fenlerel.adobepdfview.PDFDocument;
import com.fenlerel.adobepdfview.PDFEngine;
import com.fenlerel.adobepdfview.PDFScreenConfig;
import com.fenlerel.adobepdfview.PDFView;
import com.fenlerel.adobepdfview.UBPDFViewGroup;
import com.fenlerel.bitmap.BitmapCache;
import com.fenlerel.bitmap.BitmapPool;
import com.fenlerel.bitmap.BitmapRecycler;
import com.fenlerel.msrmsdk.MSRMSDKException;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.pageview.DocumentController;
import com.fenlerel.pageview.PageDisplayMode;
import com.fenlerel.pageview.PageDocument;
import com.fenlerel.pageview.PageView;
import com.fenlerel.pageview.PageViewListener;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.billing.domain.models.SkuDetailsDomainModel;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.core.events.EventListener;
import com.fenlerel.ubreader.exceptions.ErrorDialogs;
import com.fenlerel.ubreader.launcher.fragment.MyLibraryFragment;
import com.fenlerel.ubreader.launcher.service.BookRepository;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.notifications.scheduledNotifications.ScheduledNotificationsHelper;
import com.fenlerel.ubreader.service.NotificationSettings;
import com.fenlerel.ubreader.service.OpenBookReceiver;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.ui.SDCardBroadcastReceiver;
import com.fenlerel.ubreader.ui.viewer.decorator.PDFTocUiDecorator;
import com.fenlerel.ubreader.ui.viewer.decorator.ViewerDecorator;
import com.fenlerel.ubreader.ui.viewer.navigator.MoveToPageEvent;
import com.fenlerel.ubreader.ui.viewer.orientation.OrientationListener;
import com.fenlerel.ubreader.ui.viewer.orientation.OrientationSaver;
import com.fenlerel.ubreader.ui.viewer.preferences.OrientationPreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.VolumeKeysPreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.ReadingLocationPreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.SearchPreferences;
import com.fenlerel.ubreader.ui.viewer.session.SessionTracker;
import com.fenlerel.ubreader.ui.viewer.usermarks.GoToUserMarkEvent;
import com.fenlerel.ubreader.ui.viewer.usermarks.PDFBookmarksListActivity;
import com.fenlerel.ubreader.ui.viewer.adobe.account.AdobeAccountActivity;
import com.fenlerel.ubreader.upload.presentation.BasicBookInfo;
import com.fenlerel.ubreader.view.dialog.PasswordDialog;
import com.fenlerel.ubreader_west.R;

import common.base.utils.Logger;

import java.io.File;
import java.lang.reflect.Method;

/**
 * This activity is responsible for showing Adobe PDF files.
 */
public class PDFViewerActivity extends CloseOnDestroyActivity implements OrientationListener,
    DecoratorHost, DialogInterface.OnDismissListener,
    SDCardBroadcastReceiver.SdCardListener, View.OnClickListener,
		MyLibraryFragment.BookOpenListener, UBPDFViewGroup.TocUnavailableListener,
		PasswordDialog.PasswordDialogListener {

	/**
	 * Intent extra key. onCreate rejects a shortcut-creation intent that carries neither this
	 * extra nor "paramBook".
	 */
	public static final String BOOK_ID_EXTRA = "bookId";
	public static final String BOOK_COVER_PATH_EXTRA = "bookCoverPath";

	public static final int BACKGROUND_COLOR = 0xffead7b9;

	private PDFDocument document;
	private DocumentController documentController;
	/**
	 * Kept in a final field so that the same instance registered in onCreate is the one
	 * unregistered in onDestroy.
	 */
	private final PDFViewerActivity.MoveToPageListener moveToPageListener = new PDFViewerActivity.MoveToPageListener();

	/**
	 * Bundle key for the zero-based page index written in onSaveInstanceState and read back in
	 * onCreate.
	 */
	private static final String CURRENT_PAGE_KEY = "currentPage";

	/**
	 * Request code for the password entry activity started in onCreate, matched again in
	 * onActivityResult.
	 */
	private static final int REQUEST_PASSWORD = 10;
	private SDCardBroadcastReceiver sdCardReceiver;
	/**
	 * True while the progress bar waits for the table of contents. onClick, onKeyDown and
	 * onTocLoaded read and clear it while holding this activity's monitor.
	 */
	private boolean progressBarShown;
	/**
	 * Password handed to openDocument. It stays null until the reader enters one, and it is reset
	 * when the password dialog opens or is cancelled.
	 */
	private String pendingTarget;
	/**
	 * Zero-based page indexes. onPageChanged compares them to decide whether the reading location
	 * must be saved.
	 */
	private int currentPageIndex;
	private int previousPageIndex;
	private PDFViewerActivity.UserMarkListener userMarkListener;
	private OpenBookReceiver openBookReceiver;
	/**
	 * Set by applyOrientation. For media365 books, the next page change clears it instead of
	 * counting as reading progress.
	 */
	private boolean orientationChanging;
	/**
	 * The book's container id as text, used as the ReadingLocationPreferences key.
	 * saveReadingLocation does nothing while it is null.
	 */
	private String bookKey;
	/**
	 * The one decorator currently shown, or null. showDecorator hides the previous one before
	 * replacing it.
	 */
	private ViewerDecorator overlayDecorator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every device model except the one named here gets no title bar and full-screen flags.
		// requestWindowFeature must run before setContentView.
		if (!Build.MODEL.equals("Kindle Fire")) {

			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    Logger.log(Integer.toString(((ActivityManager)getSystemService(ACTIVITY_SERVICE)).getMemoryClass()));
		// Stops setup if the activity is already finishing after the superclass's onCreate.
		if (isFinishing()) {
			return;
		}

		// A shortcut request with no book attached cannot open anything. finish is posted 2000 ms
		// later rather than called at once, so the toast stays visible while the activity closes.
		if (getIntent() != null && Intent.ACTION_CREATE_SHORTCUT.equals(getIntent().getAction())
				&& !getIntent().hasExtra("paramBook")
				&& !getIntent().hasExtra(BOOK_ID_EXTRA)) {
			Toast.makeText(this,
					R.string.error_message_create_widget,
					Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(this::finish,
					2000);
			return;
		}
		setRequestedOrientation(OrientationPreferences.getOrientation());
		// Prefer the raw display size; fall back to the app's known screen size
		try {
			Display display = getWindowManager().getDefaultDisplay();
	        // The raw size getters are looked up by reflection. A missing method, a failed call or
	        // a bad cast throws, and any Throwable falls into the fallback below.
	        Method mh2 = Display.class.getMethod("getRawWidth");
	        Method mw2 = Display.class.getMethod("getRawHeight");
	        Integer w2 = (Integer) mh2.invoke(display);
	        Integer h2 = (Integer) mw2.invoke(display);
	        PDFScreenConfig.setScreenSize(this, w2, h2);
		} catch (Throwable e) {
			BitmapCache.clear();
			// Fallback size is the app's screen size plus 48 on each side, so a 720x1280 screen is
			// configured as 768x1328.
			PDFScreenConfig.setScreenSize(this, MSReaderApp.getScreenWidth() + 48, MSReaderApp.getScreenHeight() + 48);
		}
		// The engine is initialized before setContentView inflates the layout that holds the PDF
		// views.
		PDFEngine.initialize(this, getString(R.string.app_name),
				"4.11.1831", null, Logger.LOGGING_ENABLED);
		setContentView(R.layout.pdfviewer);

		// Both listeners registered here must be removed in onDestroy, or the event bus keeps
		// calling into a destroyed activity.
		EventBus.register(MoveToPageEvent.class, moveToPageListener);
		OrientationSaver.setListener(this);

		openBookReceiver = new OpenBookReceiver(this);
		openBookReceiver.register(this, 2);

		// This value is overwritten below by the stored reading location whenever the intent is
		// present.
		if (savedInstanceState != null) {
			currentPageIndex = savedInstanceState.getInt(CURRENT_PAGE_KEY);
		} else {
			currentPageIndex = 0;
		}
		userMarkListener = new UserMarkListener();
		EventBus.register(GoToUserMarkEvent.class,
				userMarkListener);

		Intent intent = getIntent();
		if (intent != null) {
			bookKey = Integer.toString(book.getContainerId());
			RelativeLocation rl = new RelativeLocation(0.0, false);
			// A book with no stored location keeps the 0.0 default. The page index is the integer
			// part, so a stored 12.0 opens page index 12.
			rl = ReadingLocationPreferences.getLocation(bookKey, rl);
			currentPageIndex = (int) rl.asDouble();
			if (intent.getData() != null) {
				if (intent.getData() != null) {
					// A document is only built when the intent carries a data URI. Otherwise
					// document and documentController stay null.
					document = new PDFDocument(book.getLanguage(), book.getTitle(), book);
					document.addListener(new DocumentEventListener());
					UBPDFViewGroup pdfViewGroup = getPdfViewGroup();
					PDFView pdfView = getPdfView();
					// The controller and both views receive the document before openDocument runs.
					// pendingTarget is still null here, so the first open uses no password.
					documentController = new DocumentController(document);
					pdfViewGroup.setDocument(document);
					pdfViewGroup.setBook(book);
					pdfView.setDocument(document);
					pdfView.setDocumentControler(documentController);
					pdfView.setPageDisplayMode(PageDisplayMode.SINGLE_PAGE);
					documentController.openDocument(currentPageIndex, pendingTarget);
					// Saved view state is applied after the document has been opened.
					if (savedInstanceState != null) {
						pdfView.restoreState(savedInstanceState);
					}
				}
			}
		}
		// A locked book starts the password entry activity. Its result comes back to
		// onActivityResult under REQUEST_PASSWORD.
		if (book.isLocked()) {
			Intent newIntent = new Intent(Intent.ACTION_VIEW);
			newIntent.setClass(this, EnterPasswordActivity.class);
			startActivityForResult(newIntent, REQUEST_PASSWORD);
		}

		BookRepository.getInstance().setLastOpened(book,
				System.currentTimeMillis());
		// media365 books without media365 info get their reading progress saved, and every
		// media365 book binds the ads service.
		if (book.getBookType() == BookInfoEntity.BookType.media365_book) {
			if (((BookInfoEntity) book).getMedia365BookInfo() == null) {
				saveReadingProgress(book.getContainerId());
			}
			super.bindAdsService();
		}
		updateAdVisibility();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_PASSWORD:
			switch (resultCode) {
			// RESULT_OK leaves the viewer as it is, while a cancelled password entry returns to
			// the book-opening screen.
			case Activity.RESULT_OK:
				break;
			case Activity.RESULT_CANCELED:
				openBook(null);
				break;
			}
			break;
		// Request code 1000 returns to book opening only when the result code is 1001.
		case 1000:
			if (resultCode == 1001)
				openBook(null);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The document is closed before the view releases its resources and before the superclass
		// tears down.
		if (document != null) {
			document.close();
		}
		OrientationSaver.removeListener();
		EventBus.unregister(moveToPageListener);
		EventBus.unregister(userMarkListener);
		PageView pdfView = getPdfView();
		if (pdfView != null) {
			pdfView.releaseResources();
		}
		if (openBookReceiver != null) {
			openBookReceiver.unregister();
			openBookReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		openBook(null);
	}

	private void openBook(@Nullable IBookInfo book) {
	    // Hands the current book and the next book to open to the book-opening screen. A null
	    // argument returns there without choosing a new book.
	    OpenBookActivity.goBackToBookOpening(this,this.book,book,isEngagementThresholdMet());
	}


	@Override
	protected void onStart() {
		SearchPreferences.getSearchState().first.booleanValue();
		super.onStart();
	}

	@Override
	public void onPasswordEntered(String password) {
		pendingTarget = password;
		// Reopens the document at the remembered page, this time with the entered password.
		documentController.openDocument(currentPageIndex, pendingTarget);
	}

	@Override
	public void onPasswordCancelled() {
		pendingTarget = null;
		openBook(null);
	}

	@Override
	public void onSdCardMounted() {
	}

	@Override
	public void onSdCardUnmounted() {
		// The receiver is dropped before finishing so that it is not unregistered a second time.
		if (sdCardReceiver != null) {
			sdCardReceiver.unregister();
			sdCardReceiver = null;
		}
		finish();
	}

	public void onBookReady() {
		openBook(null);
	}

	public void onBookClosed() {
	}

	@Override
	protected File getTempDir() {
		return null;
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
	protected String getOpenedDocName() {
		return null;
	}

	@Override
	protected int getCurrentPage2() {
		// Converts the zero-based index to a one-based page number: index 0 reports page 1.
		return document.getCurrentPageIndex() + 1;
	}

	@Override
	protected int getPagesCount2() {
		return document.getPageCount();
	}

	@Override
	public void applyOrientation(int orientation) {
		this.setRequestedOrientation(orientation);
		// Marks the coming page change as caused by rotation. onPageChanged checks this mark for
		// media365 books.
		orientationChanging = true;
	}

	private PDFView getPdfView() {
		return (PDFView) findViewById(R.id.pdf_view);
	}

	public UBPDFViewGroup getPdfViewGroup() {
		return (UBPDFViewGroup) findViewById(R.id.pdf_viewgroup);
	}

	public void showBookDialog() {
		// Clears any earlier password so that a failed attempt is not reused. This activity
		// receives the dialog's callbacks.
		pendingTarget = null;
		PasswordDialog dialog = new PasswordDialog(this);
		dialog.setTitle(book.getTitle());
		dialog.setListener(this);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		View view = findViewById(R.id.progress_bar);
		// Tapping the progress bar hides it. Clearing the flag under the lock also stops
		// onTocLoaded from opening the contents decorator later.
		if (v == view) {
			view.setVisibility(View.GONE);
			synchronized (this) {
				progressBarShown = false;
			}
		}
	}

	@Override
	public void onTocUnavailable() {
		// Shown while the table of contents loads. onTocLoaded hides it again and opens
		// PDFTocUiDecorator if the flag is still set.
		final View view = findViewById(R.id.progress_bar);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(this);
		progressBarShown = true;
	}

	@Override
	protected void setSkuDetails(SkuDetailsDomainModel skuDetails) {
		super.setSkuDetails(skuDetails);
		getPdfViewGroup().setBookSkuDetails(skuDetails);
	}

	@Override
	public void showDecorator(ViewerDecorator decorator) {
		// The purchase banner visibility is updated first, then the old decorator is hidden so
		// that only one is shown at a time.
		updateBuyButtonVisibility(getPurchaseBannerView());
		if (overlayDecorator != null) {
			overlayDecorator.hide();
		}
		overlayDecorator = decorator;
		overlayDecorator.show();
	}

	@Override
	public ViewerDecorator getCurrentDecorator() {
		return overlayDecorator;
	}

	@Override
	public void onDecoratorHidden(ViewerDecorator decorator) {
		// Only the current decorator clears the field, so a late notice from an older decorator
		// leaves the new one in place.
		if (overlayDecorator == decorator) {
			overlayDecorator = null;
		}
	}

	@Override
	public void hide() {
		getPdfViewGroup().dismissPanels();
		if (overlayDecorator != null) {
			overlayDecorator.hide();
		}
	}

	@Override
	protected void showPurchaseFlow() {
		hide();
	}

	/**
	 * Starts the bookmark list for the given book, passing the book under the "paramBook" extra.
	 */
	public static final void openBookmarks(Context context, IBookInfo book) {
		Intent intent = new Intent(context,
				PDFBookmarksListActivity.class);
		intent.putExtra("paramBook", book);
		context.startActivity(intent);
	}

	class UserMarkListener implements
			EventListener<GoToUserMarkEvent> {

		@Override
		public void onEvent(GoToUserMarkEvent event) {
			// Redraws the page at the integer part of the mark's location without a full refresh,
			// so the mark shows up on it.
			document.getPage((int) event.getLocation().asDouble()).refresh(false);
		}
	}

	/**
	 * Moves to a new location after an Event occurs.
	 */
	class MoveToPageListener implements
	    EventListener<MoveToPageEvent> {

		@Override
		public void onEvent(MoveToPageEvent event) {
			// Events are ignored until a document exists. The target page is the integer part plus
			// the page offset, so location 4.0 with offset 1 goes to page 5.
			if (document != null)
				document.goToPage((int) event.getLocation().asDouble()
                    + event.getLocation().getPageOffset());
		}

	}

	class DocumentEventListener extends PageViewListener {

		@Override
		public void onTocLoaded() {
			// Holds the same monitor as onClick and onKeyDown. The contents decorator only opens
			// if the reader is still waiting on the progress bar.
			synchronized (PDFViewerActivity.this) {
				if (progressBarShown) {
					findViewById(R.id.progress_bar).setVisibility(View.GONE);
					progressBarShown = false;
					showDecorator(new PDFTocUiDecorator(PDFViewerActivity.this, document));
				}
			}
		}

		@Override
		public void onDocumentLoaded(PageDocument sdcument) {
		}

		@Override
		public void onError(PageDocument document, Throwable ex) {
			if (ex instanceof MSRMSDKException) {
				int errorCode = ((MSRMSDKException) ex).getErrorCode();
				// Error code 18 is shown with InvalidAuthenticationHandler, code 17 asks for a
				// password, and every other error uses this activity as the dismiss listener,
				// which returns to book opening.
				if (errorCode == 18) {
					ErrorDialogs.show(PDFViewerActivity.this, ex, new InvalidAuthenticationHandler(this));
					return;
				}
				if (errorCode == 17) {
					showBookDialog();
					return;
				}
			}
			ErrorDialogs.show(PDFViewerActivity.this, ex, PDFViewerActivity.this);
		}

		@Override
		public void onPageChanged() {
			if (document!=null) {
				previousPageIndex = currentPageIndex;
				// The location is saved only when the index actually changed, for example from 3
				// to 4.
				currentPageIndex = document.getCurrentPageIndex();

				if (currentPageIndex-previousPageIndex !=0.0) {
					saveReadingLocation();
				}

                // For a media365 book, the first page change after a rotation only clears the
                // flag. Every other page change goes to trackBookFinished.
                if(book.getBookType() == BookInfoEntity.BookType.media365_book && orientationChanging) {
                    orientationChanging = false;
                }
                else {
                    trackBookFinished();
                }
			}
		}
	}

	// save the current page as the reading location
	private void saveReadingLocation() {
	  if (bookKey != null) {
	    // Stores the current zero-based page index as the relative location that onCreate reads
	    // back under bookKey.
	    RelativeLocation location = new RelativeLocation(document.getCurrentPageIndex(), false);
	    ReadingLocationPreferences.saveLocation(bookKey, location);
	  }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (document != null) {
			// Nothing is saved before a document exists, and then onCreate starts again from the
			// stored reading location.
			outState.putInt(CURRENT_PAGE_KEY, document.getCurrentPageIndex());
			((PDFView) findViewById(R.id.pdf_view))
					.saveState(outState);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back closes the topmost layer first: the decorator, then visible panels (closing
			// search before the rest), and only then leaves the viewer.
			case KeyEvent.KEYCODE_BACK:
				if (overlayDecorator != null) {
					hide();
				} else if (getPdfViewGroup().isAnyPanelVisible()) {
					if (getPdfViewGroup().isSearchVisible()) {
						getPdfViewGroup().closeSearchPanel();
					}
					getPdfViewGroup().dismissPanels();
				} else {
					openBook(null);
				}
				return true;
			case KeyEvent.KEYCODE_MENU:
				// Menu hides any decorator, toggles the toolbars and drops a waiting progress bar.
				// The key is always consumed.
				if (overlayDecorator != null) {
					hide();
				}
				getPdfViewGroup().toggleToolbars();
				synchronized (this) {
					if (progressBarShown) {
						findViewById(R.id.progress_bar).setVisibility(View.GONE);
						progressBarShown = false;
					}
					return true;
				}
			case KeyEvent.KEYCODE_SEARCH:
				getPdfViewGroup().openSearchMode();
				return true;
			case KeyEvent.KEYCODE_VOLUME_UP:
				// Volume keys turn pages only when no decorator is shown, the preference is on and
				// the panel is hidden. In that case they are consumed even on the last or first
				// page, where no scroll happens. Otherwise the superclass handles them.
				if (overlayDecorator == null) {
					if (VolumeKeysPreferences.isVolumeKeysEnabled()) {
						boolean panelVisible = getPdfViewGroup().getPanel().getVisibility() == View.VISIBLE;
						if (!panelVisible) {
							if (document.getCurrentPageIndex() < document.getPageCount() - 1) {
								documentController.scrollToStart();
							}
							return true;
						}
					}
				}
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (overlayDecorator == null) {
					if (VolumeKeysPreferences.isVolumeKeysEnabled()) {
						boolean panelVisible = getPdfViewGroup().getPanel().getVisibility() == View.VISIBLE;
						if (!panelVisible) {
							if (document.getCurrentPageIndex() > 0) {
								documentController.scrollToEnd();
							}
							return true;
						}
					}
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				// Key-up for both volume keys is always consumed, matching the key-down handling
				// above.
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public void performViewerAction() {
		ViewerActions.perform(this);
	}

	@Override
	public BasicBookInfo getBasicBookInfo() {
		return new BasicBookInfo((BookInfoEntity) book);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reminders are scheduled when the reader leaves the viewer and cancelled again in
		// onResume while reading.
		if (NotificationSettings.isEnabled()) {
			new ScheduledNotificationsHelper().with(this)
					.schedule();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SessionTracker.track(this);
		new ScheduledNotificationsHelper().with(this)
				.cancel();
	}

	@Override
	public void onBookOpen(IBookInfo book, View v) {
		// Choosing the book already open does nothing. Otherwise loading is cancelled, the view,
		// the bitmap caches and the screen configuration are released, and the chosen book is
		// opened.
		if (this.book.equals(book)) {
			return;
		}
		if (document != null) {
			document.cancelLoading();
			document.close();
		}
		final PageView pdfView = getPdfView();
		if (pdfView != null) {
			pdfView.releaseResources();
		}
		BitmapCache.clear();
		BitmapPool.clear();
		BitmapRecycler.recycleAll();
		PDFScreenConfig.reset();
		openBook(book);
	}

	/**
	 * The book's rights could not be checked (error 18): once the reader closed the error, the
	 * screen where the device is activated with an account opens, and the viewer closes.
	 */
	class InvalidAuthenticationHandler implements DialogInterface.OnDismissListener {
		private final DocumentEventListener documentListener;

		InvalidAuthenticationHandler(DocumentEventListener documentListener) {
			this.documentListener = documentListener;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			startActivity(new Intent(PDFViewerActivity.this, AdobeAccountActivity.class));
			finish();
		}
	}
}
