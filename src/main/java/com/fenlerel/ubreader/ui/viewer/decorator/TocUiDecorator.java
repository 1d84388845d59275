/*
 * Shows the book's table of contents as a full-screen list added on top of the activity's content,
 * with subclasses supplying the TOC items and the navigation. The adapter flattens the TOC tree
 * once into a list plus a depth per item, and each row is indented by its depth. A row shows a
 * bookmark marker when a bookmark lies between its location and the next entry's location. Tapping
 * a row navigates and then hides the list, and tapping a marker opens the user-marks screen and
 * then hides it.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.Range;
import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;
import com.fenlerel.ubreader.ui.viewer.ViewerActivity;
import com.fenlerel.ubreader_west.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TocUiDecorator extends AbstractViewerUiDecorator<Activity> implements AdapterView.OnItemClickListener {

	private ListView tocList;

	/**
	 * Built once in create(), so the TOC is read a single time and later changes to getTOC() are
	 * not picked up.
	 */
	class TocAdapter extends BaseAdapter {

		public static final int INDENT = 25;
		public static final int BASE_PADDING = 5;
		private int count = 0;
		private final List<TOCItem> items = new ArrayList<TOCItem>();
		/**
		 * Keyed by the item itself and read in getView to compute the row indent.
		 */
		private final Map<TOCItem, Integer> depths = new HashMap<TOCItem, Integer>();

		public TocAdapter() {
			// flatten the TOC tree, remembering the depth of each item
			flattenToc(Arrays.asList(getTOC()), 0, items, depths);
			count = items.size();
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int location) {
			return items.get(location);
		}

		@Override
		public long getItemId(int location) {
			return location;
		}

		@Override
		public View getView(int location, View view, ViewGroup parent) {
            if (view == null) {
                view = View.inflate(parent.getContext(), R.layout.table_of_contents_row, null);
            }

			TOCItem item = items.get(location);
			String label = item.getTitle();

			// Left padding grows with depth, in pixels: a depth-2 entry gets 5 + 25 * 2 = 55, and
			// a top-level entry gets 5.
			view.setPadding(BASE_PADDING + INDENT * depths.get(item), 4, 0, 6);			
			((TextView) view.findViewById(R.id.left_text)).setText(label);
			
			TextView pageIndex = (TextView) view.findViewById(R.id.right_text);
			pageIndex.setGravity(Gravity.RIGHT);
			
			// the page number should always be the base of the start location
			pageIndex.setText(Integer.toString( (int) item.getLocation().asDouble() + 1));

			Location argLocation = item.getLocation();
			BookProvider bookProvider = BookProviderHolder.getInstance();

			Location argStartLocation;

			// The bookmark range ends at the next entry in flattened order, even when that entry
			// is a child, so a parent only counts bookmarks before its first child. The last
			// entry's range runs to the end of the book.
			if (location + 1 < items.size()) {
				TOCItem nextItem = items.get(location + 1);  // get Next TocItem
				argStartLocation = nextItem.getLocation(); // get the Next TOCItem location
			} else {
				argStartLocation = bookProvider.getBookEndLocation();   // last location
			}

			// Rows are recycled, so both branches set every rule and visibility explicitly, and
			// addRule(verb, 0) clears a rule. Without this reset, a reused row could keep the
			// previous row's marker or alignment.
			if (!bookProvider.hasUsermark(new Range(argLocation, argStartLocation), UsermarkEntity.UserMarkType.BOOKMARK)) {
				((RelativeLayout.LayoutParams) pageIndex.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				((RelativeLayout.LayoutParams) pageIndex.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, 0);

				ImageView tocListTextSeparator = (ImageView) view.findViewById(R.id.separator);
				tocListTextSeparator.setVisibility(View.GONE);
				((RelativeLayout.LayoutParams) tocListTextSeparator.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, 0);
				ImageView tocListMarker = (ImageView) view.findViewById(R.id.marker);
				tocListMarker.setVisibility(View.GONE);
				((RelativeLayout.LayoutParams) tocListMarker.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			} else {
				// set the layout for the toc
				((RelativeLayout.LayoutParams) pageIndex.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.separator);
				((RelativeLayout.LayoutParams) pageIndex.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

				ImageView tocListTextSeparator = (ImageView) view.findViewById(R.id.separator);
				((RelativeLayout.LayoutParams) tocListTextSeparator.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.marker);
				tocListTextSeparator.setVisibility(View.VISIBLE);

				ImageView tocListMarker = (ImageView) view.findViewById(R.id.marker);
				((RelativeLayout.LayoutParams) tocListMarker.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				tocListMarker.setVisibility(View.VISIBLE);

				// A new listener is attached on each bind, so the marker always refers to the
				// row's current item.
				tocListMarker.setOnClickListener(new TocMarkerClickListener(this, item) );
			}

			return view;
		}
	}

	protected TocUiDecorator(Activity activity) {
		super(activity);
	}

	private void dismiss() {
		hide();
	}

	@Override
	protected int getDecoratorViewId() {
		return R.layout.list;
	}

	@Override
	protected void create() {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The decorator view fills the activity and is added over its existing content.
		mContext.addContentView(getParentView(), params);

		TocAdapter adapter = new TocAdapter();
		tocList = (ListView) findViewById(R.id.toc_list);
		tocList.setDrawingCacheBackgroundColor(Color.WHITE);
		tocList.setAdapter(adapter);
		tocList.setOnItemClickListener(this);
	}

	protected abstract TOCItem[] getTOC();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter by position, and navigation happens before the list is
		// hidden.
		TOCItem data = (TOCItem) parent.getItemAtPosition(position);
		navigateToLocation(data.getLocation());
		dismiss();
	}

	protected abstract void navigateToLocation(Location location);

	/** The bookmark marker of a chapter opens the book's bookmarks. */
	class TocMarkerClickListener implements View.OnClickListener {
		private final TocAdapter adapter;
		private final TOCItem item;

		TocMarkerClickListener(TocAdapter adapter, TOCItem item) {
			this.adapter = adapter;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			ViewerActivity.openUserMarks(mContext, BookProviderHolder.getInstance().getBookInfo(), null);
			dismiss();
		}
	}
}
