/*
 * Shows the results of an in-book search for one key taken from the launching intent, and lets the
 * user jump to one. refreshResults builds the list adapter from the shared InBookSearchManager's
 * cache: a finished entry is shown with its count, an interrupted one resumes from its saved
 * progress, and otherwise a search is started. Progress and end callbacks from the manager are
 * moved to the UI thread, and the end callback runs refreshResults again so the cache entry
 * decides what is shown. Picking a result stops the search, sends the reader to its page and
 * highlights the matches there.
 */
package com.fenlerel.ubreader.ui.viewer.search;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.Range;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.ui.SDCardObserverListActivity;
import com.fenlerel.ubreader.ui.viewer.ViewerMode;
import com.fenlerel.ubreader.ui.viewer.navigator.MoveToPageEvent;
import com.fenlerel.ubreader.ui.viewer.search.cache.InBookSearchResult;
import com.fenlerel.ubreader.ui.viewer.search.cache.SearchResultCache;
import com.fenlerel.ubreader_west.R;
import com.fenlerel.ui.widgets.TextProgressBar;

import common.base.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Search result activity.<br>
 * Shows a list with the search results, a progress bar and the searched text
 */
public class SearchActivity extends SDCardObserverListActivity implements
		SearchListener, ResultListener<SearchResult>,
		AdapterView.OnItemClickListener {
	/**
	 * Percentage from 0 to 100 shown by progressBar, set from the cache for an interrupted search
	 * and by ProgressUpdater.
	 */
	int progress = 0;
	ResultViewCache resultCache;
	ListAdapter mAdapter;
	private ListView listView;
	/**
	 * Stays null when the intent action is neither SEARCH nor VIEW.
	 */
	String mKey;
	Resources resources;
	TextProgressBar progressBar;
	TextView messageView;
	private InBookSearchManager searchManager;
	/**
	 * Whether a search still has to be started for the current key. Becomes
	 * false when the cache already holds the finished results.
	 */
	private boolean searchPending = true;
	/**
	 * Created in onCreate on the UI thread, so its posts run there.
	 */
	private Handler mHandler;

	/**
	 * Hands every result's range to the book provider in one call; a null list leaves the
	 * highlights as they are.
	 */
	private void highlightResults(List<SearchResult> result) {

		if (result == null) {
			return;
		}
		ArrayList<Range> ranges = new ArrayList<Range>();
		for (SearchResult item : result) {
			ranges.add(item.getRange());
		}
		BookProviderHolder.getInstance().highlightRanges(1, ranges);
	}

	private void showSearchingMessage() {

		messageView.setVisibility(View.GONE);
		progressBar.setProgress(progress);
		String template = resources
				.getString(R.string.book_searching_message);
		// The count is the rows the adapter holds so far, not a final total.
		String message = String.format(template, mKey, mAdapter.getCount());
		progressBar.setText(message);
	}

	/**
	 * Expects a cache entry for mKey; refreshResults calls this only after createAdapter found a
	 * finished one.
	 */
	private void showResultCount() {
		progressBar.setVisibility(View.GONE);
		InBookSearchResult inBookResults = searchManager.getCache().get(mKey);
		ArrayList<SearchResult> list = new ArrayList<SearchResult>(
				inBookResults.getResults());
		String message = String.format(
				resources.getString(R.string.book_search_result_message),
				list.size(), mKey);
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
	}

	private SearchResultAdapter createAdapter(String key) {

		SearchResultCache<String, SearchResult, List<SearchResult>> cache = searchManager.getCache();
		if (cache.containsKey(key)) {
			InBookSearchResult inBookResults = cache.get(key);
			ArrayList<SearchResult> list = new ArrayList<SearchResult>(
					inBookResults.getResults());
			if (inBookResults.getResultState().getState()
					.equals(InBookSearchResult.InBookSearchResultState.State.FINISHED)) {
				// Clearing the flag keeps refreshResults from starting the search again.
				searchPending = false;
				return new SearchResultAdapter(resources, list, false, key,
						resultCache, listView);
			} else if (inBookResults.getResultState().getState()
					.equals(InBookSearchResult.InBookSearchResultState.State.INTERRUPTED)) {
				double lastPoint = inBookResults.getResultState().getCurrentLocation();
				Location endOfBook = AdobeEngine.getInstance()
						.getBookEndLocation();
				// Example: a search stopped at 250 in a book ending at 1000 gives step 0.25 and
				// progress 25.
				double step = lastPoint / endOfBook.asDouble();
				progress = (int) (step * 100);
				return new SearchResultAdapter(resources, list, true, key,
						resultCache, listView);
			} else {
				Logger.d("Invalid state");
			}
		}
		// With no cache entry, or an unexpected state, the adapter starts empty from just the key
		// and searchPending keeps its value.
		return new SearchResultAdapter(resources, key, resultCache, listView);
	}

	public void refreshResults() {

		// createAdapter must run first, because it may clear searchPending and set progress, which
		// the branch below and showSearchingMessage read.
		mAdapter = createAdapter(mKey);
		listView.setAdapter(mAdapter);
		if (searchPending) {
			progressBar.setVisibility(View.VISIBLE);
			messageView.setVisibility(View.GONE);
			searchManager.search(mKey);
			showSearchingMessage();
		} else {
			showResultCount();
		}
	}

	@Override
	public void onSearchEnded() {
		// Views may only be touched on the UI thread, so the refresh is posted there.
		runOnUiThread(new UiUpdater(this));
	}

	@Override
	public void onBackPressed() {

		// The manager is shared, so its search is stopped before the activity closes.
		searchManager.stopSearch();
		finish();
		overridePendingTransition(R.animator.toc_fade_in, R.animator.toc_fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Without a loaded engine there is no book to search and the activity closes at once,
		// leaving the fields null; onDestroy checks for that.
		if (AdobeEngine.getInstance() == null) {
			finish();
			return;
		}
		mHandler = new Handler();
		searchManager = InBookSearchManager.getInstance();
		// Registering this activity makes it the receiver of the shared manager's callbacks.
		searchManager.setSearchListener(this);
		searchManager.setResultListener(this);
		resources = getResources();
		resultCache = new ResultViewCache();
		setContentView(R.layout.search_result);
		progressBar = (TextProgressBar) findViewById(R.id.search_book_progress);
		messageView = (TextView) findViewById(R.id.search_result_message);
		listView = getListView();
		// Set on selection listener for the list view
		listView.setOnItemClickListener(this);

		Intent intent = getIntent();
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			mKey = intent.getStringExtra("query");
		} else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			mKey = intent.getDataString();
		}
		refreshResults();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (searchManager != null) {
			searchManager.stopSearch();
		}
		if (resultCache != null) {
			resultCache.clear();
		}
	}

	/**
	 * Handles item click eventing
	 * 
	 * @param l
	 *            The ListView where the click happened
	 * @param v
	 *            The view that was clicked within the ListView
	 * @param position
	 *            The position of the view in the list
	 * @param id
	 *            The row id of the item that was clicked
	 */
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		searchManager.stopSearch();
		SearchResult result = (SearchResult) l.getItemAtPosition(position);
		Location location = result.getRange().getBeginning();
		RelativeLocation start = new RelativeLocation(location, true);
		// The match start is normalized against the pages; if that returns null, no navigation or
		// event happens, but the activity still closes.
		RelativeLocation newStart = AdobeEngine.getInstance()
				.normalizeLocation(start);
		if (newStart != null) {
			navigateToResult(result, newStart);
			EventBus.post(new MoveToPageEvent(newStart, MoveToPageEvent.Source.Search));
		}
		finish();
		overridePendingTransition(R.animator.toc_fade_in, R.animator.toc_fade_out);
	}

	/**
	 * Goes to result selected by the used and highlights all the results on the
	 * current page.
	 * 
	 * @param result
	 *            The result selected by the user
	 * @param start
	 *            Normalized position of the selected result.
	 */
	private void navigateToResult(SearchResult result, RelativeLocation start) {
		// The range to highlight runs from the result's page start to the normalized start of the
		// next page, or the book end when there is no next page.
		BookProviderHolder.getInstance().goToPage(1);
		boolean isEvenPage = start.isEvenPage();
		ViewerMode currentMode = ViewerMode.getCurrentMode();
		RelativeLocation end = AdobeEngine.getInstance().normalizeLocation(
				start.getNext());
		if (end == null) {// past the end of the book
			end = new RelativeLocation(AdobeEngine.getInstance()
					.getBookEndLocation(), true);
		}
		// In two-page mode the range is widened to the whole spread: an even page moves start back
		// one page, and an odd page moves end one page further. Either step is skipped when
		// normalization returns null.
		if (currentMode.getShowMode().equals(BookProvider.ShowMode.TWO_PAGES)) {
			if (isEvenPage) {
				RelativeLocation newStart = AdobeEngine.getInstance()
						.normalizeLocation(start.getPrevious());
				if (newStart != null) {
					start = newStart;
				}
			} else {
				RelativeLocation newEnd = AdobeEngine.getInstance()
						.normalizeLocation(end.getNext());
				if (newEnd != null) {
					end = newEnd;
				}
			}

		}
		// Searching only this range finds the matches on the shown page or spread, which are then
		// highlighted.
		List<SearchResult> resultList = searchManager.searchInRange(mKey,
				start, end, result.getRange());
		highlightResults(resultList);
	}

	@Override
	public void onProgressChanged(double progress) {
		// Posted through mHandler so ProgressUpdater changes the views on the UI thread.
		mHandler.post(new ProgressUpdater(this, progress));
	}

	@Override
	public void onResultFound(SearchResult result) {
		// nothing
	}

	/** The search ended: the results and their count are shown. */
	static class UiUpdater implements Runnable {
		private final SearchActivity activity;

		UiUpdater(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Skips the refresh when the activity is already closing, for example after back or a
			// result click.
			if (!activity.isFinishing()) {
				activity.refreshResults();
			}
		}
	}

	/** Shows how far the search got, from 0 to 1 of the book. */
	static class ProgressUpdater implements Runnable {
		private final SearchActivity activity;
		private final double progress;

		ProgressUpdater(SearchActivity activity, double progress) {
			this.activity = activity;
			this.progress = progress;
		}

		@Override
		public void run() {
			// The fraction becomes a percentage: 0.37 gives 37, and the cast truncates, so 0.999
			// gives 99.
			activity.progress = (int) (progress * 100);
			activity.showSearchingMessage();
		}
	}
}
