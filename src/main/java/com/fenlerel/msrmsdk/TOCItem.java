/*
 * Tree node for a table of contents, holding a trimmed title, a Location and a list of child
 * entries. getToc walks such a tree to find the deepest entry that starts at or before a given
 * location.
 */
package com.fenlerel.msrmsdk;

import java.util.ArrayList;
import java.util.List;

public class TOCItem
{

	private String _title;
	private final Location _location;
	/**
	 * getChildren returns this list itself, so callers that add to it change the tree.
	 */
	private final ArrayList<TOCItem> children = new ArrayList<TOCItem>();
	private long _id;

	public TOCItem(String title, double location)
	{
		_title = title;
		if (_title != null)
			_title = _title.trim();
		_location = new Location(location);
	}

	public TOCItem (String title, Location location) {
		_title = title;
		if (_title != null)
			_title = _title.trim();
		_location = location;
	}

	/**
	 * Scans for the first entry past location and steps back one. With entries at 0, 5 and 9 and
	 * location 7, the scan breaks at index 2 and picks index 1. The result is null when no entry
	 * is at or before location. The search then recurses into that entry's children and keeps the
	 * parent when no child qualifies. Entries must be in ascending order for the scan to work.
	 */
	public static TOCItem getToc(TOCItem[] toc, double location)
	{
		if (toc == null)
			return null;
		int tocItemIndex;
		for (tocItemIndex = 0; tocItemIndex < toc.length; tocItemIndex++)
			if (toc[tocItemIndex].getLocation().getLocation() > location)
				break;
		tocItemIndex--;
		if (tocItemIndex < 0)
			return null;
		if (toc[tocItemIndex].getChildren().size() == 0)
			return toc[tocItemIndex];
		TOCItem childToc = getToc(toc[tocItemIndex].getChildren().toArray(new TOCItem[]{}),
				location);
		if (childToc == null)
			return toc[tocItemIndex];
		return childToc;
	}

	public void addTOCItem(TOCItem item)
	{
		children.add(item);
	}

	public List<TOCItem> getChildren()
	{
		return children;
	}

	public long getId()
	{
		return _id;
	}

	public Location getLocation()
	{
		return _location;
	}

	public String getTitle()
	{
		return _title;
	}

	protected void setId(long id)
	{
		_id = id;
	}
}
