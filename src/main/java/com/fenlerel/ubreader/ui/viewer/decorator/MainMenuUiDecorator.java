/*
 * Builds the viewer's main menu: a full-screen overlay of book actions and a bottom group of
 * toggles, each toggle opening a sub-panel decorator. create() wires the buttons to onClick, which
 * either switches the sub-panel through showDecorator, hands off to another screen or an EventBus
 * event, or hides the menu. The host Activity must implement BookmarkToggleListener, which the
 * menu reads and flips to draw the bookmark icon. show() subscribes to MoveToPageEvent and hide()
 * unsubscribes, so page moves refresh that icon only while the menu is shown.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.ubreader.ads.AdsManager;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.core.events.EventSubscriber;
import com.fenlerel.ubreader.launcher.utils.ShareUtils;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.ui.viewer.BasicBookInfoProvider;
import com.fenlerel.ubreader.ui.viewer.PurchaseListener;
import com.fenlerel.ubreader.ui.viewer.ViewerActivity;
import com.fenlerel.ubreader.ui.viewer.navigator.MoveToPageEvent;
import com.fenlerel.ubreader.ui.viewer.preferences.ViewerPreferences;
import com.fenlerel.ubreader.ui.viewer.search.SearchEvent;
import com.fenlerel.ubreader.ui.viewer.usermarks.UserMarksActivity;
import com.fenlerel.ubreader.upload.presentation.BasicBookInfo;
import com.fenlerel.ubreader_west.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Main menu
 */
public class MainMenuUiDecorator extends AbstractViewerUiDecorator<Activity> implements View.OnClickListener, EventSubscriber<MoveToPageEvent> {

	/**
	 * Supplied by the host Activity in the constructor; isBookmarked and toggleBookmark both check
	 * it for null, so it can be cleared through setOnBookmarkToggleListener(null).
	 */
	private BookmarkToggleListener bookmarkListener;
    /**
     * Flattened table of contents built in create(); it is null when the book has none, whether
     * getTableOfContents returns null or an empty array.
     */
    private ArrayList<TOCItem> tocItems;
    private BookProvider bookProvider;
	
	/**
	 * Lets the menu read and flip the bookmark state that the bookmark button's icon shows.
	 */
	public static interface BookmarkToggleListener {
		public boolean isBookmarked();
		public void toggleBookmark();
	}

    /**
     * Installed on the bottom toggle group in create(); it keeps at most one toggle checked.
     */
    private final RadioGroup.OnCheckedChangeListener checkedChangeListener =
            new MainMenuCheckedChangeListener(this);
    /**
     * Host Activity, found lazily through getActivity() by updateShareButton or the buy-book
     * branch; it stays null until one of them runs.
     */
    private Activity activity;
    /**
     * Filled by updateShareButton when the host is a BasicBookInfoProvider; the share branch of
     * onClick does nothing with it when it is null.
     */
    private BasicBookInfo bookInfo;

    @Override
	public boolean belongsToMenu() {
		return true;
	}

	public boolean isStandalone() {
		return false;
	}

	/**
	 * The cast requires the Activity to implement BookmarkToggleListener; any other Activity
	 * throws ClassCastException here.
	 */
	protected MainMenuUiDecorator(Activity context) {
		super(context);
		
		setOnBookmarkToggleListener((BookmarkToggleListener) context);
	}
	
	@Override
	protected int getDecoratorViewId() {
		return R.layout.main_menu_decorator;
	}
	
	@Override
	protected void create() {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The menu is laid over the activity's existing content at full width and height.
		mContext.addContentView(getParentView(), lp);
		
		bookProvider = BookProviderHolder.getInstance();

		// Fullscreen is forced on every create, even when the book is not loaded and the menu
		// hides again just below.
		mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							          WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		// Without a loaded book the menu hides and returns before any listener is wired, so none
		// of its buttons respond.
		if (!bookProvider.isLoaded()) {
			hide();
			return;
		}
		
		// Only R.id.panel has a case in onClick; taps on the container, top panel and toggle group
		// reach no case and just stop there instead of reaching the page beneath.
		getNavigatorContainer().setOnClickListener(this);
		findViewById(R.id.panel).setOnClickListener(this);
		findViewById(R.id.top_panel).setOnClickListener(this);
		getToggleGroup().setOnClickListener(this);

		updateShareButton();
		// When the preference hides bookmarks, the button is removed and detached from onClick, so
		// it cannot toggle anything.
		if(ViewerPreferences.isBookmarksHidden()){
            getBookmarksButton().setVisibility(View.GONE);
            getBookmarksButton().setOnClickListener(null);
        } else {
            getBookmarksButton().setVisibility(View.VISIBLE);
            getBookmarksButton().setOnClickListener(this);
        }
		getMoreButton().setOnClickListener(this);
		getPageButton().setOnClickListener(this);
		getFontButton().setOnClickListener(this);
		getTTSButton().setOnClickListener(this);
		getBrightnessButton().setOnClickListener(this);
		getDisplayButton().setOnClickListener(this);
		getSettingsButton().setOnClickListener(this);
		getBuyBookButton().setOnClickListener(this);
		
		// Only the bookmarked case changes the icon at creation; otherwise the icon from the
		// layout stays until updateBookmarkIcon runs.
		if (isBookmarked()) {
			getBookmarksButton().setImageResource(R.drawable.ic_bookmark_on);
		}

        // Nested TOC entries are flattened into tocItems starting at depth 0.
        TOCItem[] tocItemsArr = bookProvider.getTableOfContents();
        if ((tocItemsArr == null) || (tocItemsArr.length == 0)) {
            this.tocItems = null;
        } else {
            this.tocItems = new ArrayList<>();
            HashMap<TOCItem, Integer> flatTocIndex = new HashMap<>();
            flattenToc(Arrays.asList(tocItemsArr), 0, tocItems, flatTocIndex);
        }

        bindBookDetails();
		getToggleGroup().setOnCheckedChangeListener(checkedChangeListener);

        // The page toggle is checked first; showDecorator then gets -1, which skips the group
        // check because -1 is not positive, and opens the navigator because currentDecoratorId is
        // still null.
        getPageButton().toggle();
        showDecorator(DecoratorIdentifier.NAVIGATOR_DECORATOR, -1);
	}

	/**
	 * Fills the title and author labels from the book provider; it is called only after create()
	 * has checked that the book is loaded.
	 */
	private void bindBookDetails() {
		TextView title = (TextView) findViewById(R.id.book_title);
        TextView authors = (TextView) findViewById(R.id.book_authors);

		title.setText(bookProvider.getTitle());
		authors.setText(bookProvider.getAuthors());
	}

	@Override
	public void hide() {
        // Unregistering stops MoveToPageEvent updates once the menu is gone; show() registers
        // again the next time.
        EventBus.unregister(this);
		super.hide();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.btn_bookmark:
				toggleBookmark();
				break;
			case R.id.btn_share:
                // bookInfo is set only when the host is a BasicBookInfoProvider; without it the
                // share tap just closes the menu.
                if( bookInfo != null){
                    ShareUtils.startShareIntent(activity, bookInfo.getBookInfoEntity().getMedia365BookInfo().getTitle(),
                            bookInfo.getBookInfoEntity().getMedia365BookInfo().getShareURL());
                }
				hide();
				break;
			case R.id.btn_page:
                showDecorator(DecoratorIdentifier.NAVIGATOR_DECORATOR, viewId);
				break;
			case R.id.btn_font:
                showDecorator(DecoratorIdentifier.TEXT_SETTINGS_DECORATOR, viewId);
				break;
			case R.id.btn_tts_menu:
                showDecorator(DecoratorIdentifier.TTS_MENU_DECORATOR, viewId);
				break;
			case R.id.btn_brightness:
				AdsManager.ViewerEvents.onBrightnessOpened();
                showDecorator(DecoratorIdentifier.BRIGHTNESS_SETTINGS_DECORATOR, viewId);
				break;
			case R.id.btn_display:
                showDecorator(DecoratorIdentifier.DISPLAY_SETTINGS_DECORATOR, viewId);
				break;

			case R.id.btn_settings:
                // Settings are opened by posting an event for another handler, and then the menu
                // closes.
                EventBus.post(new OpenMoreSettingsAction(DecoratorIdentifier.SETTINGS_DECORATOR));
				hide();
				break;
            case R.id.btn_buy_book:
                // The host Activity is looked up lazily; if it is not a PurchaseListener, the tap
                // does nothing and the menu stays open.
                if (this.activity == null) {
                    this.activity = getActivity();
                }
                if( this.activity instanceof PurchaseListener){
                    ((PurchaseListener)this.activity).openUnlockOrSubscribe(false);
                    hide();
                }
                break;
			case R.id.panel:
				hide();
				break;

			case R.id.btn_more:
				// The More popup is built fresh on every tap and anchored to the tapped button.
				PopupMenu popupMenu = new PopupMenu(mContext, v);
				popupMenu.getMenuInflater().inflate(R.menu.reading_exp_epub_more_popup_menu, popupMenu.getMenu());

				// Bookmark, note and highlight entries follow the same preference that hides the
				// bookmark button.
				boolean userMarksShown = !ViewerPreferences.isBookmarksHidden();

				popupMenu.getMenu().findItem(R.id.menu_item_bookmarks).setVisible(userMarksShown);
				popupMenu.getMenu().findItem(R.id.menu_item_notes).setVisible(userMarksShown);
				popupMenu.getMenu().findItem(R.id.menu_item_highlights).setVisible(userMarksShown);
				// Returning true marks an item as handled, and ids without a case return false;
				// among the handled items, only search and notes also close the menu.
				popupMenu.setOnMenuItemClickListener( item -> {
					switch (item.getItemId()){
						case R.id.menu_item_search:
							EventBus.post(new SearchEvent());
							hide();
							return true;
						case R.id.menu_item_bookmarks:
							ViewerActivity.openUserMarks(mContext, BookProviderHolder.getInstance().
                                    getBookInfo(), UserMarksActivity.TAB_BOOKMARKS);
							return true;
						case R.id.menu_item_highlights:
							ViewerActivity.openUserMarks(mContext, BookProviderHolder.getInstance().
									getBookInfo(), UserMarksActivity.TAB_HIGHLIGHTS);
							return true;
						case R.id.menu_item_notes:
							ViewerActivity.openUserMarks(mContext, BookProviderHolder.getInstance().
									getBookInfo(), UserMarksActivity.TAB_NOTES);
							hide();
							return true;
					}
					return false;
				});
				popupMenu.show();
				break;
		}
	}

    /**
     * Looks up the host Activity, caches its book info and shows the share button, wired to
     * onClick, only for media365_book entries. When the host gives no info or no entity, the
     * button's visibility and listener are left untouched.
     */
    private void updateShareButton() {
        if (this.activity == null) {
            this.activity = getActivity();
        }

        if (this.activity instanceof BasicBookInfoProvider) {
            bookInfo = ((BasicBookInfoProvider) this.activity).getBasicBookInfo();
            if( bookInfo != null && bookInfo.getBookInfoEntity() != null){
                final boolean visible = bookInfo.getBookInfoEntity().getBookType() == BookInfoEntity.BookType.media365_book;
                if( visible ){
                    getShareButton().setOnClickListener(this);
                } else {
                    getShareButton().setOnClickListener(null);
                }

                getShareButton().setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

	public void setOnBookmarkToggleListener(
			BookmarkToggleListener bookmarkListener) {
		this.bookmarkListener = bookmarkListener;
	}

	/**
	 * Returns false when no listener is set, so updateBookmarkIcon then shows the off icon.
	 */
	private boolean isBookmarked() {
		return bookmarkListener != null && bookmarkListener.isBookmarked();
	}
	
	/**
	 * After toggling, the icon is read back from the listener rather than flipped locally, so it
	 * matches whatever state the listener ends in.
	 */
	private void toggleBookmark() {
		if (bookmarkListener != null) {
			bookmarkListener.toggleBookmark();
			updateBookmarkIcon();
		}
	}
	
	private void updateBookmarkIcon() {
		int iconId = isBookmarked() ? R.drawable.ic_bookmark_on : R.drawable.ic_bookmark_off;
		getBookmarksButton().setImageResource(iconId);
	}

	private View getNavigatorContainer() {
		return findViewById(R.id.navigator_container);
	}
	
	private ImageButton getBookmarksButton() {
		return (ImageButton) findViewById(R.id.btn_bookmark);
	}
	
	private ImageButton getShareButton() {
		return (ImageButton) findViewById(R.id.btn_share);
	}
	
	private RadioGroup getToggleGroup() {
		return (RadioGroup) findViewById(R.id.bottom_panel);
	}
	
	private ToggleButton getPageButton() {
		return (ToggleButton) findViewById(R.id.btn_page);
	}
	
	private ToggleButton getFontButton() {
		return (ToggleButton) findViewById(R.id.btn_font);
	}
	
	private ToggleButton getTTSButton() {
		return (ToggleButton) findViewById(R.id.btn_tts_menu);
	}
	
	private ToggleButton getBrightnessButton() {
		return (ToggleButton) findViewById(R.id.btn_brightness);
	}
	
	private ToggleButton getDisplayButton() {
		return (ToggleButton) findViewById(R.id.btn_display);
	}
	
	private Button getSettingsButton() {
		return (Button) findViewById(R.id.btn_settings);
	}
	
	private Button getBuyBookButton() {
		return (Button) findViewById(R.id.btn_buy_book);
	}
	
	private ImageButton getMoreButton() {
		return (ImageButton) findViewById(R.id.btn_more);
	}

    /**
     * The sub-panel opened last by showDecorator, together with its identifier; both are null
     * before the first call, so that first call always creates a decorator.
     */
    ViewerDecorator currentDecorator;
    private DecoratorIdentifier currentDecoratorId;

    /**
     * Walks the ContextWrapper chain through getBaseContext until it meets an Activity; it returns
     * null when the chain ends at a context that is not a wrapper.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A ToggleButton flips itself before onClick runs, so tapping the toggle of the panel already
     * open unchecks it. The first branch checks it again and returns without recreating the panel,
     * which requires actionViewId to name a ToggleButton.
     */
    private void showDecorator(DecoratorIdentifier newDecoratorIdentifier, int actionViewId) {
        if (this.currentDecoratorId == newDecoratorIdentifier) {
            final ToggleButton toggleButton = (ToggleButton) findViewById(actionViewId);
            toggleButton.setChecked(true);
            return;
        }
        // Non-positive ids such as the -1 from create() skip the group check; a positive id makes
        // MainMenuCheckedChangeListener leave only that toggle checked.
        if (actionViewId > 0) {
            getToggleGroup().check(actionViewId);
        }
        this.currentDecoratorId = newDecoratorIdentifier;
        // Each switch of panel creates a new decorator instance and shows it.
        this.currentDecorator = createDecorator(newDecoratorIdentifier, mContext);
        this.currentDecorator.show();
    }

    @Override
    public void show() {
        // Registered on every show and removed in hide(), so page moves refresh the bookmark icon
        // only while the menu is up.
        EventBus.register(MoveToPageEvent.class, this);
        super.show();
    }

    @Override
    public void onEvent(MoveToPageEvent event) {
        // A page move can land on a page with a different bookmark state, so the icon is read
        // again from the listener.
        updateBookmarkIcon();
    }

    /** The bottom panel's toggles act as one group: the checked one stays on, the others go off. */
    static class MainMenuCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        private final MainMenuUiDecorator decorator;

        MainMenuCheckedChangeListener(MainMenuUiDecorator decorator) {
            this.decorator = decorator;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Children that are not ToggleButtons are skipped; a checkedId of -1, which a cleared
            // group reports, unchecks every toggle.
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ToggleButton) {
                    ((ToggleButton) child).setChecked(child.getId() == checkedId);
                }
            }
        }
    }
}
