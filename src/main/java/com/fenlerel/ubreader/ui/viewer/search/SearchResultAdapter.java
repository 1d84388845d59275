/*
 * Adapts a list of search results to a ListView. Each row is a padded TextView built once per
 * result and then served from the shared ResultViewCache, so convertView is never used. The
 * pending flag is only stored and reported by isPending.
 */
package com.fenlerel.ubreader.ui.viewer.search;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The results of a search in the book: each row shows the text around a match, the match in bold.
 */
public class SearchResultAdapter extends BaseAdapter {

	private final Resources resources;
	private final List<SearchResult> results;
	private final boolean pending;
	private final String key;
	private final ResultViewCache viewCache;
	private final ListView listView;

	/**
	 * @param pending whether the search goes on, so that more results may come
	 */
	public SearchResultAdapter(Resources resources, List<SearchResult> results, boolean pending, String key,
			ResultViewCache viewCache, ListView listView) {
		this.resources = resources;
		this.results = results;
		this.pending = pending;
		this.key = key;
		this.viewCache = viewCache;
		this.listView = listView;
	}

	/** The adapter of a search that has found nothing yet. */
	public SearchResultAdapter(Resources resources, String key, ResultViewCache viewCache, ListView listView) {
		this(resources, new ArrayList<SearchResult>(), true, key, viewCache, listView);
	}

	public boolean isPending() {
		return pending;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public SearchResult getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResult result = results.get(position);
		View cached = viewCache.get(result);
		// A cached row is returned as is, so it keeps the text it was built with. The lookup uses
		// SearchResult's equals and hashCode, as the cache is a HashMap.
		if (cached != null) {
			return cached;
		}
		TextView row = new TextView(listView.getContext());
		// 12dp is converted to pixels for this screen, for example 36 px at density 3.0, and
		// applied on all four sides.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
		row.setPadding(padding, padding, padding, padding);
		// A null result text shows an empty row.
		row.setText(highlight(result.getText() == null ? "" : result.getText()));
		viewCache.put(result, row);
		return row;
	}

	private CharSequence highlight(String text) {
		SpannableString span = new SpannableString(text);
		// Both sides are lowercased with Locale.ROOT, and only the first match in the row is
		// bolded. For example, key "cat" in "The Cat sat" gives at = 4.
		int at = text.toLowerCase(Locale.ROOT).indexOf(key.toLowerCase(Locale.ROOT));
		if (at >= 0) {
			// Continuing that example, the span covers 4 to 7 with an exclusive end, so "Cat" is
			// bolded.
			span.setSpan(new StyleSpan(Typeface.BOLD), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
