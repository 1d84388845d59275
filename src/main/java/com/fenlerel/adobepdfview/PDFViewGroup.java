/*
 * Overlay for the PDF reader that inflates top and bottom toolbars, a search panel, a page seek
 * bar and a cancelable progress indicator, then drives a PdfDocument from them. User actions flow
 * into the document through goToPage and searchNext/searchPrevious, and the document reports back
 * through the DocumentListener, which refreshes labels, shows results and toggles panels. Toolbars
 * auto-hide through runnables posted on this view and cancelled on later interaction. init must
 * run before anything else, and setDocument before any control is used, because the handlers
 * dereference both the views and the document.
 */
package com.fenlerel.adobepdfview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.pageview.DocumentState;
import com.fenlerel.pageview.PageDocument;
import com.fenlerel.pageview.PageEvent;
import com.fenlerel.pageview.PageViewListener;

import java.util.Arrays;

public class PDFViewGroup extends RelativeLayout implements View.OnClickListener,
																SeekBar.OnSeekBarChangeListener {

	private static final int SHORT_DELAY_MS = 150;
	/**
	 * Delay before hideSearchTask runs after a search step. It is removed again when a result
	 * arrives or the title panel returns.
	 */
	private static final int SEARCH_DELAY_MS = 1000;
	private PdfDocument document;
	SeekBar pagesSeekBar;
	TextView readingProgressView;
	EditText searchView;
	private View progressBar;
	/**
	 * Kept as one instance so setDocument can detach it from the previous document.
	 */
	private final DocumentListener documentListener = new DocumentListener();
	/**
	 * Hides both toolbars. It is posted with a 4000 ms delay and removed whenever the user
	 * interacts.
	 */
	final Runnable hidePanelRunnable = new HidePanelTask();
	private final Runnable hideSearchTask = new HideSearchTask(this);
	private Animation toolbarUpShowAnim;
	private Animation toolbarUpHideAnim;
	private Animation toolbarDownShowAnim;
	private Animation toolbarDownHideAnim;
	private TOCItem[] _toc; 
	private ImageButton prevResultButton;
	private ImageButton nextResultButton;
	private ImageButton searchButton;
	private ImageButton hideResultButton;
	/**
	 * When set, it is dismissed and cleared as soon as the finger leaves the seek bar.
	 */
	Dialog dialog;
	/**
	 * Cached copy of the document's page count, refreshed in refreshPageInfo and used for the page
	 * labels.
	 */
	private int pageCount;

	/**
	 * Every constructor calls this. Later methods rely on the animations and view fields it fills,
	 * so they would hit nulls without it.
	 */
	protected void init(Context context) {
		toolbarUpHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.toolbar_up_hide);
		toolbarUpShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.toolbar_up_show);
		toolbarDownShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.toolbar_down_show);
		toolbarDownHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.toolbar_down_hide);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.pdfview_framelayout, this);
		
		searchView = (EditText) findViewById(R.id.searchView);
		searchView.setOnKeyListener(new SearchKeyListener(this));
		searchView.setOnTouchListener(new SearchTouchListener(this));
		
		progressBar = findViewById(R.id.progress_bar);
		progressBar.setOnClickListener(this);
		
		searchView.setOnFocusChangeListener(new SearchFocusListener(this));
		searchView.setOnEditorActionListener(new SearchActionListener(this));
		searchButton = (ImageButton)findViewById(R.id.searchButton);
		searchButton.setOnClickListener(this);
		nextResultButton = (ImageButton)findViewById(R.id.nextResult);
		nextResultButton.setOnClickListener(this);
		prevResultButton = (ImageButton)findViewById(R.id.prevResult);
		prevResultButton.setOnClickListener(this);
		hideResultButton = (ImageButton)findViewById(R.id.hideResult);
		hideResultButton.setOnClickListener(this);
		
		readingProgressView = (TextView)findViewById(R.id.reading_progress);
		pagesSeekBar = (SeekBar)findViewById(R.id.pages_seek_bar);
		pagesSeekBar.setOnSeekBarChangeListener(this);
		pagesSeekBar.setOnTouchListener(new PageSeekTouchListener(this));

		
	}
	
	@Override
	public void onClick(View view) {
		if(view == searchButton){
			showSearchPanel();
		}else if(view == hideResultButton){
			showTitlePanel();
			return;
		}else if(view == nextResultButton){
			hideKeyboard();
			searchNext();
		}else if(view == prevResultButton){
			hideKeyboard();
			searchPrevious();
		}else if(view == progressBar){
			// Tapping the progress indicator aborts the running search and brings the toolbars
			// back.
			document.cancelSearch();
			progressBar.setVisibility(GONE);
			
			setPDFNavigatorVisibility(VISIBLE);
		}
		
		// Any other click keeps the toolbars up by cancelling the pending auto-hide.
		removeCallbacks(hidePanelRunnable);
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int position, boolean user) {
		// Only the label follows the drag. The page itself changes in onStopTrackingTouch.
		updatePageNumberLabel(seekbar.getProgress());
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
		// Progress is the zero-based page index, matching the range set in refreshPageInfo.
		document.goToPage(seekbar.getProgress());
	}
	
	public void setDocument(PdfDocument document) {
		PageDocument oldDocument = this.document;
		// Detaching first stops the old document's callbacks from updating this view. A null
		// argument throws NullPointerException at addListener.
		if (oldDocument != null) {
			oldDocument.removeListener(documentListener);
		}
		this.document = document;
		this.document.addListener(documentListener);
		updateTitle();
		refreshPageInfo();
	}

	/**
	 * The argument is a string resource id, passed straight to setHint(int).
	 */
	public void setSearchHint(final int paragraph_not_found) {
		searchView.setHint(paragraph_not_found);
	}

	class DocumentListener extends PageViewListener {

		@Override
		public void onSingleTap() {
			toggleNavigatorPanels();
		}

		@Override
		public void onTextNotFound() {
			hideProgressAndShowNavigator();
			showNotFoundToast();
			super.onTextNotFound();
			
		}
		
		@Override
		public void onTocLoaded() {
			super.onTocLoaded();
			_toc = document.getTOC();
		}

		@Override
		public void onPageEvent(int pageIndex, PageEvent event) {
			// Any page event hides the toolbars first.
			setPDFNavigatorVisibility(View.GONE);
			if (event instanceof ExternalLink) {
				ExternalLink link = (ExternalLink) event;
				if (!link.isInternal()) {
					// A null target returns before super.onPageEvent, so the base listener never
					// sees that event.
					if(link.getTarget()==null) return;

					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Lets startActivity work even when the context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse(link.getTarget()));
					try {
						getContext().startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// With no app to open the URI, the failure is only logged.
						Log.e("PDFView", e.getLocalizedMessage());
					}
				}
			}
			super.onPageEvent(pageIndex, event);
		}

		@Override
		public void onPageCountChanged() {
			refreshPageInfo();
		}

		@Override
		public void onTextFound(int pageIndex) {
			hideProgressAndShowNavigator();
			document.goToPage(pageIndex);
		}
		@Override
		public void onDocumentLoaded(PageDocument pDocument) {
			// Document info is refreshed before the title and page range are read from it.
			document.refreshDocumentInfo();
			updateTitle();
			refreshPageInfo();
		}
	};

	public PDFViewGroup(Context context) {
		super(context);
		init(context);
	}

	public PDFViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public PDFViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void showTitlePanel() {
		// Stops the delayed search task, clears highlighted results, swaps the search panel for
		// the title panel and schedules the toolbars to hide after 4 s.
		removeCallbacks(hideSearchTask);
		document.clearSearchResults();
		View searchPanel = findViewById(R.id.titlePanel);
		findViewById(R.id.searchPanel).setVisibility(View.GONE);
		searchPanel.setVisibility(View.VISIBLE);
		hideKeyboard();
		postDelayed(hidePanelRunnable, 4000);
	}

	private void hideKeyboard() {
		((InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				searchView.getWindowToken(), 0);
	}

	private void showNotFoundToast() {
		Toast toast = Toast.makeText(getContext(), getResources()
				.getString(R.string.text_not_found), Toast.LENGTH_SHORT);
		// Centered on screen, shifted 30 px down.
		toast.setGravity(Gravity.CENTER, 0, 30);
		toast.show();
	}

	private void showSearchPanel() {
		View titlePanel = findViewById(R.id.titlePanel);
		findViewById(R.id.searchPanel).setVisibility(View.VISIBLE);
		titlePanel.setVisibility(View.GONE);
		// The toolbars stay up while the search panel is open.
		removeCallbacks(hidePanelRunnable);
		searchView.requestFocus();
	}

	final void showKeyboard() {
		((InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).showSoftInput(searchView, 0);
	}

	private void toggleNavigatorPanels() {
		// The top panel's visibility stands for both toolbars.
		final int visibility = findViewById(R.id.topPanel).getVisibility() == View.VISIBLE ? View.GONE
				: View.VISIBLE;
		
		setPDFNavigatorVisibility(visibility);
		if (visibility == View.VISIBLE) {
			String text = searchView.getText().toString();
			if (text.length() == 0) {
				// With an empty search field, the keyboard appears 250 ms after the panels are
				// shown.
				postDelayed(new ShowKeyboardTask(this), 250);
			}

			removeCallbacks(hidePanelRunnable);
			// Auto-hide is only scheduled when the search panel is closed.
			if (findViewById(R.id.searchPanel).getVisibility() != View.VISIBLE) {
				postDelayed(hidePanelRunnable, 4000);
			}
		}
	}
	private void updateTitle() {
		final TextView title = (TextView) findViewById(R.id.book_title);
		title.setText(document.getTitle());
	}

	private void hideProgressAndShowNavigator() {
		removeCallbacks(hideSearchTask);
		progressBar.setVisibility(GONE);
		setPDFNavigatorVisibility(View.VISIBLE);
	}
	
	final void showProgress() {
		setPDFNavigatorVisibility(View.GONE);
		// While visible, a tap on the indicator cancels the search (see onClick).
		progressBar.setOnClickListener(this);
		progressBar.setVisibility(View.VISIBLE);
	}
	private void refreshPageInfo() {
		pageCount = document.getPageCount();
		int currentIndex = document.getCurrentPageIndex();
		pagesSeekBar.setVisibility(View.VISIBLE);
		// Zero-based range: 12 pages give 0..11.
		pagesSeekBar.setMax(pageCount - 1);
		pagesSeekBar.setProgress(currentIndex);
		pagesSeekBar.refreshDrawableState();
		updatePageNumberLabel(currentIndex);
	}

	private void setPDFNavigatorVisibility(int i) {
		final View topPanel = findViewById(R.id.topPanel);
		final View bottomPanel = findViewById(R.id.bottomPanel);
		// Checking the top panel avoids replaying animations when the state already matches.
		if(topPanel.getVisibility() == i) return;
		
		// The top bar slides down to show and up to hide, and the bottom bar does the reverse.
		// bringToFront keeps both above the page content.
		topPanel.startAnimation(i == View.VISIBLE ? toolbarDownShowAnim: toolbarUpHideAnim);
		topPanel.setVisibility(i);
		topPanel.bringToFront();
		
		bottomPanel.startAnimation(i == View.VISIBLE ? toolbarUpShowAnim : toolbarDownHideAnim);		
		bottomPanel.setVisibility(i);
		bottomPanel.bringToFront();
		
		if(i == View.GONE) hideKeyboard();
	}

	private void updatePageNumberLabel(int pageIndex) {
		// Shows a 1-based page number, a non-breaking space and the total. Index 4 of 12 pages
		// gives page_number(5) followed by "&nbsp;12", all in bold.
		String pageNumberText = getResources().getString( R.string.page_number, pageIndex + 1) + "&nbsp;" + pageCount;
		final Spanned text = Html.fromHtml("<b>" + pageNumberText + "</b>");
		((Activity) getContext()).runOnUiThread(new PageLabelUpdater(this, text));
	}

	/**
	 * Popup showing the seek bar's page location and the TOC chapter for it, placed at x,y from
	 * the window's bottom-left.
	 */
	class NavigatorDialog extends Dialog {
		private View contentView;
		private TextView chapterView;
		private TextView locationView;
		int x,y;
		public NavigatorDialog(Context context, int x, int y) {
			super(context);
			this.x = x;
			this.y = y;
		}
		
		private void updateLocationText() {
	        int pageNumber = pagesSeekBar.getProgress();
			// The int addition happens before string concatenation: progress 4 with 12 pages gives
			// "5/12", not "41/12".
			String text = pageNumber + 1 + "/" + pageCount;
	        locationView.setText(text);
		}
		
		private WindowManager.LayoutParams positionWindow(WindowManager.LayoutParams params, int x, int y){
	        // Bottom-left gravity makes x and y offsets from those edges. A dimAmount of 0 leaves
	        // the page behind undimmed.
	        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
	        params.x = x;
	        params.y = y;
	        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	        params.horizontalWeight = 0.0f;
	        params.verticalWeight = 0.0f;
	        params.dimAmount = 0.0f;
	        return params;
		}
		
		private void updateChapterText() {
			int pageNumber = pagesSeekBar.getProgress() ;
			TOCItem[] toc = document.getTOC();
			if(toc == null || toc.length == 0){
				chapterView.setText("");
				return; 
			}
			// Find the TOC entry that covers the current page
			int searchIndex = Arrays.binarySearch(toc, new TOCItem("", pageNumber), new TocComparator(this));
			// A miss returns -(insertion point) - 1, so -searchIndex - 2 is the entry just before
			// the insertion point: -3 gives index 1. If the page precedes every entry, the index
			// is clamped to 0.
			int tocIndex = searchIndex >= 0 ? searchIndex : Math.max(-searchIndex - 2, 0);
			TOCItem tocItem = toc[tocIndex];
			chapterView.setText(tocItem.getTitle());
		}
		
		protected void onCreate(Bundle b) {
	        super.onCreate(b);
	        Window w = getWindow();
			// requestFeature must be called before setContentView, so the window setup comes
			// first.
			w.requestFeature(Window.FEATURE_NO_TITLE);
			WindowManager.LayoutParams params = w.getAttributes();
	        positionWindow(params, x, y);
	        w.setAttributes(params);
	        
	        setCancelable(true);
	        setCanceledOnTouchOutside(true);
	        
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.navigatior_slider_popup, null);
	        locationView = (TextView)contentView.findViewById(R.id.navigator_location);
	        chapterView = (TextView)contentView.findViewById(R.id.navigator_chapter);
	        AbsListView.LayoutParams lparams= new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	        setContentView(contentView, lparams);
	        
	        updateChapterText();
	        updateLocationText();
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int action = event.getAction();
			// Any touch-down on the dialog closes it.
			if(action == MotionEvent.ACTION_DOWN){
				this.cancel();
				return true;
			}
			return false;
		}

		/**
		 * Moves the open dialog and refreshes both texts, for example while the seek bar is
		 * dragged.
		 */
		public void reposition(int x, int y) {
	        Window w = getWindow();
	        WindowManager.LayoutParams params = w.getAttributes();
	        positionWindow(params, x, y);
	        w.setAttributes(params);
	        updateChapterText();
	        updateLocationText();
		}
	}
	protected void searchNext() {
		String text = searchView.getText().toString();
		// An empty query is ignored. Otherwise the search starts from the current page.
		if (text.length() == 0)
			return;
		document.searchNext(text, document.getCurrentPageIndex());
		postDelayed(hideSearchTask, SEARCH_DELAY_MS );
	}
	protected void searchPrevious() {
		String text = searchView.getText().toString();
		if(text.length() == 0) return;
		document.searchPrevious(text, document.getCurrentPageIndex());
		postDelayed(hideSearchTask, SEARCH_DELAY_MS);
	}

	public void dismissNavigator() {
		// Cancels a search in progress before hiding the toolbars.
		if (progressBar.getVisibility() == View.VISIBLE) {
			document.cancelSearch();
			progressBar.setVisibility(View.GONE);
		}
		if (findViewById(R.id.topPanel).getVisibility() == View.VISIBLE) {
			setPDFNavigatorVisibility(View.GONE);
		}
	}

	public boolean isSearchPanelVisible() {
		return findViewById(R.id.searchPanel).getVisibility() == View.VISIBLE;
	}

	public boolean isNavigatorVisible() {
		// The progress indicator counts as navigator UI too.
		return ((progressBar.getVisibility() == View.VISIBLE) || (findViewById(R.id.topPanel)
				.getVisibility() == View.VISIBLE));
	}

	public void toggleToolbar() {
		// Has an effect only on a loaded document. Both branches open the search panel, and the
		// toolbars are shown only if hidden, so they always end up visible with no auto-hide
		// pending.
		if (document.getState() == DocumentState.LOADED) {

			if (findViewById(R.id.topPanel).getVisibility() == View.VISIBLE) {
				showSearchPanel();
			} else {
				showSearchPanel();
				toggleNavigatorPanels();
			}
		}
	}
	
	class HidePanelTask implements Runnable {
		@Override
		public void run() {
			setPDFNavigatorVisibility(View.GONE);
		}
	}
	

	/**
	 * Same as showTitlePanel, but with no auto-hide scheduled, so the toolbars stay up.
	 */
	public void showTitle() {
		removeCallbacks(hideSearchTask);
		document.clearSearchResults();
		View searchPanel = findViewById(R.id.titlePanel);
		findViewById(R.id.searchPanel).setVisibility(View.GONE);
		searchPanel.setVisibility(View.VISIBLE);
		hideKeyboard();
	}

}
