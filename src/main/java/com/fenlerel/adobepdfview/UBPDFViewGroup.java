/*
 * A RelativeLayout that inflates the PDF viewer's toolbar menu and keeps it in step with a
 * PdfDocument and with user taps. setDocument registers the inner DocumentCallbacks on the
 * document, so load, page, search, link and tap events come back here to update the title,
 * bookmark icon, progress view and panels, and are passed on to one optional ViewerListener.
 * Button taps go through the single onClick switch, which runs searches, toggles bookmarks or
 * opens decorators through the hosting Context. Context must be an Activity implementing
 * DecoratorHost. setDocument must run before any search or panel action, since those use document.
 */
package com.fenlerel.adobepdfview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.fenlerel.pageview.DocumentState;
import com.fenlerel.pageview.PageDocument;
import com.fenlerel.pageview.PageEvent;
import com.fenlerel.pageview.PageViewListener;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.ads.AdsManager;
import com.fenlerel.ubreader.billing.domain.models.SkuDetailsDomainModel;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.ui.viewer.AdFailureListener;
import com.fenlerel.ubreader.ui.viewer.DecoratorHost;
import com.fenlerel.ubreader.ui.viewer.PDFViewerActivity;
import com.fenlerel.ubreader.ui.viewer.PurchaseListener;
import com.fenlerel.ubreader.ui.viewer.decorator.AbstractViewerUiDecorator;
import com.fenlerel.ubreader.ui.viewer.decorator.AbstractViewerUiDecorator.DecoratorIdentifier;
import com.fenlerel.ubreader.ui.viewer.decorator.ViewerDecorator;
import com.fenlerel.ubreader.ui.viewer.decorator.PDFGoToLocationUiDecorator;
import com.fenlerel.ubreader.ui.viewer.decorator.PDFNavigatorUiDecorator;
import com.fenlerel.ubreader.ui.viewer.decorator.PDFTocUiDecorator;
import com.fenlerel.ubreader.ui.viewer.preferences.ViewerPreferences;
import com.fenlerel.ubreader.upload.presentation.BasicBookInfo;
import com.fenlerel.ubreader_west.R;

public class UBPDFViewGroup extends RelativeLayout implements View.OnClickListener {
    /**
     * Wait after a findNext or findPrevious request before hideSearchRunnable hides the progress
     * view. A found or not-found callback cancels the wait sooner through hideProgress.
     */
    private static final int SEARCH_DELAY_MS = 1000;

    /**
     * showToolbars checks it for null, but bindBookInfo reads it directly, so setBook has to come
     * before a document load event reaches DocumentCallbacks.
     */
    @Nullable
    private IBookInfo bookInfo;

    /**
     * Page index recorded by the last hasPageChanged call. Starting at -1 makes the first check
     * report a change: first event on page 0 gives -1 != 0, so the bookmark icon gets set.
     */
    private int lastPageIndex = -1;

    /**
     * Found by unwrapping the context and cached lazily by showToolbars, updateShareButton and the
     * buy button; it stays null if no Activity is in the chain.
     */
    private Activity activity;

    /**
     * Receives the document events that DocumentCallbacks forwards; only one is held at a time,
     * and openNavigator installs the navigator decorator as that one.
     */
    public interface ViewerListener {
        /**
         * After document is loaded do some extra actions
         */
        void onDocumentLoaded(PageDocument doc);

        /**
         * After document is closed do some other extra actions
         */
        void onDocumentClosed();

        /**
         * Called on every page callback, before the bookmark icon check.
         */
        void onPageChanged();
    }

    /**
     * openToc casts the host context to this when the document has no table of contents.
     */
    public interface TocUnavailableListener {
        /**
         * Listener that is notified when TOC is unavailable for a pdf document.
         */
        void onTocUnavailable();
    }

    /**
     * Only its presence matters: showToolbars updates the buy-book layout only when this and
     * bookInfo are both set.
     */
    @Nullable
    private SkuDetailsDomainModel skuDetails;

    /**
     * Assigned in init, so it is set once construction returns.
     */
    @Nullable
    private EditText searchInput;
    /**
     * Assigned by setDocument; search, bookmark, navigator and panel actions read it.
     */
    @Nullable
    private PdfDocument document;
    /**
     * Cleared by dismissPanels, and by openDecorator for every decorator except the navigator.
     */
    @Nullable
    private ViewerListener listener;

    /**
     * Decorator shown through openDecorator; resetToolbarState hides it and drops the reference.
     */
    private ViewerDecorator decorator;

    /**
     * Identifier of the decorator above; openDecorator compares against it to tell whether the
     * same decorator is being opened again.
     */
    private DecoratorIdentifier decoratorIdentifier;

    /**
     * Refreshed by updateShareButton from the activity; the share button's click reads it.
     */
    private BasicBookInfo basicBookInfo;

    /**
     * Attached to the toggle group by showToolbars and detached by resetToolbarState.
     */
    private final RadioGroup.OnCheckedChangeListener toggleListener = new ToggleGroupCheckedListener(this);

    /**
     * Each constructor inflates the layout and wires listeners through init, so child views exist
     * as soon as construction returns.
     */
    public UBPDFViewGroup(Context context) {
        super(context);
        init(context);
    }

    public UBPDFViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UBPDFViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Title and authors are bound now and bound again when the document finishes loading.
     */
    public void setBook(IBookInfo bookInfo) {
        this.bookInfo = bookInfo;
        bindBookInfo();
    }

    /**
     * Stored only; showToolbars checks it for null.
     */
    public void setBookSkuDetails(SkuDetailsDomainModel skuDetails) {
        this.skuDetails = skuDetails;
    }

    /**
     * Moves the shared callbacks from the old document to the new one, so events from a replaced
     * document stop reaching this view. The argument must not be null, because addListener is
     * called on it.
     */
    public void setDocument(PdfDocument document) {
        if (this.document != null) {
            this.document.removeListener(documentCallbacks);
        }
        this.document = document;
        this.document.addListener(documentCallbacks);
    }

    /**
     * res is a string resource id; searchInput comes from init.
     */
    public void setSearchHint(int res) {
        searchInput.setHint(res);
    }

    /**
     * The pending progress timeout is removed first so it cannot fire after search closes. Results
     * are then cleared, the search panel gives way to both panels, and the keyboard goes.
     */
    private void clearSearchAndShowPanels() {
        removeCallbacks(hideSearchRunnable);
        document.clearSearchResults();
        getSearchView().setVisibility(GONE);
        getTopPanel().setVisibility(VISIBLE);
        getBottomPanel().setVisibility(VISIBLE);
        hideKeyboard();
    }

    /**
     * Uses the search field's window token, so it relies on searchInput set by init.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Used when the toolbar group is hidden: the search panel is shown, then showToolbars makes
     * the group visible.
     */
    private void openSearch() {
        showSearch();
        showToolbars();
    }

    /**
     * Toast centered on screen, then shifted 30 pixels by the y offset.
     */
    private void showNotFoundToast() {
        Toast toast = Toast.makeText(getContext(),
            getResources().getString(R.string.text_not_found),
            Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 30);
        toast.show();
    }

    /**
     * The search panel replaces the top and bottom panels and takes focus so typing goes into the
     * field.
     */
    private void showSearch() {
        getSearchView().setVisibility(VISIBLE);
        getTopPanel().setVisibility(GONE);
        getBottomPanel().setVisibility(GONE);
        searchInput.requestFocus();
    }

    /**
     * A single instance, so setDocument can remove exactly the object it added earlier.
     */
    private final DocumentCallbacks documentCallbacks = new DocumentCallbacks();

    /**
     * Turns document events into UI updates, then forwards them to listener when one is set.
     */
    class DocumentCallbacks extends PageViewListener {
        @Override
        public void onDocumentLoaded(PageDocument mPageDocument) {
            // The document's own load handling runs before the title is rebound and the listener
            // is told.
            document.handleDocumentLoaded();
            bindBookInfo();
            if (listener != null) {
                listener.onDocumentLoaded(mPageDocument);
            }
        }

        @Override
        public void onSearchResultFound(int pageIndex) {
            // A hit ends the search: progress and its timeout go, the navigator comes back, and
            // the view jumps to the found page.
            hideProgress();
            document.goToPage(pageIndex);
        }

        @Override
        public void onDocumentClosed() {
            super.onDocumentClosed();
            if (listener != null) {
                listener.onDocumentClosed();
            }
        }

        @Override
        public void onPageChanged() {
            if (listener != null) {
                listener.onPageChanged();
            }
            // hasPageChanged also records the index, so repeated events on one page update the
            // icon only once.
            if (hasPageChanged()) {
                updateBookmarkIcon(isCurrentPageBookmarked());
            }
        }

        @Override
        public void onSearchTextNotFound() {
            // Progress and its timeout are cleared before the toast, so the timeout does not fire
            // again later.
            hideProgress();
            showNotFoundToast();
            super.onSearchTextNotFound();
        }

        @Override
        public void onPageEvent(int pageIndex, PageEvent event) {
            // Any page event hides the toolbar group first.
            setPDFNavigatorVisibility(View.GONE);

            // Only external links with a target are opened here; internal links and other events
            // pass straight to super.
            if (event instanceof ExternalLink) {
                ExternalLink link = (ExternalLink) event;
                if (!link.isInternal()) {
                    if (link.getTarget() == null) {
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    // NEW_TASK lets startActivity work even when the view's context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(link.getTarget()));

                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("PDFView", e.getLocalizedMessage());
                    }
                }
            }
            super.onPageEvent(pageIndex, event);
        }

        @Override
        public void onSingleTap() {
            // A tap only shows toolbars; hiding goes through toggleToolbars, dismissPanels or a
            // tap on the group.
            if (!isAnyPanelVisible())
                showToolbars();
        }
    }

    /**
     * Compares with the last seen index and records the current one. Example: last 3, current 3
     * gives false; current 4 gives true and stores 4.
     */
    private boolean hasPageChanged() {
        int currentPageIndex = document.getCurrentPageIndex();
        boolean isSamePage = lastPageIndex == currentPageIndex;
        lastPageIndex = currentPageIndex;
        return !isSamePage;
    }

    /**
     * Updates the buy layout and share button, makes the group visible, attaches the toggle
     * listener before the page button is toggled, and opens the navigator decorator.
     */
    private void showToolbars() {
        if (activity == null) {
            activity = getActivity();
        }

        // Without both values the buy layout keeps its current visibility; with both, visibility
        // follows isFavorite.
        if (bookInfo != null && skuDetails != null) {
            getBuyBookLayout().setVisibility(
                (bookInfo.isFavorite()) ? View.VISIBLE : View.GONE
            );
        }
        setPDFNavigatorVisibility(View.VISIBLE);
        updateShareButton();
        getToggleGroup().setOnCheckedChangeListener(toggleListener);
        getPageButton().toggle();
        openNavigator(-1);
    }

    private void updateBookmarkIcon(boolean isBookmarked) {
        int iconId = isBookmarked ? R.drawable.ic_bookmark_on :
            R.drawable.ic_bookmark_off;
        getBookmarksButton().setImageResource(iconId);
    }

    /**
     * With no descriptor the author text is left unchanged. initAuthorsText runs before
     * getAuthorsText so the text is prepared first.
     */
    private void bindBookInfo() {
        getTitleView().setText(bookInfo.getTitle());
        TextView authorView = findViewById(R.id.book_authors);
        BookDescriptorEntity descriptor = bookInfo.getDescriptor();
        if (descriptor == null) {
            return;
        }

        descriptor.initAuthorsText(MSReaderApp.getAppContext());
        authorView.setText(descriptor.getAuthorsText());
    }

    /**
     * Share is visible and clickable only for a media365 book. With no AdFailureListener activity
     * or no book entity, the button keeps its previous state.
     */
    private void updateShareButton() {
        if (activity == null) {
            activity = getActivity();
        }

        if (!(activity instanceof AdFailureListener)) {
            return;
        }
        basicBookInfo = ((AdFailureListener) activity).getBasicBookInfo();

        // Returning here can leave basicBookInfo null, which the share click checks.
        if (basicBookInfo == null || basicBookInfo.getBookInfoEntity() == null) {
            return;
        }

        boolean isMedia365 =
            basicBookInfo.getBookInfoEntity().getBookType() == BookInfoEntity.BookType.media365_book;

        if (isMedia365) {
            getShareButton().setOnClickListener(this);
        } else {
            getShareButton().setOnClickListener(null);
        }
        getShareButton().setVisibility(isMedia365 ? VISIBLE : GONE);
    }

    /**
     * Shared by search hits, not-found results and the timeout; removing callbacks keeps a pending
     * timeout from running afterwards.
     */
    private void hideProgress() {
        removeCallbacks(hideSearchRunnable);
        getProgressView().setVisibility(GONE);
        setPDFNavigatorVisibility(View.VISIBLE);
    }

    /**
     * The toolbar group is hidden while progress shows; tapping the progress view cancels the
     * search in onClick.
     */
    final void showProgress() {
        setPDFNavigatorVisibility(View.GONE);
        View progressView = getProgressView();
        progressView.setOnClickListener(this);
        progressView.setVisibility(VISIBLE);
    }

    /**
     * Same as clearSearchAndShowPanels except that the bottom panel is left as it is.
     */
    public void closeSearchPanel() {
        removeCallbacks(hideSearchRunnable);
        document.clearSearchResults();
        getSearchView().setVisibility(GONE);
        getTopPanel().setVisibility(VISIBLE);
        hideKeyboard();
    }

    /**
     * Empty text starts no search. Otherwise it searches forward from the current page, and the
     * timeout is queued after the request.
     */
    protected void searchNext() {
        String text = searchInput.getText().toString();
        if (text.length() == 0) {
            return;
        }
        document.findNext(text, document.getCurrentPageIndex());
        postDelayed(hideSearchRunnable, SEARCH_DELAY_MS);
    }

    /**
     * Same as searchNext, but searches backward from the current page.
     */
    protected void searchPrevious() {
        String text = searchInput.getText().toString();
        if (text.length() == 0) {
            return;
        }
        document.findPrevious(text, document.getCurrentPageIndex());
        postDelayed(hideSearchRunnable, SEARCH_DELAY_MS);
    }

    /**
     * A single instance, so removeCallbacks cancels exactly what postDelayed queued.
     */
    private final Runnable hideSearchRunnable = new SearchProgressRunnable(this);

    /**
     * Walks the ContextWrapper chain via base contexts. Activity is itself a ContextWrapper, so
     * the loop returns it when present, and returns null once a non-wrapper is reached.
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
     * These accessors look up the child by id inside the inflated layout on every call.
     */
    private ImageButton getBookmarksButton() {
        return (ImageButton) findViewById(R.id.btn_bookmark);
    }

    private View getBottomPanel() {
        return findViewById(R.id.bottomPanel);
    }

    private ToggleButton getBrightnessButton() {
        return findViewById(R.id.btn_brightness);
    }

    private Button getBuyBookButton() {
        return findViewById(R.id.btn_buy_book);
    }

    private View getBuyBookLayout() {
        return findViewById(R.id.buy_book_navigation_layout);
    }

    private Button getGoToPageButton() {
        return findViewById(R.id.btn_pdf_go_to);
    }

    private ImageButton getHideSearchButton() {
        return findViewById(R.id.hideResult);
    }

    private ImageButton getMoreButton() {
        return findViewById(R.id.btn_more);
    }

    private View getNavigatorContainer() {
        return findViewById(R.id.navigator_container);
    }

    private ImageButton getNextSearchButton() {
        return findViewById(R.id.nextResult);
    }

    private ToggleButton getPageButton() {
        return findViewById(R.id.btn_page);
    }

    private ImageButton getPrevSearchButton() {
        return findViewById(R.id.prevResult);
    }

    private View getProgressView() {
        return findViewById(R.id.progress_bar);
    }

    private View getSearchView() {
        return findViewById(R.id.searchPanel);
    }

    private Button getSettingsButton() {
        return findViewById(R.id.btn_settings);
    }

    private ImageButton getShareButton() {
        return findViewById(R.id.btn_share);
    }

    private Button getTOCButton() {
        return findViewById(R.id.btn_toc);
    }

    private TextView getTitleView() {
        return findViewById(R.id.book_title);
    }

    /**
     * The RadioGroup holding the toggles has the id bottom_panel, which is not the bottomPanel
     * view returned by getBottomPanel.
     */
    private RadioGroup getToggleGroup() {
        return findViewById(R.id.bottom_panel);
    }

    private View getTopPanel() {
        return findViewById(R.id.top_panel);
    }

    private boolean isCurrentPageBookmarked() {
        int currentPageIndex = document.getCurrentPageIndex();
        return document.isBookmarked(currentPageIndex);
    }

    /**
     * Flips the current page's bookmark and sets the icon from the computed value rather than
     * reading it back.
     */
    private void toggleBookmark() {
        boolean isCurrentPageBookmarked = isCurrentPageBookmarked();
        document.setBookmarked(document.getCurrentPageIndex(), !isCurrentPageBookmarked);
        updateBookmarkIcon(!isCurrentPageBookmarked);
    }

    /**
     * The context is cast to both DecoratorHost and Activity, so the host must be both.
     */
    private void openGoToLocation() {
        ((DecoratorHost) getContext()).showDecorator(
            new PDFGoToLocationUiDecorator((Activity) getContext(), document));
    }

    /**
     * A new navigator decorator is built each time and installed as listener so it hears document
     * events. It is shown directly, so decorator and decoratorIdentifier stay unchanged.
     */
    private void openNavigator(@IdRes int checkedId) {
        PDFNavigatorUiDecorator navigatorDecorator =
            new PDFNavigatorUiDecorator((Activity) getContext(), document, bookInfo);

        setOnDocumentLoadedListener(navigatorDecorator);
        ((DecoratorHost) getContext()).showDecorator(navigatorDecorator);
    }

    /**
     * Without a table of contents the host is told through TocUnavailableListener, so it must
     * implement that interface.
     */
    private void openToc() {
        if (document.getTOC() != null) {
            ((DecoratorHost) getContext()).showDecorator(
                new PDFTocUiDecorator((Activity) getContext(), document));
        } else {
            ((TocUnavailableListener) getContext()).onTocUnavailable();
        }
    }

    private void resetToolbarState() {
        // clearCheck runs while the listener is still attached, so it calls it with -1 and every
        // toggle goes unchecked; only then is the listener detached.
        getToggleGroup().clearCheck();
        getToggleGroup().setOnCheckedChangeListener(null);
        if (decorator != null) {
            decorator.hide();
            decorator = null;
        }
        decoratorIdentifier = null;
    }

    /**
     * The only place listener is assigned.
     */
    private void setOnDocumentLoadedListener(@Nullable ViewerListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when the visibility already matches, so bringToFront and hiding the keyboard
     * happen only on a real change.
     */
    private void setPDFNavigatorVisibility(int visibility) {
        final View navigator = getPanel();

        if (navigator.getVisibility() == visibility) {
            return;
        }

        navigator.setVisibility(visibility);
        navigator.bringToFront();

        if (visibility == GONE) {
            hideKeyboard();
        }
    }

    /**
     * The search panel is not counted, only the progress view and the toolbar group.
     */
    public boolean isAnyPanelVisible() {
        return getProgressView().getVisibility() == VISIBLE ||
            getPanel().getVisibility() == VISIBLE;
    }

    public boolean isSearchVisible() {
        return getSearchView().getVisibility() == VISIBLE;
    }

    /**
     * Ignored until the document is LOADED. With the group already visible it only swaps in the
     * search panel; otherwise the toolbars are shown as well.
     */
    public void openSearchMode() {
        if (document.getState() == DocumentState.LOADED) {
            if (getPanel().getVisibility() == View.VISIBLE) {
                showSearch();
            } else {
                openSearch();
            }
        }
    }

    public void toggleToolbars() {
        if (isAnyPanelVisible()) {
            dismissPanels();
        } else {
            showToolbars();
        }
    }

    /**
     * Builds the decorator from its identifier through the factory, then delegates.
     */
    private void openDecorator(DecoratorIdentifier decoratorIdentifier, @IdRes int checkedId) {
        openDecorator(decoratorIdentifier,
            AbstractViewerUiDecorator.createDecorator(decoratorIdentifier, getContext()), checkedId);
    }

    private void openDecorator(DecoratorIdentifier decoratorIdentifier, ViewerDecorator decorator, @IdRes int checkedId) {
        // A checkedId of zero or less always reopens. Example: brightness tapped twice with its
        // button id only rechecks the button the second time.
        if (this.decoratorIdentifier == decoratorIdentifier && checkedId > 0) {
            // Same decorator already shown: only check the toggle button
            ToggleButton toggleButton = findViewById(checkedId);
            toggleButton.setChecked(true);
            return;
        }

        // Only the navigator decorator keeps receiving document events.
        if (decoratorIdentifier != DecoratorIdentifier.NAVIGATOR_DECORATOR) {
            setOnDocumentLoadedListener(null);
        }

        if (checkedId > 0) {
            getToggleGroup().check(checkedId);
        }

        this.decoratorIdentifier = decoratorIdentifier;
        this.decorator = decorator;

        this.decorator.show();
    }

    /**
     * The toolbarsGroup view, which setPDFNavigatorVisibility treats as the navigator.
     */
    public View getPanel() {
        return findViewById(R.id.toolbarsGroup);
    }

    /**
     * A running search is cancelled, a visible group is hidden with toggles reset, and the
     * listener is always cleared.
     */
    public void dismissPanels() {
        if (getProgressView().getVisibility() == VISIBLE) {
            document.cancelSearch();
            getProgressView().setVisibility(GONE);
        }

        if (getPanel().getVisibility() == VISIBLE) {
            setPDFNavigatorVisibility(GONE);
            resetToolbarState();
        }
        setOnDocumentLoadedListener(null);
    }

    protected void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pdf_viewer_main_menu_layout, this);
        getNavigatorContainer().setOnClickListener(this);
        getPanel().setOnClickListener(this);
        // The bookmark preference is read once here; changes later do not reach the button until
        // the view is rebuilt.
        if (ViewerPreferences.isBookmarksHidden()) {
            getBookmarksButton().setVisibility(GONE);
            getBookmarksButton().setOnClickListener(null);
        } else {
            getBookmarksButton().setVisibility(View.VISIBLE);
            getBookmarksButton().setOnClickListener(this);
        }
        getMoreButton().setOnClickListener(this);
        getPageButton().setOnClickListener(this);
        getBrightnessButton().setOnClickListener(this);
        getTOCButton().setOnClickListener(this);
        getGoToPageButton().setOnClickListener(this);
        getSettingsButton().setOnClickListener(this);
        getNextSearchButton().setOnClickListener(this);
        getPrevSearchButton().setOnClickListener(this);
        getHideSearchButton().setOnClickListener(this);
        getProgressView().setOnClickListener(this);
        getBuyBookButton().setOnClickListener(this);

        searchInput = findViewById(R.id.searchView);
        // The keyboard's search action runs the same forward search as the next button.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchNext();
            }
            // Returning false leaves the default IME handling in place.
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click wired in init and updateShareButton by view id.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.hideResult:
                clearSearchAndShowPanels();
                break;
            case R.id.nextResult:
                hideKeyboard();
                searchNext();
                break;
            case R.id.prevResult:
                hideKeyboard();
                searchPrevious();
                break;
            case R.id.btn_bookmark:
                toggleBookmark();
                break;
            case R.id.btn_page:
                openNavigator(viewId);
                break;
            case R.id.toolbarsGroup:
                // A tap on the group's background closes the panels.
                dismissPanels();
                break;
            case R.id.progress_bar:
                // Tapping the progress view cancels the search and brings the toolbar group back.
                document.cancelSearch();
                v.setVisibility(GONE);
                setPDFNavigatorVisibility(VISIBLE);
                break;
            case R.id.btn_more:
                PopupMenu morePopupMenu = new PopupMenu(getContext(), v);
                morePopupMenu.getMenuInflater().inflate(R.menu.reading_exp_pdf_more_popup_menu,
                    morePopupMenu.getMenu());
                // The bookmarks item follows the same preference as the bookmark button.
                morePopupMenu
                    .getMenu()
                    .findItem(R.id.menu_item_bookmarks)
                    .setVisible(!ViewerPreferences.isBookmarksHidden());
                morePopupMenu.setOnMenuItemClickListener(item -> {
                    int id = item.getItemId();
                    switch (id) {
                        case R.id.menu_item_search:
                            showSearch();
                            return true;
                        case R.id.menu_item_bookmarks:
                            PDFViewerActivity.openBookmarks(getContext(), bookInfo);
                            dismissPanels();
                            return true;
                    }
                    return false;
                });
                morePopupMenu.show();
                break;
            case R.id.btn_settings:
                ((DecoratorHost) getContext()).showDecorator(
                    AbstractViewerUiDecorator
                        .createDecorator(
                            DecoratorIdentifier.PDF_SETTINGS_DECORATOR,
                            getContext()));
                dismissPanels();
                break;
            case R.id.btn_pdf_go_to:
                openGoToLocation();
                dismissPanels();
                break;
            case R.id.btn_toc:
                openToc();
                dismissPanels();
                break;
            case R.id.btn_brightness:
                AdsManager.ViewerEvents.onBrightnessOpened();
                // Goes through openDecorator, so a second tap on the same toggle only rechecks it.
                openDecorator(DecoratorIdentifier.BRIGHTNESS_SETTINGS_DECORATOR, viewId);
                break;
            case R.id.btn_share:
                // Uses the activity cached by showToolbars or updateShareButton.
                if (basicBookInfo != null) {
                    com.fenlerel.ubreader.common.domain.models.Media365BookInfo shared = basicBookInfo.getBookInfoEntity().getMedia365BookInfo();
                    com.fenlerel.ubreader.launcher.utils.ShareUtils.startShareIntent(activity, shared.getTitle(), shared.getShareURL());
                }
                dismissPanels();
                break;
            case R.id.btn_buy_book:
                if (activity == null) {
                    activity = getActivity();
                }
                // Panels close only when the activity can handle the purchase.
                if (activity instanceof PurchaseListener) {
                    ((PurchaseListener) activity).openUnlockOrSubscribe(false);
                    dismissPanels();
                }
                break;
            default:
                break;
        }
    }

    /** A search that found nothing in time: its progress goes away and the navigator comes back. */
    static class SearchProgressRunnable implements Runnable {
        /**
         * Holds the view so the runnable can reach its private hideProgress.
         */
        private final UBPDFViewGroup group;

        SearchProgressRunnable(UBPDFViewGroup group) {
            this.group = group;
        }

        @Override
        public void run() {
            // Hides the progress when the search delay runs out.
            group.hideProgress();
        }
    }

    /** The bottom panel's toggles act as one group: the checked one stays on, the others go off. */
    static class ToggleGroupCheckedListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * Holds the view the listener belongs to.
         */
        private final UBPDFViewGroup group;

        ToggleGroupCheckedListener(UBPDFViewGroup group) {
            this.group = group;
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Each ToggleButton child ends up checked only when its id equals checkedId; -1
            // unchecks all of them, and other children are left untouched.
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                View child = radioGroup.getChildAt(i);
                if (child instanceof ToggleButton) {
                    ((ToggleButton) child).setChecked(child.getId() == checkedId);
                }
            }
        }
    }
}
