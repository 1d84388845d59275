package com.fenlerel.ubreader.bo.pageprovider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.EngineConfig;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.NativeAdobeEngine;
import com.fenlerel.msrmsdk.Range;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.msrmsdk.SyncCallback;
import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.msrmsdk.epub.layout.LayoutSettings;
import com.fenlerel.msrmsdk.epub.layout.LayoutType;
import com.fenlerel.msrmsdk.epub.layout.Margins;
import com.fenlerel.msrmsdk.epub.layout.PageDimensions;
import com.fenlerel.msrmsdk.epub.layout.TextAlignment;
import com.fenlerel.msrmsdk.epub.layout.TextSettings;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.ResultJob;
import com.fenlerel.ubreader.BuildConfig;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.bo.notes.BookmarkEvent;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.core.events.EventSubscriber;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.ui.viewer.preferences.PagePreferences;
import com.fenlerel.ubreader.sqlite.dao.SelectedTextDao;
import com.fenlerel.ubreader.sqlite.entity.SelectedTextEntity;
import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The viewer's book on the reading engine (AdobeEngine): opens it, pages through it by engine
 * locations, and keeps its user marks (SelectedTextDao). While a book is registered, the bookmark
 * toggled in the viewer (BookmarkEvent) is added or removed here, and the location the viewer moves to
 * (LocationChangedEvent) becomes its current one.
 */
public class DefaultBookProvider implements BookProvider {
	private static final int SNIPPET_LENGTH = 100;
	private static DefaultBookProvider instance;

	private IBookInfo book;
	private volatile boolean loaded;
	private RelativeLocation currentLocation;
	private PageListener pageListener;
	private LoadListener loadListener;
	private SelectedTextDao selectedTextDao;
	private Job paginationJob;
	/** The selections made on the shown pages and not yet stored. */
	private final List<SelectedTextEntity> selectedTexts = new ArrayList<SelectedTextEntity>();
	private final EventSubscriber<BookmarkEvent> bookmarkSubscriber = new EventSubscriber<BookmarkEvent>() {
		@Override
		public void onEvent(BookmarkEvent event) {
			onBookmarkEvent(event);
		}
	};
	/** The page the view shows is the book's current location; the view then lays out the pages around it. */
	private final EventSubscriber<LocationChangedEvent> locationSubscriber = new EventSubscriber<LocationChangedEvent>() {
		@Override
		public void onEvent(LocationChangedEvent event) {
			currentLocation = event.getLocation().clone();
			if (pageListener != null) {
				pageListener.onLocationChanged();
			}
		}
	};

	public static synchronized DefaultBookProvider getInstance() {
		if (instance == null) {
			instance = new DefaultBookProvider();
		}
		return instance;
	}

	/** Releases the book of the current provider; the next getInstance makes a new one. */
	static synchronized void resetInstance() {
		if (instance != null) {
			instance.release();
			instance = null;
		}
	}

	private static AdobeEngine engine() {
		AdobeEngine engine = AdobeEngine.getInstance();
		if (engine == null) {
			throw new IllegalStateException("The reading engine is not created");
		}
		return engine;
	}

	private synchronized SelectedTextDao dao() {
		if (selectedTextDao == null) {
			selectedTextDao = new SelectedTextDao(MSReaderApp.getAppContext());
		}
		return selectedTextDao;
	}

	@Override
	public Location getLocationByIndex(int arrayIndex) {
		return engine().getLocationByIndex(arrayIndex);
	}

	@Override
	public Location getBookStartLocation() {
		return engine().getBookStartLocation();
	}

	/** Invalid while no reading engine runs (the PDF viewer's contents ask with none). */
	@Override
	public Location getBookEndLocation() {
		return AdobeEngine.getInstance() == null ? Location.INVALID : engine().getBookEndLocation();
	}

	@Override
	public int getPageForOffset(long offset) {
		return engine().getLocationIndex(new Location(offset));
	}

	@Override
	public int getPageNumber(Location location) {
		return engine().getLocationIndex(location) + 1;
	}

	/** Creates the reading engine, laid out for the screen and the stored page margins, unless it runs. */
	@Override
	public void reload() throws Exception {
		if (AdobeEngine.getInstance() != null) {
			return;
		}
		Context context = MSReaderApp.getAppContext();
		NativeAdobeEngine.loadNativeLibrary(context, BuildConfig.DEBUG);
		Rect margins = PageMargins.getMargins(ShowMode.ONE_PAGE);
		LayoutSettings settings = new LayoutSettings(
				new TextSettings("serif", MSReaderApp.dpToPx(16F), Color.BLACK, Color.WHITE, null, TextAlignment.ELeft, false),
				new Margins(margins.left, margins.top, margins.right, margins.bottom));
		settings.putLayout(new PageDimensions(MSReaderApp.getScreenWidth(), MSReaderApp.getScreenHeight(),
				context.getResources().getDisplayMetrics().densityDpi), LayoutType.PORTRAIT);
		String dataDir = context.getFilesDir().getPath();
		AdobeEngine.create(new EngineConfig(context.getAssets()), settings, LayoutType.PORTRAIT, null,
				context.getPackageName(), dataDir, dataDir, context.getExternalFilesDir(null) == null
						? dataDir : context.getExternalFilesDir(null).getPath());
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public Integer getBookId() {
		return book == null ? null : book.getContainerId();
	}

	@Override
	public CharSequence getAuthors() {
		return book == null ? null : book.getAuthor();
	}

	@Override
	public CharSequence getTitle() {
		return book == null ? null : book.getTitle();
	}

	/**
	 * Opens the book's file at its start (closing the book open before), registers it and starts its
	 * pagination; returns its page count.
	 */
	@Override
	public int openBook(IBookInfo book, String cssString) throws Exception {
		AdobeEngine engine = engine();
		if (loaded) {
			stopLoading();
			unregisterBook(this.book);
			engine.closeBook();
			loaded = false;
		}
		SyncCallback opened = new SyncCallback();
		engine.openBook(book.getPath(), null, opened);
		opened.await();
		opened.checkResult();
		registerBook(book);
		currentLocation = new RelativeLocation(engine.getBookStartLocation(), false);
		loaded = true;
		paginationJob = engine.paginateBook(null);
		return engine.getBookPageCount();
	}

	@Override
	public void showPages(int pagesNumber, int index, ShowMode showMode) {
		Location first = getLocationByIndex(index);
		if (first != null) {
			currentLocation = new RelativeLocation(first, showMode == ShowMode.TWO_PAGES && index % 2 == 1);
		}
	}

	@Override
	public RelativeLocation getCurrentLocation() {
		return currentLocation;
	}

	/** Closes the book and its marks' database. */
	@Override
	public void release() {
		stopLoading();
		if (book != null) {
			unregisterBook(book);
		}
		if (loaded && AdobeEngine.getInstance() != null) {
			AdobeEngine.getInstance().closeBook();
		}
		loaded = false;
		selectedTexts.clear();
		synchronized (this) {
			if (selectedTextDao != null) {
				selectedTextDao.clear();
				selectedTextDao = null;
			}
		}
	}

	/** Moves to the page with this number, 1 the book's first. */
	@Override
	public void goToPage(int number) {
		Location page = number <= 1 ? getBookStartLocation() : getLocationByIndex(number - 1);
		if (page != null) {
			currentLocation = new RelativeLocation(page, false);
		}
	}

	@Override
	public void navigateTo(RelativeLocation location, ShowMode showMode, Page pageWithNavigation) {
		RelativeLocation page = engine().findPageLocation(location);
		currentLocation = page != null ? page : location;
	}

	@Override
	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	/** Whether the page's start is known without laying the book out again. */
	@Override
	public boolean isPageLoaded(RelativeLocation location) {
		return location.getPageOffset() == 0
				|| engine().getCachedRelativeLocation(location, location.getPageOffset()) != null;
	}

	/** Whether a bookmark lies on the page at this location. */
	@Override
	public boolean isOnCurrentPage(RelativeLocation location) {
		Location start = engine().findPageLocation(location);
		if (start == null) {
			return false;
		}
		return hasUsermark(new Range(start, nextPage(start)), UsermarkEntity.UserMarkType.BOOKMARK);
	}

	private Location nextPage(Location start) {
		Location next = findPageLocation(start, 1);
		return next == null || !next.isValidLocation() ? getBookEndLocation() : next;
	}

	@Override
	public Location findPageLocation(Location location, int arrayIndex) {
		try {
			return engine().findPageLocation(location, arrayIndex);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public TOCItem[] getTableOfContents() {
		return engine().getBookToc();
	}

	@Override
	public boolean hasNextPage(RelativeLocation location) {
		RelativeLocation page = engine().findPageLocation(location);
		return page != null && page.isValidLocation();
	}

	@Override
	public boolean hasPreviousPage(RelativeLocation location) {
		RelativeLocation page = engine().findPageLocation(location.getPrevious());
		return page != null && page.isValidLocation();
	}

	@Override
	public void preparePages(int pages, int foundIndex, ShowMode oldMode) throws Exception {
		showPages(pages, foundIndex, oldMode);
	}

	@Override
	public void setLoadListener(LoadListener loadListener) {
		this.loadListener = loadListener;
	}

	/** Stops the pagination that openBook started. */
	@Override
	public void stopLoading() {
		Job job = paginationJob;
		paginationJob = null;
		if (job != null) {
			job.abort();
		}
	}

	/** A new mark of this type on the range, with its text and chapter; not stored. */
	@Override
	public SelectedTextEntity createUsermarkSelection(Location start, Location end, UsermarkEntity.UserMarkType type) {
		SelectedTextEntity mark = new SelectedTextEntity();
		mark.setBook(book.getContainerId());
		mark.setMarkType(type);
		mark.setStartLocation(start);
		mark.setLocationAsDouble(start.asDouble());
		if (end != null) {
			mark.setEndLocation(end);
		}
		mark.setCreatedDate(new Date());
		mark.setUser(book.getUser());
		TOCItem chapter = TOCItem.getToc(getTableOfContents(), start.asDouble());
		if (chapter != null) {
			mark.setChapter(chapter.getTitle());
		}
		String text = getText(start, end != null ? end : nextPage(start));
		mark.setTextSnippet(text);
		mark.setName(text);
		return mark;
	}

	private String getText(Location start, Location end) {
		SyncCallback read = new SyncCallback();
		ResultJob<String> text = engine().getText(start, end, read);
		read.await();
		String result = read.isSuccess() && text.getResult() != null ? text.getResult().trim() : "";
		return result.length() > SNIPPET_LENGTH ? result.substring(0, SNIPPET_LENGTH) : result;
	}

	/** The stored mark of this type of the book that holds the whole range, or null. */
	@Override
	public SelectedTextEntity findSelectedText(Location start, Location end, UsermarkEntity.UserMarkType mode) {
		for (SelectedTextEntity mark : dao().getAll()) {
			if (mark.getBook() == book.getContainerId() && mark.getType() == mode
					&& !start.lessThan(mark.getStartLocation())
					&& (mark.getEndPosition() == null ? start.equals(mark.getStartLocation())
					: end.lessThanOrEqual(mark.getEndLocation()))) {
				return mark;
			}
		}
		return null;
	}

	/** Stores a highlight of the selected text. */
	@Override
	public SelectedTextEntity selectTextRange(String selectedText, Location start, Location end) {
		return store(selectedText, start, end, UsermarkEntity.UserMarkType.HIGHLIGHY, null);
	}

	/** Stores a note on the selected text. */
	@Override
	public SelectedTextEntity selectTextRangeWithNote(String selectedText, Location start, Location end, String noteText) {
		return store(selectedText, start, end, UsermarkEntity.UserMarkType.ANNOTATION, noteText);
	}

	private SelectedTextEntity store(String selectedText, Location start, Location end,
			UsermarkEntity.UserMarkType type, String note) {
		SelectedTextEntity mark = createUsermarkSelection(start, end, type);
		if (selectedText != null) {
			mark.setTextSnippet(selectedText);
			mark.setName(selectedText);
		}
		mark.setNote(note);
		dao().insert(mark);
		return mark;
	}

	/** Whether a stored mark of this type of the book starts within the range (its end excluded). */
	@Override
	public boolean hasUsermark(Range range, UsermarkEntity.UserMarkType mode) {
		for (SelectedTextEntity mark : dao().getAll()) {
			if (book != null && mark.getBook() == book.getContainerId() && mark.getType() == mode
					&& !mark.getStartLocation().lessThan(range.getBeginning())
					&& mark.getStartLocation().lessThan(range.getEnd())) {
				return true;
			}
		}
		return false;
	}

	/** A layout change lays out every page of the book again. */
	@Override
	public boolean isAffected(Range range, int changes) {
		return (changes & PagePreferences.LAYOUT) != 0;
	}

	@Override
	public void highlightRanges(int mark, List<Range> usermarks) {
		engine().addHighlights(mark, usermarks, new SyncCallback());
	}

	@Override
	public void addSelectedText(SelectedTextEntity selectedText) {
		selectedTexts.add(selectedText);
	}

	@Override
	public void deleteSelectedText(SelectedTextEntity selectedText) {
		for (int i = selectedTexts.size() - 1; i >= 0; i--) {
			SelectedTextEntity pending = selectedTexts.get(i);
			if (pending.getStartLocation().equals(selectedText.getStartLocation())
					&& pending.getEndLocation().equals(selectedText.getEndLocation())) {
				selectedTexts.remove(i);
			}
		}
	}

	/** Puts the current location on the start of its page again, as the layout now has it. */
	@Override
	public void refresh() {
		if (loaded && currentLocation != null) {
			navigateTo(currentLocation, ShowMode.ONE_PAGE, null);
		}
	}

	@Override
	public void registerBook(IBookInfo book) {
		this.book = book;
		EventBus.register(BookmarkEvent.class, bookmarkSubscriber);
		EventBus.register(LocationChangedEvent.class, locationSubscriber);
	}

	@Override
	public void unregisterBook(IBookInfo book) {
		EventBus.unregister(bookmarkSubscriber);
		EventBus.unregister(locationSubscriber);
	}

	@Override
	public IBookInfo getBookInfo() {
		return book;
	}

	/** Adds a bookmark at the event's page start, or removes the bookmarks on that page. */
	private void onBookmarkEvent(BookmarkEvent event) {
		Location start = new Location(event.getLocation());
		if (event.getOperation() == BookmarkEvent.Operation.Add) {
			dao().insert(createUsermarkSelection(start, null, UsermarkEntity.UserMarkType.BOOKMARK));
			return;
		}
		Location end = nextPage(start);
		for (SelectedTextEntity mark : dao().getAll()) {
			if (mark.getBook() == book.getContainerId() && mark.getType() == UsermarkEntity.UserMarkType.BOOKMARK
					&& !mark.getStartLocation().lessThan(start) && mark.getStartLocation().lessThan(end)) {
				dao().delete(mark.getId());
			}
		}
	}
}
