/*
 * Shows a dictionary popup for the text the user selects in the viewer. A TextSelectionEvent from
 * the EventBus supplies the page hit and the layout geometry; onEvent unregisters this decorator,
 * stores the text and size, and calls lookUpSelection. lookUpSelection asks the current dictionary
 * for a definition over a service connection and shows a progress layout meanwhile. The dictionary
 * answers through showDefinition, which switches to the definition layout or the no-dictionary
 * layout and closes the connection. Every layout switch goes through showView on the UI thread,
 * which records the state in decoratorViewId, resizes the view in its FrameLayout parent and
 * rewires the buttons. A separate list overlay, filled by DictionaryLoader, lets the user pick a
 * dictionary, and hide tears down the overlay, the connection and two of the subscriptions.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.ScrollView;

import com.fenlerel.msrmsdk.Selection;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.core.events.EventSubscriber;
import com.fenlerel.ubreader.ui.viewer.ViewerActivity;
import com.fenlerel.ubreader.ui.viewer.decorator.layout.LayoutHolder.LayoutInfo;
import com.fenlerel.ubreader.ui.viewer.dictionary.ClearSelectionEvent;
import com.fenlerel.ubreader.ui.viewer.dictionary.DictionaryListAdapter;
import com.fenlerel.ubreader.ui.viewer.dictionary.DictionaryLoader;
import com.fenlerel.ubreader.ui.viewer.dictionary.DictionaryLoader.Dictionary;
import com.fenlerel.ubreader.ui.viewer.dictionary.DictionaryLoader.DictionaryLookupListener;
import com.fenlerel.ubreader.ui.viewer.dictionary.DictionaryManager;
import com.fenlerel.ubreader.ui.viewer.dictionary.DictionaryResetEvent;
import com.fenlerel.ubreader.ui.viewer.dictionary.DictionarySettings;
import com.fenlerel.ubreader.ui.viewer.dictionary.TextSelectionEvent;
import com.fenlerel.ubreader.ui.viewer.page.PageHit;
import com.fenlerel.ubreader.ui.viewer.preferences.ViewerPreferences;
import com.fenlerel.ubreader_west.R;

import core.text.util.SelectionText;

import java.util.ArrayList;
import java.util.List;

/**
 * Ui decorator displaying dictionary UI
 *
 */
public class DictionaryUiDecorator extends AbstractViewerUiDecorator<Activity> implements View.OnClickListener,
        DictionaryLookupListener, AdapterView.OnItemClickListener, EventSubscriber<TextSelectionEvent> {
    /**
     * The id of the view containing the dictionary dialogs.
     */
    private static final int DUMMY_VIEW_LAYOUT = R.layout.dummy_view;
    /**
     * Each layout id here also serves as the state value kept in decoratorViewId, matched in
     * showView and registerClickListeners.
     */
    private static final int DICT_PROGRESS_LAYOUT = R.layout.viewer_dict_progress;
    private static final int DICT_LAYOUT = R.layout.viewer_dict_layout;
    private static final int NO_DICT_LAYOUT = R.layout.viewer_no_dict_layout;
    private static final int DICT_LIST_DIALOG_LAYOUT = R.layout.dictionary_list_dialog;
    /**
     * Upper bounds for the definition area, 300 dp wide and 120 dp high converted to pixels;
     * getDimensions clamps the space around the selection to them.
     */
    private static final int maxWidth = MSReaderApp.dpToPx(300);
    private static final int maxHeight = MSReaderApp.dpToPx(120);
    /** The decorator view id identifying the layout to be displayed */
    private int decoratorViewId = DICT_PROGRESS_LAYOUT;
    /**
     * Dictionaries last passed to showDictList; populateDictList builds one list row from each of
     * them.
     */
    private List<Dictionary> dictionaries;
    private ListView dictListView;
    /**
     * Dictionary used for look-ups; hasDictService treats null as no dictionary, and onItemClick
     * resets it from DictionaryManager after a new name is saved.
     */
    private Dictionary currentDictionary = DictionaryManager.getDefaultDictionary();
    /** The dictionary service connection */
    private ServiceConnection dictServiceConnection;
    /**
     * Selection geometry from the last TextSelectionEvent; when it is null, applyGravity falls
     * back to TOP and showView skips the top margin.
     */
    private LayoutInfo layoutInfo;
    /**
     * Holds {width, height} from getDimensions and sizes the look-up, the DICT_LAYOUT width and
     * the scroll view height; it stays null until an event brings layout info.
     */
    private int[] dimensions;
    private PageHit selectionSource;
    /**
     * Trimmed selected text; clearSelection sets it to null, which stops onItemClick from starting
     * a new look-up.
     */
    private String selectedText;
    /**
     * Dictionary list overlay in the activity content; it is non-null only while shown, so
     * showDictList reuses it and removeDictView detaches it.
     */
    private View dictDialogView;
    /**
     * Kept in fields so that hide can unregister the same instances the constructor registered.
     */
    private final EventSubscriber<DictionaryResetEvent> dictListener;
    private final EventSubscriber<ClearSelectionEvent> selectionListener;

    /**
     * Registers three subscriptions; this decorator handles text selections itself, and the two
     * helper subscribers forward resets and clears to it.
     */
    public DictionaryUiDecorator(ViewerActivity context) {
        super(context);
        EventBus.register(TextSelectionEvent.class, this);
        dictListener = new DictionaryResetSubscriber(this);
        EventBus.register(DictionaryResetEvent.class, dictListener);
        selectionListener = new ClearSelectionSubscriber(this);
        EventBus.register(ClearSelectionEvent.class, selectionListener);
    }

    /**
     * Show view with <code>idView</code> on the UI thread.
     *
     * @param idView
     *            The id of the view to be shown.
     */
    private void showView(final int idView) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored before the switch because registerClickListeners, reached through
                // onDecoratorViewChanged at the end, chooses its buttons by this value.
                decoratorViewId = idView;

                // Wrap-content size is the default; the cases below adjust or replace it.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                switch (decoratorViewId) {
                    case DICT_PROGRESS_LAYOUT:
                        applyGravity(params);
                        break;
                    case DUMMY_VIEW_LAYOUT:
                        // The empty state fills the parent.
                        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        break;
                    case DICT_LAYOUT:
                        applyGravity(params);
                        // The definition layout is exactly as wide as the computed width, so
                        // dimensions must already be set by updateSelection.
                        params.width = dimensions[0];
                        break;
                    case NO_DICT_LAYOUT: //set params and inflate
                        // When the selection lies in the top half, the view is pushed down by
                        // bottom minus y; for example, y 200 and bottom 260 give a 60 px top
                        // margin. Otherwise the margin is 0.
                        int topOffset = layoutInfo != null && layoutInfo.isTopHalf()
                                ? (layoutInfo.getBottom() - layoutInfo.getY())
                                : 0;
                        params.setMargins(0, topOffset, 0, 0);
                        // Only this state rebuilds the root view before the layout update.
                        inflateRootView();
                        break;
                }
                // The cast requires the decorator view's parent to be a FrameLayout; the new
                // params replace the old ones in place.
                FrameLayout parent = (FrameLayout) getParentView().getParent();
                parent.updateViewLayout(getParentView(), params);
                onDecoratorViewChanged();
            }
        });
    }

    /**
     * Register click listeners for the dictionary dialogs, if in theirs state.
     */
    final void registerClickListeners() {
        // Only the definition and no-dictionary layouts have buttons, and their ids must exist in
        // the layout inflated at that moment; other states register nothing.
        switch (decoratorViewId) {
            case DICT_LAYOUT: {
                findViewById(R.id.btn_definition).setOnClickListener(this);
                findViewById(R.id.btn_settings).setOnClickListener(this);
                break;
            }
            case NO_DICT_LAYOUT: {
                findViewById(R.id.btn_select_dict).setOnClickListener(this);
                findViewById(R.id.btn_cancel).setOnClickListener(this);
                break;
            }
        }
    }

    /**
     * Disconnect from the dictionary service
     */
    private void disconnectDictService() {
        // The connection field is cleared even when no dictionary is set, so that lookUpSelection
        // can test it for null afterwards.
        if (dictServiceConnection != null) {
            if (hasDictService()) {
                currentDictionary.disconnect(mContext, dictServiceConnection);
            }
            dictServiceConnection = null;
        }
    }

    /**
     * @return true if a dictionary is selected.
     */
    private boolean hasDictService() {
        return currentDictionary != null;
    }

    /**
     * Remove the dictionary list
     */
    private void removeDictView() {
        // Does nothing when no list is shown. Otherwise it marks the list hidden in the settings,
        // hides the overlay and detaches it from its parent.
        if (dictDialogView != null) {
            DictionarySettings.setDictListShown(false);
            dictDialogView.setVisibility(View.GONE);
            ViewParent parent = dictDialogView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(dictDialogView);
            }
            dictDialogView = null;
        }
    }

    /**
     * Builds a "no dictionary" row with no Dictionary, one row for each dictionary, then an
     * add-more row; two dictionaries give four rows. The first row's null dictionary is what
     * onItemClick reads as clearing the choice.
     */
    private void populateDictList() {
        List<DictionaryItem> dictItems = new ArrayList<DictionaryItem>();
        dictItems.add(new DictionaryItem(DictionaryItem.TYPE_DICTIONARY, mContext.getString(R.string.no_dict)));
        for (Dictionary dict : dictionaries) {
            dictItems.add(new DictionaryItem(DictionaryItem.TYPE_DICTIONARY, dict.getName(), dict));
        }
        dictItems.add(new DictionaryItem(DictionaryItem.TYPE_ADD_MORE, mContext.getString(R.string.add_more)));
        DictionaryListAdapter adapter = new DictionaryListAdapter(mContext, dictItems);
        dictListView.setAdapter(adapter);
        dictListView.setItemsCanFocus(true);
    }

    /**
     * Shows the dictionary list.
     *
     * @param dicts The list of available dictionaries.
     */
    final void showDictList(List<Dictionary> dicts) {
        dictionaries = dicts;

        if (dictDialogView == null) {
            // The overlay is inflated and added only once and then reused on later calls.
            dictDialogView = inflater.inflate(DICT_LIST_DIALOG_LAYOUT, null, false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContext.addContentView(dictDialogView, params);
        }
        // Looked up again on each call because the overlay may be a reused one.
        dictListView = (ListView) dictDialogView.findViewById(R.id.list);
        DictionarySettings.setDictListShown(true);
        populateDictList();
        dictListView.setOnItemClickListener(this);
        dictDialogView.findViewById(R.id.dict_list_outer).setOnClickListener(this);
    }

    /**
     * Opens the dialog displaying the list of available dictionaries
     */
    private void openDictSelection() {
        // The list arrives later through DictionaryListCallback, which calls showDictList.
        DictionaryLoader
                .loadDictionaries(mContext, new DictionaryListCallback(this));
    }

    private void openDefinition() {
        DictionaryManager.openDefinition(mContext, currentDictionary, selectedText);
    }

    /**
     * Get maximum allowed width and height
     *
     * @return Array containing width and height
     */
    private int[] getDimensions() {
        // Width is the selection rect less padding on both sides. Height is the rect less five
        // paddings and the button row. Each is capped by maxWidth or maxHeight; for example, a 500
        // by 400 rect with 10 px padding and 48 px buttons gives 480 by 302 before capping.
        Rect rect = layoutInfo.getRect();

        Resources res = mContext.getResources();
        int buttonsHeight = res.getDimensionPixelSize(R.dimen.dict_buttons_height);
        int padding = res.getDimensionPixelSize(R.dimen.decorator_view_padding);

        int availableWidth = rect.right - rect.left - (padding * 2);
        int availableHeight = rect.bottom - rect.top - (padding * 5) - buttonsHeight;

        availableWidth = Math.min(maxWidth, availableWidth);
        availableHeight = Math.min(availableHeight, maxHeight);

        return new int[] {availableWidth, availableHeight};
    }

    private String getSelectedText() {
        Selection selection = selectionSource.getSelection();
        // Extracts the text from the selection's first position to its end position and trims
        // surrounding whitespace.
        return SelectionText.extractText(selection.getFirst(), selection.getEnd()).trim();
    }

    /**
     * Initiates a dictionary lookup of the selected text.
     */
    final void lookUpSelection() {
        // Closing any earlier connection first keeps at most one look-up pending. If no dictionary
        // is set, or lookUp returns null, the no-dictionary layout replaces the progress layout.
        disconnectDictService();
        if (hasDictService()) {
            showView(DICT_PROGRESS_LAYOUT);
            int colorTheme = ViewerPreferences.getColorScheme(mContext);
            // The dictionary replies through this decorator's DictionaryLookupListener methods,
            // such as showDefinition; dimensions must be non-null here.
            dictServiceConnection = currentDictionary.lookUp(mContext, selectedText, dimensions[0],
                    dimensions[1], colorTheme, this);
        }
        if (dictServiceConnection == null) {
            showView(NO_DICT_LAYOUT);
        }
    }

    /**
     * Changes the state only, with no layout update and no listener wiring.
     */
    final void setDecoratorViewId(int viewId) {
        decoratorViewId = viewId;
    }

    @Override
    public void clearSelection() {
        // Returns to the empty full-size layout and forgets the text, so a later dictionary choice
        // does not look it up.
        showView(DUMMY_VIEW_LAYOUT);
        selectedText = null;
    }

    @Override
    protected void create() {
        // Starts in the empty state, added to the activity at full width and wrap-content height.
        setDecoratorViewId(DUMMY_VIEW_LAYOUT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mContext.addContentView(getParentView(), params);
    }

    @Override
    protected int getDecoratorViewId() {
        return decoratorViewId;
    }

    @Override
    public void hide() {
        super.hide();
        // The dictionary is marked inactive and the list overlay and viewer overlay are cleared
        // before the service connection is closed.
        DictionarySettings.setDictionaryActive(false);
        removeDictView();
        ((ViewerActivity) mContext).getViewerOverlay().clear();
        disconnectDictService();

        // The selection subscription was already dropped in onEvent, so only the two helper
        // subscribers are removed here.
        EventBus.unregister(selectionListener);
        EventBus.unregister(dictListener);
    }

    @Override
    public void onClick(View v) {
        // The select-dictionary and settings buttons both open the list, and a tap outside the
        // list closes only the list.
        switch (v.getId()) {
            case R.id.btn_definition: {
                openDefinition();
                break;
            }
            case R.id.btn_select_dict:
            case R.id.btn_settings: {
                openDictSelection();
                break;
            }
            case R.id.btn_cancel: {
                hide();
                break;
            }
            case R.id.dict_list_outer: {
                removeDictView();
                break;
            }
        }
    }

    @Override
    public void onDictionaryReset() {
    }

    @Override
    public void onError() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The row is read from dictListView's adapter rather than from the parent argument.
        DictionaryItem item = (DictionaryItem) dictListView.getAdapter().getItem(position);
        switch (item.getType()) {
            case DictionaryItem.TYPE_DICTIONARY: {
                String selectedName = null;
                if (item.getDictionary() != null) {
                    selectedName = item.getDictionary().toString();
                }
                String existingName = DictionarySettings.getSavedDictionaryName();
                // Acts only when the choice differs from the saved name. Picking "no dictionary"
                // with nothing saved, or the saved dictionary again, does nothing and leaves the
                // list open. Picking "no dictionary" when a name is saved stores null and hides
                // the decorator.
                if (((selectedName != null) || (existingName != null))
                        && ((selectedName == null) || !selectedName.equals(existingName))) {
                    DictionarySettings.saveDictionaryName(selectedName);
                    if (selectedName != null) {
                        // After the name is saved, the dictionary is taken from
                        // DictionaryManager.getDefaultDictionary, not from the clicked item.
                        currentDictionary = DictionaryManager.getDefaultDictionary();

                        if (selectedText != null) {
                            lookUpSelection();
                        }
                        removeDictView();
                    } else {
                        hide();
                    }
                }
                break;
            }
            case DictionaryItem.TYPE_ADD_MORE: {
                // Leaves the list open while DictionaryManager handles adding more dictionaries.
                DictionaryManager.openAddMoreDictionaries(mContext);
                break;
            }
        }
    }

    /**
     * selectionSource and layoutInfo are always overwritten, while selectedText and dimensions
     * keep their old values when the matching part of the event is null.
     */
    final void updateSelection(TextSelectionEvent event) {
        selectionSource = event.getPageHit();
        if (selectionSource != null) {
            selectedText = getSelectedText();
        }

        layoutInfo = event.getLayoutInfo();
        if (layoutInfo != null) {
            dimensions = getDimensions();
        }
    }

    private void applyGravity(FrameLayout.LayoutParams params) {
        // With no geometry the view goes to the top. Otherwise it goes to the top for a top-half
        // selection and to the bottom for the rest.
        if (layoutInfo == null) {
            params.gravity = Gravity.TOP;
        } else {
            params.gravity = layoutInfo.isTopHalf()
                    ? Gravity.TOP
                    : Gravity.BOTTOM;
        }
    }

    /**
     * Inflate the dictionary definition within <code>parentView</code>.
     *
     * @param parentView The parent of the dictionary UI decorator view.
     * @param views The layout to be inflated as the dictionary definition.
     */
    private void inflateDefinition(View parentView, RemoteViews views) {
        // Swaps the placeholder image in the scroll view for the applied RemoteViews content. The
        // scroll view gets the look-up height while the content is applied and is reset to wrap
        // content afterwards. The applied root must be a LinearLayout whose second child is an
        // ImageView.
        LinearLayout dictLayout = (LinearLayout) parentView.findViewById(R.id.dict_layout);
        ImageView pub = (ImageView) dictLayout.findViewById(R.id.dict_definition);
        ScrollView scrollView = (ScrollView) dictLayout.findViewById(R.id.scroll_view);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dimensions[1]);
        scrollView.setLayoutParams(params);

        scrollView.removeView(pub);
        // Applied against the application context with the scroll view as parent, then
        // left-aligned and added in the placeholder's place.
        View view = views.apply(mContext.getApplicationContext(), scrollView);
        ImageView image = (ImageView) ((LinearLayout) view).getChildAt(1);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT;
        image.setLayoutParams(lp);
        scrollView.addView(view);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT;
        scrollView.setLayoutParams(params);
        // Marks the layout for a new measure pass after its children changed.
        dictLayout.forceLayout();
    }

    @Override
    public void showDefinition(RemoteViews definition) {
        if (definition == null) {
            //no definition found
            showView(NO_DICT_LAYOUT);
        } else { //definition found
            showView(DICT_LAYOUT);
            inflateDefinition(getParentView(), definition);
        }
        // The answer has arrived, so the connection is closed whether or not a definition was
        // found.
        disconnectDictService();
    }

    @Override
    public void onEvent(TextSelectionEvent event) {
        // Only the first selection event reaches this decorator, because the subscription is
        // dropped here.
        EventBus.unregister(this);

        updateSelection(event);

        // The no-dictionary state is set before the look-up, which then switches to progress or
        // stays here.
        setDecoratorViewId(NO_DICT_LAYOUT);
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        applyGravity(mParams);
        // Without a dictionary the look-up shows NO_DICT_LAYOUT, which offers to choose one.
        lookUpSelection();
    }

    /**
     * Class representing a dictionary or the add more item from the dictionary
     * list.
     */
    public static class DictionaryItem {
        /**
         * Row kinds; TYPE_DICTIONARY also covers the "no dictionary" row, whose dictionary is
         * null.
         */
        public static final int TYPE_DICTIONARY = 1;
        public static final int TYPE_ADD_MORE = 2;
        private final int type;
        private final String title;
        /**
         * Null for the "no dictionary" and add-more rows, which use the two-argument constructor.
         */
        private Dictionary dictionary;

        public DictionaryItem(final int type, final String title) {
            this.type = type;
            this.title = title;
        }

        public Dictionary getDictionary() {
            return dictionary;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public DictionaryItem(final int type, final String title, final Dictionary dict) {
            this(type, title);
            dictionary = dict;
        }
    }

    /** The layout of the current view is inflated again. */
    private void inflateRootView() {
        // Clears the current children; getParentView is called only for its effect, and its result
        // is ignored.
        removeAllViews();
        getParentView();
    }

    /** The shown view's buttons are wired. */
    private void onDecoratorViewChanged() {
        registerClickListeners();
    }

    /** The dictionaries found are listed. */
    static class DictionaryListCallback implements DictionaryLoader.DictionaryListListener {
        private final DictionaryUiDecorator decorator;

        DictionaryListCallback(DictionaryUiDecorator decorator) {
            this.decorator = decorator;
        }

        @Override
        public void onDictionariesLoaded(List<Dictionary> dictionaries) {
            decorator.showDictList(dictionaries);
        }
    }

    /** Another dictionary was chosen. */
    static class DictionaryResetSubscriber implements EventSubscriber<DictionaryResetEvent> {
        private final DictionaryUiDecorator decorator;

        DictionaryResetSubscriber(DictionaryUiDecorator decorator) {
            this.decorator = decorator;
        }

        @Override
        public void onEvent(DictionaryResetEvent event) {
            // Forwards a dictionary reset to the decorator.
            decorator.onDictionaryReset();
        }
    }

    /** The page's selection was cleared: so is the looked-up text. */
    static class ClearSelectionSubscriber implements EventSubscriber<ClearSelectionEvent> {
        private final DictionaryUiDecorator decorator;

        ClearSelectionSubscriber(DictionaryUiDecorator decorator) {
            this.decorator = decorator;
        }

        @Override
        public void onEvent(ClearSelectionEvent event) {
            // A cleared page selection returns the decorator to its empty state.
            decorator.clearSelection();
        }
    }
}
