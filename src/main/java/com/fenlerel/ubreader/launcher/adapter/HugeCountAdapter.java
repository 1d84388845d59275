/*
 * Presents a list whose reported length comes from a stored total count, while the actual items
 * sit in a cache keyed by data index and may be loaded only in part. When headers are on and there
 * are at most two columns, one or two header positions are placed before the data, so getCount,
 * getItem, getItemViewType and isEnabled all shift positions by getHeaderCount. A window of cached
 * items can be captured with saveState and fed back through restoreState or the snapshot
 * constructors, which rebuild the cache via setItems.
 */
package com.fenlerel.ubreader.launcher.adapter;

import com.fenlerel.ubreader.utils.cache.ItemCache;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A class for creating adapters for lists that contain a huge number of items.
 */
public abstract class HugeCountAdapter<T> extends BaseListAdapter {
	private static final int SINGLE_COLUMN = 1;
	private static final int DOUBLE_COLUMN = 2;
	private static final int NO_COLUMNS = 0;

	private static final int VIEW_TYPE_HEADER = 3;
	private static final int VIEW_TYPE_FOOTER = 4;
	protected boolean useHeader = false;

	private ItemCache<T> _items;
	/**
	 * Total number of data positions, kept apart from how many items are loaded; the int
	 * constructor and clear() never leave it below 1.
	 */
	private int _count;

	private int numColumns;

	/**
	 * Snapshot made by saveState: the total count plus a contiguous run of items whose first
	 * element belongs at data index _offset.
	 */
	static class State<T> implements Serializable {
		private static final long serialVersionUID = 1L;
		int _count;
		ArrayList<T> _items;
		int _offset;
	}

	int getNumColumns() {
		return numColumns;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	public void clear() {
		_items.clear();
		// Count stays at 1 rather than 0, so isEmpty() keeps returning false after this call.
		_count = 1;
		this.notifyDataSetChanged();
	}

	public void clear(int count) {
		_items.clear();
		_count = count;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Header positions are added to the data count: two columns with a header and 10 items
		// reports 12.
		return _count + getHeaderCount();
	}

	public int getDataCount() {
		return _count;
	}

	@Override
	public T getItem(int position) {
		int headerCount = getHeaderCount();
		// disable header for all layouts having number of columns greater than
		// 2
		if (numColumns > 2 || !useHeader)
			headerCount = 0;

		if (headerCount != 0) {
			// Positions inside the header range are clamped to the first data item, so with two
			// header positions, positions 0, 1 and 2 all read data index 0.
			if (position < headerCount)
				position = headerCount;
		}
		return _items.get(position - headerCount);
	}

	public T getRawItem(int position) {
		// Uses the data index directly, with no header shift.
		return _items.get(position);
	}

	public Serializable saveState(int offset, int length) {
		if (offset < 0)
			offset = 0;

		// Clamps the window to the data: with _count 100, offset 90 and length 20, only indexes 90
		// to 99 are saved.
		if ((offset + length) > _count)
			length = _count - offset;

		// Null means nothing was saved, for example an offset at or past the end.
		if (length <= 0)
			return null;

		State<T> state = new State<T>();
		state._count = _count;
		state._offset = offset;
		state._items = new ArrayList<T>(length);

		for (int i = offset, l = i + length; i < l; ++i)
			state._items.add(_items.get(i));

		return state;
	}

	public HugeCountAdapter(int snapshotSize, Serializable snapshot) {
		this(snapshotSize, 1);
		this.restoreState(snapshot);
	}

	public HugeCountAdapter(Serializable snapshot) {
		// The count stored in the snapshot also becomes the cache size.
		this(((State<?>) snapshot)._count, snapshot);
	}

	public HugeCountAdapter(int snapshotSize, int count) {
		_items = new ItemCache<T>(snapshotSize);
		_count = (count > 0) ? count : 1;
	}

	public void restoreState(final Serializable snapshot) {
		@SuppressWarnings("unchecked")
		final State<T> state = (State<T>) snapshot;

		setItems(state._offset, state._items, state._count, 0, 0);
	}

	public void setItems(int offset, ArrayList<T> newItems, int count,
			int minCacheSize, int maxCacheSize) {

		this._count = count;

		this._items.setLimits(minCacheSize, maxCacheSize);

		// Null entries are skipped but the offset still advances, so offset 10 with [a, null, b]
		// puts a at 10 and b at 12.
		for (T item : newItems) {
			if (item != null)
				this._items.put(offset, item);

			++offset;
		}

		this.notifyDataSetChanged();
	}

	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}

	public void setUseHeader(boolean useHeader) {
		this.useHeader = useHeader;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {

		int headerCount = getHeaderCount();

		// disable header for all layouts having number of columns greater than
		// 2
		if (numColumns > 2 || !useHeader)
			return getItem(position) != null ? SINGLE_COLUMN : NO_COLUMNS;

		// header view type of the single column layout
		if (numColumns == SINGLE_COLUMN && position == 0)
			return 2;

		// With two columns, positions 0 and 1 get the header and footer types, filling the first
		// row.
		if (numColumns == DOUBLE_COLUMN) {

			if (position == 0)
				return VIEW_TYPE_HEADER;

			if (position == 1)
				return VIEW_TYPE_FOOTER;
		}

		return getItem(position) != null ? SINGLE_COLUMN : NO_COLUMNS;
	}

	/**
	 * Number of header positions placed before the data items.
	 */
	protected int getHeaderCount() {
		// Gives 0 with more than two columns or with headers off, 1 for a single column, and 2
		// otherwise, which includes numColumns left at 0.
		int headerCount = 0;

		if (numColumns > 2)
			headerCount = 0;
		else {

			if (!useHeader)
				headerCount = 0;
			else {
				if (numColumns == SINGLE_COLUMN)
					headerCount = 1;
				else
					headerCount = 2;
			}
		}
		return headerCount;
	}

	@Override
	public int getViewTypeCount() {
		// Covers the types 0 to 4 that getItemViewType can return.
		return 5;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return _count == 0;
	}

	@Override
	public boolean isEnabled(int position) {

		int headerCount = getHeaderCount();
		// disable header for all layouts having number of columns greater than
		// 2
		if (numColumns > 2 || !useHeader)
			headerCount = 0;

		if (headerCount != 0) {
			// Header positions are enabled without looking at the cache.
			if (position < (headerCount == 2 ? headerCount : 1))
				return true;
			else
				return getItem(position) != null;
		} else {
			return getItem(position) != null;
		}
	}
}
