/*
 * Keeps one Layout per layout type for an opened EPUB book, plus the book's end location. Adding a
 * layout registers it and then paginates it. Pagination reuses the stored pagination for the given
 * text settings and margins, or creates one. A pagination that is still empty is seeded with a
 * start location, which is also written to LayoutCache.
 */
package com.fenlerel.msrmsdk.epub;

import com.fenlerel.msrmsdk.AdobeBookBase;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.epub.layout.Layout;
import com.fenlerel.msrmsdk.epub.layout.LayoutCache;
import com.fenlerel.msrmsdk.epub.layout.LayoutConfig;
import com.fenlerel.msrmsdk.epub.layout.LayoutPagination;
import com.fenlerel.msrmsdk.epub.layout.LayoutType;
import com.fenlerel.msrmsdk.epub.layout.Margins;
import com.fenlerel.msrmsdk.epub.layout.TextSettings;

import java.util.EnumMap;

public class EPUBBook extends AdobeBookBase {

	private static final long serialVersionUID = 1L;

	protected Location _endLocation;
	/**
	 * Holds at most one Layout per LayoutType; putting another layout for the same type replaces
	 * the earlier one.
	 */
	private final EnumMap<LayoutType, Layout> _layouts = new EnumMap<LayoutType, Layout>(LayoutType.class);
	public Layout getLayout(LayoutType layoutType)
	{
		return _layouts.get(layoutType);
	}
	public void setEndLocation(Location endLocation)
	{
		_endLocation = endLocation;
	}
	public Location getEndLocation()
	{
		return _endLocation;
	}
	public void addLayout(Layout layout, LayoutType layoutType, TextSettings textSettings, Margins margins, Location startLocation)
	{
		// The layout is registered before pagination runs, so getLayout already finds it during
		// and after paginateLayout.
		_layouts.put(layoutType, layout);
		paginateLayout(layout, textSettings, margins, startLocation);
	}
	/**
	 * Returns the first location of the current pagination for this type, or null when there is no
	 * layout or no current pagination.
	 */
	public Location getPaginationEndLocation(LayoutType LayoutType) {
		Layout layout = getLayout(LayoutType);
		if (layout != null) {
			LayoutPagination lp = layout.getCurrentLayoutPagination();
			if (lp != null) {
				return lp.getFirstLocation();
			}
		}
		return null;
	}


	public void paginateLayout(Layout layout, TextSettings textSettings, Margins margins, Location startLocation) {
		// A stored pagination for these exact settings is reused and made current; only when none
		// exists is a new one created.
		LayoutPagination lp = layout.getPagination(textSettings, margins);
		if (lp == null)
		{
			lp = layout.createPagination(textSettings, margins);
		}
		else
		{
            layout.updateCurrentPagination(textSettings, margins);
		}
		// Seeds only a pagination that is neither finished nor holding pages, so an existing page
		// list is never prefixed again.
		if (!lp.isPaginated() && lp.getPageCount() == 0) {
			lp.addLocation(startLocation);
			LayoutCache.getInstance().store(lp.getId(), lp.getLocations(), false);
		}
	}

	/**
	 * Creates and paginates a layout only when this type has none; an existing layout is left as
	 * it is.
	 */
	public void ensureLayout(LayoutConfig config, Location startPageLocation)
	{
		Layout layout = getLayout(config.layoutType);
		if (layout == null) {
			layout = Layout.create(_id, config.layoutType, config.pageDimensions);
			addLayout(layout, config.layoutType, config._textSettings, config._margins, startPageLocation);
		}
		
	}

}
