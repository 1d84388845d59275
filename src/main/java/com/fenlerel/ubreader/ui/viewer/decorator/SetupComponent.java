/*
 * Builds and runs the viewer's settings list. On construction it reads the current preferences
 * into a fixed sequence of SetupItem rows and binds them to the screen's ListView through
 * SetupAdapter; after that it reacts to row taps. Each row carries an action id, a layout, a view
 * type and an optional text value, and onItemClick dispatches on the id to open a dialog or flip a
 * checkbox. Dialog listeners write the chosen value both to the preferences and to the row, then
 * ask the adapter to redraw. EPUB mode adds page turning, colour, TOC and text selection rows; PDF
 * mode keeps only orientation and volume keys.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.common.dialogs.PageAnimationDialog;
import com.fenlerel.ubreader.common.dialogs.ResetColorsDialog;
import com.fenlerel.ubreader.common.utils.StringHelper;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.features.AppBuildProperties;
import com.fenlerel.ubreader.ui.viewer.animation.AnimationPreferences;
import com.fenlerel.ubreader.ui.viewer.animation.PageAnimationEvent;
import com.fenlerel.ubreader.ui.viewer.animation.PageTurnAnimation;
import com.fenlerel.ubreader.ui.viewer.orientation.OrientationSaver;
import com.fenlerel.ubreader.ui.viewer.preferences.ColorPreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.NightModePreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.OrientationPreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.TocPreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.ViewerPreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.VolumeKeysPreferences;
import com.fenlerel.ubreader_west.R;
import com.fenlerel.ui.dialog.ConfirmDialogBuilder;

import java.util.ArrayList;

/**
 * Component that manages Viewer's setting screen
 */
public class SetupComponent implements View.OnClickListener,
        AdapterView.OnItemClickListener, ResetColorsDialog.OnColorsResetListener {
    /**
     * Set once by buildItems during construction, and always a SetupAdapter. onItemClick casts it
     * back, and the dialog listeners call notifyDataSetChanged on it to redraw a changed row.
     */
    BaseAdapter adapter;
    /**
     * Row action ids, numbered 0 to 9 in this order. SECTION_ID is shared by every section header,
     * so only the other ids each name a single row that onItemClick can dispatch on.
     */
    private static final int SECTION_ID = 0;
    private static final int ORIENTATION_ID = SECTION_ID + 1;
    private static final int PAGE_ANIMATION_ID = ORIENTATION_ID + 1;
    private static final int NOTE_COLOR_ID = PAGE_ANIMATION_ID + 1;
    private static final int HIGHLIGHT_COLOR_ID = NOTE_COLOR_ID + 1;
    private static final int DICT_TEXT_COLOR_ID = HIGHLIGHT_COLOR_ID + 1;
    private static final int RESET_COLORS_ID = DICT_TEXT_COLOR_ID + 1;
    private static final int TOC_ID = RESET_COLORS_ID + 1;
    private static final int VIBRATE_ID = TOC_ID + 1;
    private static final int VOLUME_KEYS_ID = VIBRATE_ID + 1;
    /**
     * View types 0 to 4, matching the 5 returned by getViewTypeCount. Each type is always built
     * with the same layout, so a recycled row view fits any row it is reused for.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_SPINNER = 1;
    private static final int TYPE_COLOR = 2;
    private static final int TYPE_RESET = 3;
    private static final int TYPE_CHECKBOX = 4;
    private final Activity activity;
    private final View parentView;
    private final ViewerType viewerType;

    public enum ViewerType {
        EPUB, PDF;
    }

    private OnHideListener hideListener;
    /**
     * Kept so that onColorsReset can update these rows in place. Each is set only when buildItems
     * adds its row, so all three are null in PDF mode. The note and highlight rows are also null
     * when their conditions fail.
     */
    private SetupItem noteColorItem;
    private SetupItem highlightColorItem;
    private SetupItem dictTextColorItem;

    public interface OnHideListener {
        void onHide();
    }

    public OnHideListener getHideListener() {
        return hideListener;
    }

    public SetupComponent(Activity activity, View parent, ViewerType viewerType) {
        this(activity, parent, true, viewerType);
    }

    /**
     * With isView true, the parent view is laid over the activity at full size; otherwise the
     * caller must already have placed it. The list is built last, so it shows the preference
     * values as they were at construction time.
     */
    public SetupComponent(Activity activity, View parent, boolean isView,
                          ViewerType viewerType) {
        this.activity = activity;
        this.parentView = parent;
        this.viewerType = viewerType;

        if (isView) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(parent, params);
        }

        // Registering a click listener makes the main layout clickable, so taps on empty space are
        // consumed here, and onClick does nothing with them.
        parent.findViewById(R.id.mainLayout).setOnClickListener(this);

        setupList();
    }

    public void setHideListener(OnHideListener listener) {
        hideListener = listener;
    }

    public void hideTitle() {
        parentView.findViewById(R.id.title).setVisibility(View.GONE);
    }

    /**
     * The parent view must contain a ListView with the platform's list id, and this component
     * becomes that list's item click handler.
     */
    private void setupList() {
        buildItems();

        ListView listView = (ListView) parentView.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * The chosen animation is applied by PageAnimationClickListener, which also updates this row.
     */
    private void showPageAnimationDialog(final SetupItem item) {
        PageAnimationDialog animationDialog = new PageAnimationDialog(activity);
        animationDialog.setTitle(R.string.lbl_page_animation);
        animationDialog.setListener(new PageAnimationClickListener(this, item));

        animationDialog.show();
    }

    /**
     * Rows are added in display order, so moving an addItem call moves the row on screen. Strings
     * come from the application context rather than from the activity.
     */
    private void buildItems() {
        Context context = MSReaderApp.getAppContext();

        SetupAdapter items = new SetupAdapter();

        String sTitle = context.getString(R.string.lbl_setting_appearance)
                .toUpperCase();
        items.addItem(new SetupItem(SECTION_ID,
                R.layout.viewer_settings_section_layout, TYPE_SECTION, sTitle));

        // Spinner rows show the enum's toString as their value text.
        Enum option = OrientationPreferences
                .getOrientationOption();
        String viewerOrientationSettings = context
                .getString(R.string.viewer_orientation_settings);
        String appearanceSettingView = context
                .getString(R.string.lbl_desc_setting_appearance);
        items.addItem(new SetupItem(ORIENTATION_ID,
                R.layout.viewer_settings_spinner_layout, TYPE_SPINNER,
                viewerOrientationSettings, appearanceSettingView, option
                .toString()));

        String sVolume = context.getString(R.string.lbl_volume_keys);
        String sVolumeDesc = context.getString(R.string.lbl_volume_keys_info);
        // Checkbox rows hold "1" or "0" as their value. getView and onItemClick read it back with
        // getIntValue, so any other string would throw NumberFormatException.
        int volumeEnabled = VolumeKeysPreferences.isVolumeKeysEnabled() ? 1 : 0;
        items.addItem(new SetupItem(VOLUME_KEYS_ID,
                R.layout.viewer_settings_checkbox_layout, TYPE_CHECKBOX,
                sVolume, sVolumeDesc, String.valueOf(volumeEnabled)));

        // Everything below is EPUB only, so a PDF list ends after the volume keys row.
        if (viewerType == ViewerType.EPUB) {
            String sPageTurning = context
                    .getString(R.string.lbl_setting_page_turning).toUpperCase();
            items.addItem(new SetupItem(SECTION_ID,
                    R.layout.viewer_settings_section_layout, TYPE_SECTION,
                    sPageTurning));

            Enum pageAnimationSettings = AnimationPreferences
                    .getAnimation();
            // No title or status is passed, so bindText hides those views if the layout has them,
            // and only the animation name shows.
            items.addItem(new SetupItem(PAGE_ANIMATION_ID,
                    R.layout.viewer_settings_spinner_layout, TYPE_SPINNER,
                    null, null, pageAnimationSettings.toString()));

            String sColors = context.getString(R.string.lbl_setting_colors)
                    .toUpperCase();
            items.addItem(new SetupItem(SECTION_ID,
                    R.layout.viewer_settings_section_layout, TYPE_SECTION,
                    sColors));

            // The note colour row needs notes enabled in the build and night mode off.
            // onColorsReset repeats this test, so it touches the row only when it was created.
            if (AppBuildProperties.getInstance().isNotesEnabled()
                    && !NightModePreferences.isNightMode()) {
                String sNoteColor = context.getString(R.string.lbl_note_color);
                // Colours are stored as the decimal string of the ARGB int. An opaque colour,
                // whose alpha byte is 0xFF, therefore shows as a negative number, such as -65536
                // for 0xFFFF0000.
                String sNoteColorValue = String.valueOf(ColorPreferences
                        .getNoteColor(context));
                noteColorItem = new SetupItem(NOTE_COLOR_ID,
                        R.layout.viewer_settings_color_layout, TYPE_COLOR,
                        sNoteColor, null, sNoteColorValue);
                items.addItem(noteColorItem);
            }

            if (!NightModePreferences.isNightMode()) {
                String sHighlightColor = context
                        .getString(R.string.lbl_highlight_color);
                String sHighlightColorValue = String.valueOf(ColorPreferences
                        .getHighlightColor(context));
                highlightColorItem = new SetupItem(HIGHLIGHT_COLOR_ID,
                        R.layout.viewer_settings_color_layout, TYPE_COLOR,
                        sHighlightColor, null, sHighlightColorValue);
                items.addItem(highlightColorItem);
            }

            // The dictionary text colour row is added to every EPUB list, whatever the night mode.
            String sDictTextColor = context
                    .getString(R.string.lbl_dict_text_color);
            String sDictTextColorValue = String.valueOf(ColorPreferences
                    .getDictTextColor(context));

            dictTextColorItem = new SetupItem(DICT_TEXT_COLOR_ID,
                    R.layout.viewer_settings_color_layout, TYPE_COLOR,
                    sDictTextColor, null, sDictTextColorValue);
            items.addItem(dictTextColorItem);

            String sResetColors = context.getString(R.string.lbl_reset_colors);
            String sResetColorsDesc = context
                    .getString(R.string.lbl_reset_colors_hint);
            items.addItem(new SetupItem(RESET_COLORS_ID,
                    R.layout.viewer_settings_layout, TYPE_RESET, sResetColors,
                    sResetColorsDesc));

            String sToc = context.getString(R.string.table_of_contents)
                    .toUpperCase();
            items.addItem(new SetupItem(SECTION_ID,
                    R.layout.viewer_settings_section_layout, TYPE_SECTION, sToc));

            String sTocOn = context.getString(R.string.lbl_show_table_of_contents);
            String sTocDescription = context.getString(R.string.lbl_settings_show_toc);
            int isTocEnabled = TocPreferences.isTocEnabled() ? 1 : 0;
            items.addItem(new SetupItem(TOC_ID, R.layout.viewer_settings_checkbox_layout, TYPE_CHECKBOX, sTocOn, sTocDescription, String.valueOf(isTocEnabled)));

            String sVibrate = context.getString(R.string.title_text_selection_settings).toUpperCase();
            items.addItem(new SetupItem(SECTION_ID, R.layout.viewer_settings_section_layout, TYPE_SECTION, sVibrate));

            String sVibrateTitle = context.getString(R.string.title_vibrate_on_text_selection);
            String sVibrateDescription = context.getString(R.string.desc_vibrate_on_text_selection);
            int isVibrateEnabled = ViewerPreferences.isVibrateEnabled() ? 1 : 0;
            items.addItem(new SetupItem(VIBRATE_ID, R.layout.viewer_settings_checkbox_layout, TYPE_CHECKBOX, sVibrateTitle, sVibrateDescription, String.valueOf(isVibrateEnabled)));
        }

        adapter = items;
    }

    /**
     * This component is the dialog's listener, so a confirmed reset arrives in onColorsReset.
     */
    private void showResetColorsDialog() {
        ResetColorsDialog dialog = new ResetColorsDialog(activity);
        dialog.setListener(this);

        dialog.show();

    }

    /**
     * Each colour goes back to its resource default, both in the row and in the preferences, under
     * the same conditions buildItems used to add the row. The reset row exists only in EPUB mode,
     * where dictTextColorItem is always set.
     */
    @Override
    public void onColorsReset() {
        // Set default colors from resources and refresh the list.
        if (AppBuildProperties.getInstance().isNotesEnabled()
                && !NightModePreferences.isNightMode()) {
            int noteColor = activity.getResources().getColor(
                    R.color.note_color);
            String newColor = String.valueOf(noteColor);
            noteColorItem.setValue(newColor);
            ColorPreferences.setNoteColor(noteColor);
        }

        if (!NightModePreferences.isNightMode()) {
            int highlightColor = activity.getResources().getColor(
                    R.color.highlight_color);
            String newColor = String.valueOf(highlightColor);
            highlightColorItem.setValue(newColor);
            ColorPreferences.setHighlightColor(highlightColor);
        }

        int dictTextColor = activity.getResources().getColor(
                R.color.dict_text_color);
        String newColor = String.valueOf(dictTextColor);
        dictTextColorItem.setValue(newColor);
        ColorPreferences.setDictTextColor(dictTextColor);

        // A single notify redraws all swatches after the updates above.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.mainLayout) {
            // should have nothing in this case.
        }
    }

    /**
     * ConfirmDialogBuilder supplies the colour choices, and the listener learns from colorId which
     * preference to write.
     */
    private void showConfirmDialog(final int colorId, final SetupItem item) {
        ConfirmDialogListener listener = new ConfirmDialogListener(this, item,
                colorId);

        ConfirmDialogBuilder.create(activity, listener).show();
    }

    /**
     * Section headers never reach this method, because isEnabled returns false for them. Any id
     * not listed below falls to the default branch and does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        SetupItem item = ((SetupAdapter) adapter).getItemAt(position);
        int checkboxValue;

        switch (item.getId()) {
            case PAGE_ANIMATION_ID:
                showPageAnimationDialog(item);
                break;

            case NOTE_COLOR_ID:
            case HIGHLIGHT_COLOR_ID:
            case DICT_TEXT_COLOR_ID:
                showConfirmDialog(item.getId(), item);
                break;

            case RESET_COLORS_ID:
                showResetColorsDialog();
                break;

            case ORIENTATION_ID:
                // When no hide listener was registered, the orientation choice opens with the
                // settings screen still showing.
                if (hideListener != null) {
                    hideListener.onHide();
                }

                OrientationSaver.selectOrientation();
                break;

            case VIBRATE_ID:
                CheckBox cbVibrate = (CheckBox) view.findViewById(R.id.value);
                // toggle() fires the box's ToggleCheckListener, which rewrites the row's value
                // before getIntValue reads it; reading first would store the old state. Example: a
                // row at "0" becomes "1", and vibrate is enabled.
                cbVibrate.toggle();
                checkboxValue = item.getIntValue();
                ViewerPreferences.setVibrateEnabled(checkboxValue == 1);
                break;

            case TOC_ID:
                CheckBox cbToc = (CheckBox) view.findViewById(R.id.value);
                // Same toggle-then-read order as the vibrate row.
                cbToc.toggle();
                checkboxValue = item.getIntValue();
                TocPreferences.setTocEnabled(checkboxValue == 1);
                break;

            case VOLUME_KEYS_ID:
                CheckBox cbVolume = (CheckBox) view.findViewById(R.id.value);
                // Same toggle-then-read order, so the stored flag follows the box's new state.
                cbVolume.toggle();
                checkboxValue = item.getIntValue();
                VolumeKeysPreferences.setVolumeKeysEnabled(checkboxValue == 1);
                break;

            default:
                break;
        }
    }

    /**
     * One list row. id picks the tap action, resId the layout to inflate and viewType the
     * recycling bucket. value is the mutable shown state, which listeners update and the adapter
     * redraws.
     */
    public static class SetupItem {
        private final int id;
        private final int resId;
        private final int viewType;
        private final String title;
        private final String status;
        private String value;

        /**
         * Parses value as a decimal int. This is valid only for checkbox and colour rows, whose
         * value is a number, and it throws on null or on other text.
         */
        int getIntValue() {
            return Integer.parseInt(value);
        }

        int getId() {
            return id;
        }

        int getResId() {
            return resId;
        }

        String getStatus() {
            return status;
        }

        String getTitle() {
            return title;
        }

        String getValue() {
            return value;
        }

        void setValue(String value) {
            this.value = value;
        }

        int getViewType() {
            return viewType;
        }

        /**
         * Section rows use this form, so their status and value are null.
         */
        private SetupItem(int id, int resId, int viewType, String title) {
            this(id, resId, viewType, title, null);
        }

        /**
         * Used by the reset row, which has a description but no value.
         */
        private SetupItem(int id, int resId, int viewType, String title,
                          String status) {
            this(id, resId, viewType, title, status, null);
        }

        private SetupItem(int id, int resId, int viewType, String title,
                          String status, String value) {
            this.id = id;
            this.resId = resId;
            this.viewType = viewType;
            this.title = title;
            this.status = status;

            this.value = value;
        }
    }

    /**
     * Declared as an inner class so it can reach the activity for its inflater. Rows are only ever
     * appended, never removed.
     */
    class SetupAdapter extends BaseAdapter {
        private final ArrayList<SetupItem> items = new ArrayList<SetupItem>();
        private final LayoutInflater inflater;

        SetupAdapter() {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public SetupItem getItemAt(int position) {
            return items.get(position);
        }

        public void addItem(SetupItem item) {
            items.add(item);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the action id, so all section headers share id 0.
            return items.get(position).getId();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getViewType();
        }

        @Override
        public int getViewTypeCount() {
            // Must stay equal to the number of TYPE_ constants, because getItemViewType returns
            // them as indexes 0 to 4.
            return 5;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SetupItem item = getItemAt(position);

            View view = convertView;
            // A recycled view comes from a row of the same view type, and therefore the same
            // layout, so it is reused and only rebound.
            if (view == null) {
                view = inflater.inflate(item.getResId(), null);
            }

            bindText((TextView) view.findViewById(R.id.title), item.getTitle());
            bindText((TextView) view.findViewById(R.id.status), item.getStatus());

            View valueView = view.findViewById(R.id.value);
            // Rows whose layout has no value view are finished once their texts are bound.
            if (valueView == null) {
                return view;
            }

            // CheckBox is tested before TextView because CheckBox is itself a TextView subclass
            // and would otherwise get its value as text.
            if (valueView instanceof CheckBox) {
                final CheckBox checkBox = (CheckBox) valueView;
                // The old listener is cleared first. A recycled box still carries the listener of
                // the row it showed before, and setChecked would otherwise write this row's state
                // into that other row.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.getIntValue() == 1);
                checkBox.setOnCheckedChangeListener(new ToggleCheckListener(this, item));
            } else if (valueView instanceof TextView) {
                ((TextView) valueView).setText(item.getValue());
            } else if (valueView instanceof ImageView) {
                // Colour rows draw their value as a solid ColorDrawable of the stored ARGB int.
                ColorDrawable drawable = new ColorDrawable(item.getIntValue());
                ((ImageView) valueView).setImageDrawable(drawable);
            }
            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            // Section header rows are not tappable, which keeps them out of onItemClick.
            int id = items.get(position).getId();
            return id != SetupComponent.SECTION_ID;
        }

        private void bindText(TextView valueView, String value) {
            // The view is hidden when StringHelper.isEmpty reports the text empty, so rows without
            // a status take no space. A layout without the view is skipped.
            boolean hide = StringHelper.isEmpty(value);
            if (valueView != null) {
                valueView.setVisibility(hide ? View.GONE : View.VISIBLE);

                if (!hide) {
                    valueView.setText(value);
                }
            }
        }
    }

    /** The chosen page turn animation is stored, shown in its row and sent to the viewer. */
    static class PageAnimationClickListener implements DialogInterface.OnClickListener {
        private final SetupComponent component;
        private final SetupItem item;

        PageAnimationClickListener(SetupComponent component, SetupItem item) {
            this.component = component;
            this.item = item;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The index which selects from the enum's values, so the dialog's list must keep
            // PageTurnAnimation's declaration order.
            PageTurnAnimation animation = PageTurnAnimation.values()[which];
            AnimationPreferences.setAnimation(animation);
            item.setValue(animation.toString());
            component.adapter.notifyDataSetChanged();
            EventBus.post(new PageAnimationEvent(animation));
            dialog.dismiss();
        }
    }

    /** The chosen colour is stored for the row's mark kind and shown in its swatch. */
    static class ConfirmDialogListener implements DialogInterface.OnClickListener {
        private final SetupComponent component;
        private final SetupItem item;
        private final int colorId;

        ConfirmDialogListener(SetupComponent component, SetupItem item, int colorId) {
            this.component = component;
            this.item = item;
            this.colorId = colorId;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The index which selects from ConfirmDialogBuilder.COLORS, so the dialog must list
            // its choices in that array's order.
            int color = ConfirmDialogBuilder.COLORS[which];
            if (colorId == NOTE_COLOR_ID) {
                ColorPreferences.setNoteColor(color);
            } else if (colorId == HIGHLIGHT_COLOR_ID) {
                ColorPreferences.setHighlightColor(color);
            } else if (colorId == DICT_TEXT_COLOR_ID) {
                ColorPreferences.setDictTextColor(color);
            }
            item.setValue(String.valueOf(color));
            component.adapter.notifyDataSetChanged();
        }
    }

    /** Keeps a checkbox row's value, "1" or "0", as its box shows it. */
    static class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final BaseAdapter adapter;
        private final SetupItem item;

        ToggleCheckListener(BaseAdapter adapter, SetupItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the row is updated here; the preference is written by onItemClick after its
            // toggle.
            item.setValue(isChecked ? "1" : "0");
        }
    }
}
