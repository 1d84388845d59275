/*
 * Builds the extra text-settings panel over the reader: a spinner of font families, a minus and a
 * plus button for each page margin, an OK button and a reset button. Picking a family previews it
 * through a FontSizeComponent at the stored font size. Margin steps and reset each start a
 * LayoutChangeTask subclass whose changeSettings changes the stored settings. create must run
 * before any callback, since it inflates the views, wires every listener and builds the preview
 * helper. OK and the helper's hide callback both close the panel.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.bo.pageprovider.FontProvider;
import com.fenlerel.ubreader.bo.pageprovider.FontSizeProvider;
import com.fenlerel.ubreader.bo.pageprovider.PageMargins;
import com.fenlerel.ubreader_west.R;

public class TextSettingsMoreDecorator extends AbstractViewerUiDecorator<Activity> implements View.OnClickListener,
        SetupComponent.OnHideListener {

    /**
     * Preview helper assigned at the end of create; applyFontStyle dereferences it, so a font pick
     * must not be handled before create finishes.
     */
    private FontSizeComponent panelHelper;

    protected TextSettingsMoreDecorator(Activity context) {
        super(context);
    }

    private void showLoadingDialog() {
        Context context = getContext();
        // Both reset steps happen inside ResetFontTask.changeSettings; this only starts the task
        // with the context and the localized loading text.
        new ResetFontTask(this).execute(context, context.getString(R.string.loading));
    }

    private Spinner getFontStyles() {
        return (Spinner) findViewById(R.id.text_styles);
    }

    /**
     * The spinner's items and FontSelectionListener each call this separately, so a position means
     * the same font only while FontProvider returns the same fonts in the same order.
     */
    final String[] getValues() {
        return FontProvider.getFonts();
    }

    @Override
    protected void create() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The inflated panel is added over the whole activity content, so it covers the reader.
        mContext.addContentView(getParentView(), params);
        Spinner spinner = getFontStyles();
        String[] items = getValues();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, items);
        spinner.setAdapter(adapter);
        int selection = getInitialSelectionIndex();
        // Preselects the engine's current family; see getInitialSelectionIndex for the no-match
        // result.
        spinner.setSelection(selection);
        spinner.setOnItemSelectedListener(new FontSelectionListener(this));

        // Registering a listener also makes the panel clickable, so taps on its background are
        // consumed here and fall to the default branch of onClick instead of reaching the reader
        // behind it.
        findViewById(R.id.panel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.left_minus).setOnClickListener(this);
        findViewById(R.id.left_plus).setOnClickListener(this);
        findViewById(R.id.top_minus).setOnClickListener(this);
        findViewById(R.id.top_plus).setOnClickListener(this);
        findViewById(R.id.right_minus).setOnClickListener(this);
        findViewById(R.id.right_plus).setOnClickListener(this);
        findViewById(R.id.bottom_minus).setOnClickListener(this);
        findViewById(R.id.bottom_plus).setOnClickListener(this);
        findViewById(R.id.reset).setOnClickListener(this);

        // The two null arguments leave those collaborators unset; within this class the helper is
        // used only by applyFontStyle to preview fonts.
        panelHelper = new FontSizeComponent(mContext, this, null);
    }

    /**
     * Compares the engine's current font name with each offered family, ignoring case, and returns
     * the first matching index; with no match, including an empty font list, the result is -1.
     * Example: fonts {"Serif", "Sans"} and engine font "sans" give 1.
     */
    protected int getInitialSelectionIndex() {
        // get selected settings
        String[] items = getValues();
        String fontStyle = AdobeEngine.getInstance().getTextSettings().getFontName();
        int count = items.length;
        for (int i = 0; i < count; i++) {
            if (items[i].equalsIgnoreCase(fontStyle))
                return i;
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // One step is 5 dp converted to pixels on every click, so a step covers the same physical
        // distance on any screen density.
        final int MARGINS_DELTA = MSReaderApp.dpToPx(5.0F);

        // Each minus/plus pair passes minus or plus one step for a single side to
        // applyMarginChange.
        switch (id) {
            case R.id.btn_ok:
                hide();
                break;
            case R.id.left_minus:
                applyMarginChange(-MARGINS_DELTA, PageMargins.SIDE.Left);
                break;
            case R.id.left_plus:
                applyMarginChange(MARGINS_DELTA, PageMargins.SIDE.Left);
                break;
            case R.id.top_minus:
                applyMarginChange(-MARGINS_DELTA, PageMargins.SIDE.Top);
                break;
            case R.id.top_plus:
                applyMarginChange(MARGINS_DELTA, PageMargins.SIDE.Top);
                break;
            case R.id.right_minus:
                applyMarginChange(-MARGINS_DELTA, PageMargins.SIDE.Right);
                break;
            case R.id.right_plus:
                applyMarginChange(MARGINS_DELTA, PageMargins.SIDE.Right);
                break;
            case R.id.bottom_minus:
                applyMarginChange(-MARGINS_DELTA, PageMargins.SIDE.Bottom);
                break;
            case R.id.bottom_plus:
                applyMarginChange(MARGINS_DELTA, PageMargins.SIDE.Bottom);
                break;
            case R.id.reset:
                showLoadingDialog();
                break;
            // Taps on this id are ignored, exactly as in the default branch.
            case R.id.mainLayout:
                // NOP
                break;

            default:
                break;
        }
    }

    @Override
    public void onHide() {
        // Called back by the preview helper; it goes straight to the base hide.
        super.hide();
    }

    /**
     * Only the preview changes here, using the given family and the size from FontSizeProvider.
     */
    public void applyFontStyle(String fontName) {
        // update style preview
        int fontSize = FontSizeProvider.getFontSize();
        panelHelper.setFont(fontName, fontSize);
    }

    /**
     * Applies the left, top, right and bottom margin of the book text
     * @param sum The value to add to the current margin (or negative to subtract)
     * @param side e.g. {@link PageMargins.SIDE#Left}, {@link PageMargins.SIDE#Right},
     *             {@link PageMargins.SIDE#Top}, {@link PageMargins.SIDE#Bottom}
     */
    private void applyMarginChange(int sum, final PageMargins.SIDE side) {
        Context context = getContext();
        // Each click starts a separate MarginChangeTask carrying only its own step, so five clicks
        // make five one-step adjustments rather than one combined change.
        new MarginChangeTask(this, sum, side).execute(context, context.getString(R.string.loading));
    }

    @Override
    protected int getDecoratorViewId() {
        return R.layout.more_text_settings;
    }

    /** The family picked in the list is applied at the stored size. */
    static class FontSelectionListener implements AdapterView.OnItemSelectedListener {
        private final TextSettingsMoreDecorator decorator;

        FontSelectionListener(TextSettingsMoreDecorator decorator) {
            this.decorator = decorator;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String font = decorator.getValues()[position];
            // The spinner reports its first selection too: only a new family is applied.
            if (!font.equalsIgnoreCase(FontSizeProvider.getCurrentFont())) {
                decorator.applyFontStyle(font);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /** Moves one side's margin by the given pixels and lays the book out again. */
    static class MarginChangeTask extends LayoutChangeTask {
        private final TextSettingsMoreDecorator decorator;
        private final int sum;
        private final PageMargins.SIDE side;

        MarginChangeTask(TextSettingsMoreDecorator decorator, int sum, PageMargins.SIDE side) {
            this.decorator = decorator;
            this.sum = sum;
            this.side = side;
        }

        @Override
        protected void changeSettings() {
            // Hands the signed step and the side to PageMargins; for example, left_minus with a 10
            // px step passes -10 and Left.
            PageMargins.adjustMargin(sum, side);
        }
    }

    /** Puts the margins and the font back to the app's and lays the book out again. */
    static class ResetFontTask extends LayoutChangeTask {
        private final TextSettingsMoreDecorator decorator;

        ResetFontTask(TextSettingsMoreDecorator decorator) {
            this.decorator = decorator;
        }

        @Override
        protected void changeSettings() {
            // Margins are reset before the font; a throwaway FontSizeComponent with no listeners
            // applies the default family and size.
            PageMargins.resetToDefaults();
            new FontSizeComponent(decorator.getContext(), null, null)
                    .applyFont(FontSizeProvider.DEFAULT_FONT, FontSizeProvider.DEFAULT_FONT_SIZE);
        }
    }
}
