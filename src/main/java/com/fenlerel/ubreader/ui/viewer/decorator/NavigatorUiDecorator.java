/*
 * Base class for the viewer's page navigator: it puts the navigator layout into the activity's
 * navigator container, then fills a seek bar and a page label from currentPage and pageCount.
 * Subclasses supply book-specific state through init() and prepareSeekBar(), and refreshNavigation
 * pushes that state to the views. Dragging the bar changes only the label. The Go To button opens
 * GoToPageDialog, whose onGoToPage callback refreshes the whole navigator again.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Comparator;

import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.util.dialogs.GoToPageDialog;
import com.fenlerel.ubreader_west.R;

public abstract class NavigatorUiDecorator extends
		AbstractViewerUiDecorator<Activity> implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, DialogInterface.OnDismissListener,
		GoToPageDialog.OnGoToPageListener {

	/**
	 * Zero-based index of the current page; the label shows it plus one, so index 0 reads as page
	 * 1.
	 */
	protected int currentPage;
	/**
	 * Total number of pages; the seek bar maximum is pageCount - 1, so its progress maps
	 * one-to-one onto zero-based page indexes.
	 */
	protected int pageCount;

	protected SeekBar seekBar;
	protected TextView progressText;
	protected TextView chapter;

	protected IBookInfo book;

	protected NavigatorUiDecorator(Activity context) {
		super(context);
	}

	protected abstract void init();

	protected ToggleButton getGoToButton() {
		return (ToggleButton) findViewById(R.id.btn_go_to);
	}

	protected abstract void updateNavigatorState();

	protected abstract void prepareSeekBar();

	@Override
	protected int getDecoratorViewId() {
		return R.layout.navigator_of_viewer;
	}

	@Override
	protected void create() {
		// The navigator goes into a container in the activity's layout, which is made visible
		// first.
		ViewGroup container = (ViewGroup) mContext
				.findViewById(R.id.navigator_container);
		container.setVisibility(View.VISIBLE);
		container.addView(getParentView());
		chapter = (TextView) findViewById(R.id.chapter);
		progressText = (TextView) findViewById(R.id.reading_progress);
		seekBar = (SeekBar) findViewById(R.id.pages_seek_bar);

		getGoToButton().setOnClickListener(this);

		// init() runs before the first refresh so a subclass can set its state first; the seek bar
		// listener is attached only after that refresh.
		init();

		refreshNavigation();

		seekBar.setOnSeekBarChangeListener(this);
	}

	private void showGoToDialog() {
		GoToPageDialog goToPageDialog = new GoToPageDialog(mContext);
		goToPageDialog.setGoToPageListener(this);
		goToPageDialog.setOnDismissListener(this);
		goToPageDialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_go_to) {
			showGoToDialog();
		}
	}

	/**
	 * Only GoToPageDialog dismissals flip the Go To toggle, unchecking it after the tap that
	 * opened the dialog checked it.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialog instanceof GoToPageDialog) {
			getGoToButton().toggle();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags update the label here, because refreshNavigation labels programmatic
		// moves itself; no page jump happens, since the tracking callbacks are empty.
		if (fromUser) {
			updatePageLabel(seekBar.getProgress());
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * prepareSeekBar runs first so a subclass can update currentPage and pageCount before they
	 * reach the bar. For example, pageCount 300 and currentPage 41 give max 299, progress 41 and a
	 * label for page 42 of 300.
	 */
	protected void refreshNavigation() {
		prepareSeekBar();
		if (seekBar != null) {
			seekBar.setVisibility(View.VISIBLE);
			seekBar.setMax(pageCount - 1);
			seekBar.setProgress(currentPage);
			seekBar.refreshDrawableState();
		}
		updatePageLabel(currentPage);
	}

	/**
	 * The text is formatted on the calling thread and posted to the UI thread; the cast requires
	 * getContext() to be an Activity.
	 */
	protected void updatePageLabel(int currentPageNumber) {
		Resources res = getResources();
		int pagesCount = pageCount;

		final String text = res.getString(R.string.page_number_epub,
				(currentPageNumber + 1), pagesCount);

		((Activity) getContext()).runOnUiThread(new PageLabelUpdater(this,
				text));
	}

	@Override
	public boolean belongsToMenu() {
		return true;
	}

	@Override
	public void onGoToPage() {
		refreshNavigation();
	}

	/** Sets the page label on the UI thread. */
	static class PageLabelUpdater implements Runnable {
		private final NavigatorUiDecorator decorator;
		private final String text;

		PageLabelUpdater(NavigatorUiDecorator decorator, String text) {
			this.decorator = decorator;
			this.text = text;
		}

		@Override
		public void run() {
			// progressText is null until create() looks it up, and in that case nothing is set.
			if (decorator.progressText != null) {
				decorator.progressText.setText(text);
			}
		}
	}

	/** Orders table of contents items by their location in the book. */
	static class TocItemComparator implements Comparator<TOCItem> {
		private final NavigatorUiDecorator decorator;

		TocItemComparator(NavigatorUiDecorator decorator) {
			this.decorator = decorator;
		}

		@Override
		public int compare(TOCItem a, TOCItem b) {
			// Sorts in ascending order by the numeric location inside each item's location object;
			// items at the same location compare as equal.
			return Double.compare(a.getLocation().getLocation(), b.getLocation().getLocation());
		}
	}
}
