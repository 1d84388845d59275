/*
 * Runs a book catalog screen backed by a grid. It sizes the columns from the screen width, builds
 * a BookDescAdapter for a catalog host that a subclass creates, restores saved adapter state and
 * starts loading. Only one network request is tracked as pending at a time. Each JSON or XML reply
 * with a non-negative request id becomes a book list, which is optionally cached in
 * SearchResultStore and handed to the adapter at the pending position; onRequestFinished then
 * clears the pending request. Sort order and language come from an optional FilterHelper, then
 * from fragment arguments, then from fixed defaults.
 */
package com.fenlerel.ubreader.launcher.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.google.gson.JsonElement;
import timber.log.Timber;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.R;
import com.fenlerel.ubreader.launcher.request.BaseRequest;
import com.fenlerel.ubreader.launcher.activity.BookDetailsActivity;
import com.fenlerel.ubreader.launcher.activity.UBReaderActivity;
import com.fenlerel.ubreader.launcher.adapter.BookDescAdapter;
import com.fenlerel.ubreader.launcher.network.NetworkRequest;
import com.fenlerel.ubreader.launcher.network.RequestError;
import com.fenlerel.ubreader.launcher.network.ResultXmlUtils;
import com.fenlerel.ubreader.launcher.network.SearchResultStore;
import com.fenlerel.ubreader.launcher.network.parser.BookSummaryParser;
import com.fenlerel.ubreader.launcher.network.entity.BookSummaryListResult;
import com.fenlerel.ubreader.launcher.network.entity.mapper.BookDescMapper;
import com.fenlerel.ubreader.launcher.view.BookGridView;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Document;

public abstract class AbstractCatalogFragment extends BaseListFragment
		implements AdapterView.OnItemClickListener, FilterHelper.Listener {
	private final static boolean enabled = true;

	/**
	 * Passed as the first size argument of BookDescAdapter in onLoadContent.
	 */
	protected final static int PAGE_SIZE = 1000;

	// if we are at position p, cache books starting with p - PREFETCH_BEFORE
	protected final static int PREFETCH_BEFORE = 20;

	// if we are at position p, cache books up to p + PREFETCH_AFTER
	protected final static int PREFETCH_AFTER = 20;

	public static final int INITIAL_PAGE = 1;

	public static final String SORT_ORDER_KEY = "sortOrder";
	public static final String FILTER_CONTENT_KEY = "filterContent";
	public static final String SAVE_FILTER_KEY = "saveFilter";
	public static final String LANG_FILTER_ENABLED_KEY = "langFilterEnabled";
	public static final String SORT_FILTER_ENABLED_KEY = "sortOrderFilterEnabled";
	public static final String KEYWORDS_KEY = "keywords";
	public static final String MIN_PRICE_KEY = "minPrice";
	public static final String MAX_PRICE_KEY = "maxPrice";
	public static final String LANGUAGE = "language";

	protected static final int MAX_PAGES = 10;

	public static final String CATALOG_TYPE_KEY = "catalogType";
	public static final String CATEGORY_ID_KEY = "categoryId";
	public static final String CATEGORY_DESC_KEY = "categoryDesc";

	/**
	 * Created in onLoadContent only when the filterContent argument is true; while null, the
	 * getters fall back to arguments.
	 */
	private FilterHelper filterHelper;

	/**
	 * Set by startRequest and cleared by onRequestFinished; refreshIfIdle refreshes only while it
	 * is null.
	 */
	private NetworkRequest pendingRequest;

	/**
	 * Adapter position that the next result page belongs to; -1 when none is awaited, and reset to
	 * -1 once showResults stores a page.
	 */
	private int pendingPosition = -1;

	private boolean active = true;

	/**
	 * Computed in onCreate and always at least 1.
	 */
	protected int columnCount;


	public enum BookCatalogType {
		FEATURED, CATEGORY_BOOKS;
	}

	protected CatalogHost catalogHost = null;

	private BookGridView getListView() {
		return getCatalogHost().getGridView();
	}


	/**
	 * The title extra is added only when the book has a title; the launch goes through
	 * UBReaderActivity.
	 */
	private void openBookDetails(BookDescriptorEntity bookEntity) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setClass(getActivity(), BookDetailsActivity.class);
		
		intent.putExtra("com.fenlerel.ubreader.intent.extra.book_desc", bookEntity);

		final String bookTitle = bookEntity.getTitle();
		if (bookTitle != null)
			intent.putExtra("com.fenlerel.ubreader.intent.extra.title", bookTitle);

		((UBReaderActivity) getActivity())
        .launchActivity(intent);

	}

	/**
	 * FEATURED yields the featured fragment; every other type yields the category fragment.
	 */
	public static AbstractCatalogFragment createFragment(BookCatalogType bookCatalogType) {
		return bookCatalogType.equals(BookCatalogType.FEATURED) ?
				new FeaturedCatalogFragment() : new CategoryCatalogFragment();
	}

	@Override
	public void clearCatalog() {
		catalogHost.reset();
	}

	protected abstract CatalogHost createCatalogHost();

	@Override
	protected boolean hasCustomLayout() {
		return true;
	}

	protected abstract String getStateKey();

	@Override
	public void onEmptyState() {
	}

	protected boolean isLangFilterEnabled() {
		return getArguments().getBoolean(LANG_FILTER_ENABLED_KEY, true);
	}

	protected boolean isSortFilterEnabled() {
		return getArguments().getBoolean(SORT_FILTER_ENABLED_KEY, true);
	}

	protected boolean supportsKeywords() {
		return false;
	}

	protected boolean supportsPriceFilter() {
		return false;
	}

	protected int getCategoryId() {
		// Falls back to category 1 when the argument is missing.
		return getArguments().getInt(CATEGORY_ID_KEY, 1);
	}

	protected String getSortOrderArg() {
		return getArguments().getString(SORT_ORDER_KEY);
	}

	protected String getLanguageArg() {
		return getArguments().getString(LANGUAGE);
	}

	/**
	 * Defaults to CATEGORY_BOOKS when the argument is missing.
	 */
	protected BookCatalogType getCatalogType() {
		BookCatalogType catalogType = (BookCatalogType) getArguments()
				.getSerializable(CATALOG_TYPE_KEY);
		if (catalogType == null) {
			catalogType = BookCatalogType.CATEGORY_BOOKS;
		}
		return catalogType;
	}

	public NetworkRequest getPendingRequest() {
		return pendingRequest;
	}

	public int getPendingPosition() {
		return pendingPosition;
	}

	public boolean isActive() {
		return active;
	}

	protected CatalogHost getCatalogHost() {
		return catalogHost;
	}

    @Override
    protected boolean refreshIfIdle() {
        boolean refreshed = false;
        if (getPendingRequest() == null) {
            refreshed = true;
            getCatalogHost().refresh();
        }
        return refreshed;
    }

    @Override
	public void onJsonResult(NetworkRequest request, JsonElement json,
      String rawResponse) {
		Timber.v("request succeeded " + request.getRequestId());
		// Replies with a negative request id skip parsing and display but still reach the
		// superclass handler. count is the total the reply reports and can exceed the books in
		// this page.
		if (request.getRequestId() >= 0) {
			BookSummaryListResult contentResult =
					BookSummaryParser.parseBookList(json);
			int count = contentResult.getCount();
			ArrayList<BookDescriptorEntity> books = BookDescMapper.toBookDescriptors(contentResult.getBooks());
			if (request.shouldCacheResults()) {
				SearchResultStore.getInstance().put(
            request, books, count);
			}
			showResults(books, count);
		}
      super.onJsonResult(request, json, rawResponse);
	}

	@Override
	public void onXmlResult(NetworkRequest request, Document xml,
			String rawResponse) throws ResultXmlUtils.InvalidXmlException {
		Timber.v("request succeeded " + request.getRequestId());
		// Same flow as the JSON case, with the total and the books read from the XML document.
		if (request.getRequestId() >= 0) {
			int count = ResultXmlUtils.getTotalCount(xml);
			ArrayList<BookDescriptorEntity> books = ResultXmlUtils.getBooks(xml);
			if (request.shouldCacheResults()) {
				SearchResultStore.getInstance().put(
            request, books, count);
			}
			showResults(books, count);
		}
      super.onXmlResult(request, xml, rawResponse);
	}

	@Override
	public void onRequestFinished(BaseRequest request) {
		super.onRequestFinished(request);
		// The assert runs only when assertions are enabled. Either way the pending request is
		// cleared, so a new one can start.
		assert (pendingRequest == request);
		pendingRequest = null;
	}

	@Override
	public void onRequestError(RequestError error) {
		super.onRequestError(error);
	}

	/**
	 * Hands the request to the activity and records it as pending; the assert expects that none
	 * was pending before.
	 */
	public void startRequest(NetworkRequest request, 
			boolean showToast
			) {
		((UBReaderActivity) getActivity()).executeRequest(request, showToast);
		assert (pendingRequest == null);
		pendingRequest = request;
		Timber.v("starting request " + request.getRequestId());
	}

	/**
	 * If the host has no adapter or grid, the page is dropped and pendingPosition is left as it
	 * was. Otherwise the host's request range is cleared to -1 and the page goes in at
	 * pendingPosition with the visible window as an end-exclusive range. For example, first
	 * visible 40 and last visible 59 give 40 and 60.
	 */
	protected void showResults(ArrayList<BookDescriptorEntity> books,
			int totalCount) {
		BookDescAdapter adapter = catalogHost.getAdapter();
		if (adapter != null) {
			BookGridView listView = catalogHost.getGridView();
			if (listView != null) {
				assert (pendingPosition >= 0);
				catalogHost.setRequestStart(-1);
				catalogHost.setRequestEnd(-1);
				adapter.setPageData(pendingPosition,
						books, totalCount,
						listView.getFirstVisiblePosition(), listView.getLastVisiblePosition() + 1);
				pendingPosition = -1;
			}
		}
	}

	/**
	 * The filter's choice wins, then the argument, then "New".
	 */
	protected String getSortOrder() {
		String sortOrder = filterHelper != null
				&& filterHelper.getSortOrder() != null ? filterHelper
				.getSortOrder() : getSortOrderArg();
		if (sortOrder == null) {
			sortOrder = "New";
		}
		return sortOrder;
	}

	/**
	 * Same order of sources, with "any" as the last fallback.
	 */
	protected String getLanguage() {
		String language = filterHelper != null
				&& filterHelper.getLanguage() != null ? filterHelper
				.getLanguage() : getLanguageArg();
		if (language == null) {
			language = "any";
		}
		return language;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setPendingPosition(int pendingPosition) {
		this.pendingPosition = pendingPosition;
	}

	public void setPendingRequest(NetworkRequest pendingRequest) {
		this.pendingRequest = pendingRequest;
	}

	@Override
	protected void showConnectionError() {
		final Activity activity = getActivity();
		if (activity != null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The error layout is inflated into the grid's parent so it sits beside the grid; its
			// views are then found through the activity.
			ViewGroup parent = (ViewGroup) ((View) getListView()).getParent();

			inflater.inflate(R.layout.connection_error_layout, parent, true);
			final View layout = activity
					.findViewById(R.id.no_connection_layout);
			layout.setVisibility(View.VISIBLE);
			final Button button = (Button) activity
					.findViewById(R.id.retry);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes this listener before reloading, so further taps on the same button
					// do nothing until the layout is shown again.
					button.setOnClickListener(null);
					layout.setVisibility(View.GONE);
					reload();
				}
			});
		}
	}

	@Override
	public AbsListView createListView() {
		// The grid comes from the catalog host instead, as getListView shows.
		return null;
	}

	protected int getLayoutId() {
		return R.layout.books_catalog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int minColWidthDimen = MSReaderApp.isTablet() ? R.dimen.tablet_book_catalog_min_column_width
				: R.dimen.phone_book_catalog_min_column_width;
		int minColWidth = getActivity().getResources().getDimensionPixelSize(
				minColWidthDimen
				);
		// Integer division counts how many minimum-width columns fit, e.g. 1080 px over 300 px
		// gives 3. A minimum wider than the screen yields 0, which is raised to 1.
		columnCount = getActivity().getResources()
				.getDisplayMetrics().widthPixels / minColWidth;
		if (columnCount <= 0) {
			columnCount = 1;
		}
	}

	@Override
	public void onDestroy() {
		((UBReaderActivity) getActivity())
        .releaseCatalogHost(catalogHost);
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (catalogHost != null) {
			BookGridView listView = catalogHost.getGridView();
			BookDescAdapter adapter = catalogHost.getAdapter();
			if (adapter != null && listView != null) {
				// Saves a range that starts PREFETCH_BEFORE rows above the first visible row and
				// spans the visible children plus both prefetch margins. For example, first
				// visible 50 with 12 children saves from 30 for 52 rows.
				Serializable state = adapter.saveState(
						listView.getFirstVisiblePosition() - PREFETCH_BEFORE, 
						listView.getChildCount() + PREFETCH_BEFORE + 
						PREFETCH_AFTER);	
				if (state != null) {
					outState.putSerializable(getStateKey(), state);
				}
			}
		}
	}

	@Override
	protected void onLoadContent(Bundle savedInstanceState) {
		// prepareContent runs first. The host is created only once and kept across loads, while a
		// fresh adapter is built on each load.
		prepareContent();
		if (catalogHost == null) {
			catalogHost = createCatalogHost();
		}
		BookDescAdapter adapter = new BookDescAdapter(
				PAGE_SIZE, catalogHost.getWindowSize(),
				catalogHost.showsWishListState(),
				getActivity(),
				((UBReaderActivity) getActivity()).getCoverLoader()
				);
		// Saved state is restored into the adapter before the adapter is attached to the grid.
		if (savedInstanceState != null) {
			Serializable state = savedInstanceState.getSerializable(getStateKey());
			if (state != null) {
				adapter.restoreState(state);
			}
		}
		BookGridView listView = getListView();
		listView.setOnItemClickListener(this);
		listView.setNumColumns(columnCount);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(catalogHost);
		adapter.setNumColumns(listView.getColumnCount());
		Bundle arguments = getArguments();
		// A FilterHelper is built only when the arguments ask for filtered content, and it is
		// seeded with the argument sort order and language.
		if (arguments.getBoolean(FILTER_CONTENT_KEY, false)) {
			boolean saveFilter = arguments.getBoolean(SAVE_FILTER_KEY, true);
			filterHelper = new FilterHelper(getActivity(), 
					isLangFilterEnabled(), isSortFilterEnabled(), 
					supportsKeywords(), supportsPriceFilter(),
					saveFilter, this);
			filterHelper.setSortOrder(getSortOrderArg());
			filterHelper.setLanguage(getLanguageArg());
		}
		startLoading();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		BookDescAdapter adapter = catalogHost.getAdapter();
		if (adapter != null) {
			BookDescriptorEntity bookDescriptorEntity = adapter.getItem(position);
			// A null entity means the row is still a loading placeholder, so the tap is ignored.
			if (bookDescriptorEntity != null) {
				openBookDetails(bookDescriptorEntity);
			}
		}
	}
}
