/*
 * Dialog for jumping to a page by number. create adds a full-screen view, reads the page count
 * once from the subclass, and shows the title with the valid range and the current page. It also
 * installs the input filter and the button listeners. Subclasses work with zero-based page indexes
 * while the dialog shows and accepts numbers from 1, and hide closes the soft keyboard before the
 * view goes.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerel.ubreader_west.R;

/**
 * Decorator displaying the <i>go to location</i> dialog.
 *
 */
public abstract class GoToLocationDecorator extends AbstractViewerUiDecorator<Activity> {
    /**
     * Appended after the title; a count of 250 gives " (1-250)".
     */
    private static final String RANGE_PREFIX = " (1-";
    private static final String RANGE_SUFFIX = ")";
    private Resources mResources;
    /**
     * Read once in create; the input filter checks typed numbers against it.
     */
    int pageCount;
    /**
     * Package-visible so that the click listeners can read the typed text; it is set in create,
     * and hide needs it.
     */
    EditText input;
    protected GoToLocationDecorator(Activity context) {
        super(context);
    }

    private void setupCancelButton() {
        TextView btnCancel = (TextView) findViewById(R.id.btn_goto_location_cencel);
        btnCancel.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Shows current location
     */
    private void showCurrentLocation() {
        TextView tvCurrLocation = (TextView) findViewById(R.id.go_to_location_current);
        String text = mResources.getString(R.string.current_location) + " "
                + (getCurrentPageIndex() + 1);
        tvCurrLocation.setText(text);
    }

    /**
     * Setup the go button
     */
    private void setupGoButton() {
        TextView btnGo = (TextView) findViewById(R.id.btn_goto_location_go);
        btnGo.setOnClickListener(new GoClickListener(this));
    }

    /**
     * Setup the input field
     */
    private void setupInputField() {
        input = (EditText) findViewById(R.id.go_to_location_input);
        InputFilter[] filters = new InputFilter[] {new LocationInputFilter(this)};
        input.setFilters(filters);
    }

    /**
     * Display the title
     */
    private void showTitle() {
        TextView tvTitle = (TextView) findViewById(R.id.go_to_location_title);
        String text = mResources.getString(R.string.location_goto);
        text = new StringBuilder(text).append(RANGE_PREFIX)
                .append(pageCount).append(RANGE_SUFFIX).toString();
        tvTitle.setText(text);
    }

    @Override
    protected void create() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContext.addContentView(getParentView(), params);

        // Resources and the page count must be set before showTitle and showCurrentLocation read
        // them.
        mResources = getResources();
        pageCount = getPageCount();
        RelativeLayout viewerLayout = (RelativeLayout) findViewById(R.id.viewerLayout);
        // A tap on the surrounding layout closes the dialog.
        viewerLayout.setOnClickListener(new ViewerLayoutClickListener(this));
        showTitle();
        showCurrentLocation();
        setupInputField();
        setupGoButton();
        setupCancelButton();
    }

    @Override
    public void hide() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard tied to the input field before the decorator itself is hidden.
        imm.hideSoftInputFromWindow(input.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
        super.hide();
    }

    @Override
    protected int getDecoratorViewId() {
        return R.layout.go_to_location;
    }

    /**
     * The three methods below work with zero-based page indexes.
     */
    protected abstract int getCurrentPageIndex();

    protected abstract int getPageCount();

    protected abstract void goToPage(int page);

    /** Goes to the page typed in, counted from 1, and closes the decorator. */
    static class GoClickListener implements View.OnClickListener {
        private final GoToLocationDecorator decorator;

        GoClickListener(GoToLocationDecorator decorator) {
            this.decorator = decorator;
        }

        @Override
        public void onClick(View v) {
            // Empty text closes without moving. The filter keeps non-empty text within 1 to
            // pageCount, so "12" goes to index 11.
            String text = decorator.input.getText().toString().trim();
            if (text.length() > 0) {
                decorator.goToPage(Integer.parseInt(text) - 1);
            }
            decorator.hide();
        }
    }

    static class CancelClickListener implements View.OnClickListener {
        private final GoToLocationDecorator decorator;

        CancelClickListener(GoToLocationDecorator decorator) {
            this.decorator = decorator;
        }

        @Override
        public void onClick(View v) {
            decorator.hide();
        }
    }

    /** A tap beside the dialog closes it, as Cancel does. */
    static class ViewerLayoutClickListener extends CancelClickListener {
        ViewerLayoutClickListener(GoToLocationDecorator decorator) {
            super(decorator);
        }
    }

    /** Takes only a page number from 1 to the page count. */
    static class LocationInputFilter implements InputFilter {
        private final GoToLocationDecorator decorator;

        LocationInputFilter(GoToLocationDecorator decorator) {
            this.decorator = decorator;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would read after the edit; for example, "1" with "5" typed at
            // the end gives "15". Deleting everything is allowed.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            if (result.isEmpty()) {
                return null;
            }
            try {
                int page = Integer.parseInt(result);
                // null keeps the edit and "" drops it, so a value above the count, a value below 1
                // such as "0", non-digits and numbers too large for int are all refused.
                return page >= 1 && page <= decorator.pageCount ? null : "";
            } catch (NumberFormatException e) {
                return "";
            }
        }
    }
}
