package com.fenlerel.msrmsdk.epub.layout;

import com.fenlerel.msrmsdk.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, for the life of the process, the layouts made for each book (by book id, page size and
 * type) and their paginations (by layout id and settings), so a book opened again finds the pages
 * it has already counted. Each pagination gets its own id when saved.
 */
public class LayoutCache {
	private static final LayoutCache INSTANCE = new LayoutCache();
	private final Map<String, Layout> _layouts = new HashMap<String, Layout>();
	private final Map<String, LayoutPagination> _paginations = new HashMap<String, LayoutPagination>();
	private final Map<Long, LayoutPagination> _paginationsById = new HashMap<Long, LayoutPagination>();
	private long _nextPaginationId = 1;
	private int _nextLayoutId = 1;

	public static LayoutCache getInstance() {
		return INSTANCE;
	}

	private static String layoutKey(final long bookId, final double width, final double height, final double dpi, final LayoutType type) {
		return bookId + "@" + width + "@" + height + "@" + dpi + "@" + type;
	}

	public synchronized Layout loadLayout(final long bookId, final double width, final double height, final double dpi, final LayoutType type) {
		return _layouts.get(layoutKey(bookId, width, height, dpi, type));
	}

	/** The layout takes an id of its own, so its paginations are kept apart from other layouts'. */
	public synchronized void saveLayout(final long bookId, final Layout layout) {
		layout.setId(_nextLayoutId++);
		_layouts.put(layoutKey(bookId, layout.getWidth(), layout.getHeight(), layout.getDpi(), layout.getLayoutType()), layout);
	}

	public synchronized LayoutPagination loadPagination(final long layoutId, final TextSettings settings, final Margins margins) {
		return _paginations.get(layoutId + "@" + LayoutPagination.makeSettingsKey(settings, margins));
	}

	public synchronized void savePagination(final LayoutPagination pagination) {
		pagination.setId(_nextPaginationId++);
		_paginations.put(pagination.getLayoutId() + "@" + pagination.getSettings(), pagination);
		_paginationsById.put(pagination.getId(), pagination);
	}

	/** Stores the page locations counted so far for a pagination, and whether they are all. */
	public synchronized void store(final long paginationId, final ArrayList<Location> locations, final boolean paginated) {
		LayoutPagination pagination = _paginationsById.get(paginationId);
		if (pagination == null)
			return;
		pagination.setLocations(locations);
		if (paginated)
			pagination.markPaginated();
	}
}
