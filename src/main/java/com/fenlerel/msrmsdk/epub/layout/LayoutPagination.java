package com.fenlerel.msrmsdk.epub.layout;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/*!
 * 
 * 
 * 
 * \brief This class represents the pagination of one layout
 *
 * Layout paginations describes the page locations for a given page dimensions
 * and text settings 
 */
public class LayoutPagination implements Serializable {

	/*!
	 * 
	 * \brief Serial version UID.
	 * 
	 */
	private static final long serialVersionUID = 1L;

	/*!
	 * 
	 * \brief Identifier for this pagination.
	 * 
	 */
	private long _id;

	/*!
	 * 
	 * \brief Whether the pagination is complete.
	 * 
	 */
	private boolean _paginated;

	/*!
	 * 
	 * \brief List of page locations for this pagination.
	 * 
	 */
	private ArrayList<Location> _locations;

	/*!
	 * 
	 * \brief Layout identifier associated with current pagination.
	 * 
	 */
	private long _layoutId;
	
	/*!
	 * 
	 * \brief Text settings used when building this pagination.
	 * 
	 */
	private TextSettings _textSettings;
	
	/*!
	 * 
	 * \brief Margins used when building this pagination.
	 * 
	 */
	private Margins _margins;

	/**
	 * <p>
	 * Creates an empty pagination with copies of the given settings and margins.
	 * </p>
	 */
	LayoutPagination(
			final TextSettings textSettings,
			final Margins margins) {
		
		// Settings and margins are copied, so later changes to the caller's objects cannot alter
		// this pagination's key.
		_locations = new ArrayList<Location>();
		_paginated = false;
		_textSettings = new TextSettings(
				textSettings);
		_margins = new Margins(
				margins);
		
	}

	
	/*!
	 * 
	 * \brief Builds the key identifying the given text settings and margins
	 *
	 *
	 * \param settings given text settings.
	 * \param margins page margins
	 * \return identifier.
	 */
	public static String makeSettingsKey(
			final TextSettings settings,
		final Margins margins)
	{
		// Fields are joined with '@', and the key also ends with '@'. Colors and showPageNumbers
		// are left out. Example: Serif, size 12, no line spacing, ELeft, margins 10,20,10,20 give
		// "Serif@12@null@ELeft@10@20@10@20@". Null settings or margins throw NullPointerException.
		StringBuilder builder = new StringBuilder();
		
		builder
			.append(settings.getFontName())
			.append("@")
			.append(settings.getFontSize())
			.append("@");
		
		Integer lineSpacing = settings.getLineSpacing();
		// A null line spacing is written as "null". Otherwise the value is widened to double and
		// written in hex, e.g. 12 gives "0x1.8p3".
		if( lineSpacing == null)
			builder.append(lineSpacing);
		else
			builder.append(Double.toHexString(lineSpacing));
		
		// Margins go in left, top, right, bottom order. A null margin is written as "null".
		builder
			.append("@")
			.append(settings.getTextAlignment())
			.append("@")
			.append(margins.getLeftMargin())
			.append("@")
			.append(margins.getTopMargin())
			.append("@")
			.append(margins.getRightMargin())
			.append("@")
			.append(margins.getBottomMargin())
			.append("@");
			
		return builder.toString();
	}

	/**
	 * <p>
	 * Checks if the pagination is already paginated ({@code true} - paginated,
	 * {@code false} - not paginated).
	 * </p>
	 * 
	 * @return {@code true} if paginated, {@code false} otherwise
	 */
	public synchronized boolean isPaginated() {
		return _paginated;
	}

	/**
	 * <p>
	 * Gets location list from this pagination.
	 * </p>
	 * 
	 * @return list of locations
	 */
	public synchronized ArrayList<Location> getLocations() {
		// Returns the internal list itself, not a copy, so callers see later additions.
		return _locations;
	}
	
	public Margins getMargins() {
		return _margins;
	}
	
	/**
	 * <p>
	 * Marks current pagination as "paginated".
	 * </p>
	 * 
	 */
	public synchronized void markPaginated() {
		_paginated = true;
	}

	/**
	 * <p>
	 * Adds location into this pagination.
	 * </p>
	 * 
	 * @param location
	 *            location that will be added
	 */
	public synchronized void addLocation(final Location location) {
		_locations.add(location);
	}

	/**
	 * <p>
	 * Gets the index of the page containing the provided location in this pagination.
	 * </p>
	 * 
	 * @param location
	 *            location
	 * @return index of location, or -1 in case the location is not found
	 */
	public synchronized int findLocationIndex(
			final Location location) {
		
		if (location == null) {
			Logger.debug("Location == null in getLocationIdx");

			return -1;
		} else {
			final int size = _locations.size();
			// The binary search is only valid if _locations is sorted under LocationComparator.
			int idx = Collections.binarySearch(_locations, location,
					new Location.LocationComparator());
			if (idx >= 0) {
				// Among equal entries, moves to the last one with the same asDouble value.
				while (idx < (size -1)) {
					if (_locations.get(idx + 1).asDouble() == 
							location.asDouble()
						)
						idx++;
					else
						break;
				}
				if (idx > (size -1))
					return -1;
				else
					return idx;
					
				
			} else {
				// Not found: idx becomes the insertion point, and the answer is the page before
				// it. With three pages and a location between the second and third page starts,
				// the insertion point is 2 and the result is 1. An insertion point of 0 (before
				// the first page, or an empty list) yields -1. Past the end yields the last page.
				idx = -(idx + 1);
				if (idx > 0) {
					if (idx == size) {
						return size - 1;
					} else if (idx < size) {
						return idx - 1;
					}
				}
			}
		}

		return -1;
	}

	/**
	 * <p>
	 * Sets the layout id for this pagination.
	 * </p>
	 * 
	 * @param layoutId layout id
	 */
	protected synchronized  void setLayoutId(final long layoutId) {
		_layoutId = layoutId;
	}

	/**
	 * <p>
	 * Gets the id of this pagination.
	 * </p>
	 * 
	 * @return this pagination id
	 */
	public synchronized long getId() {
		return _id;
	}

	/**
	 * <p>
	 * Gets id of the layout associated with this pagination.
	 * </p>
	 * 
	 * @return layout id
	 */
	protected synchronized long getLayoutId() {
		return _layoutId;
	}

	/**
	 * 
	 * @return page count
	 */
	public synchronized int getPageCount() {
		// Each stored location is one page, so the count is the list size.
		return _locations.size();
	}
	
	/**
	 * 
	 * @return settings string
	 */
	public String getSettings() {
		
		return LayoutPagination.makeSettingsKey(_textSettings, _margins);
		
	}

	/**
	 * 
	 * @return text settings
	 */
	public TextSettings getTextSettings() {
		
		return _textSettings;
		
	}

	/**
	 * 
	 * @return last page location
	 */
	public synchronized Location getLastLocation() {
		
		if (_locations.size() == 0) return null;
		
		return _locations.get(_locations.size() - 1);
	}
	
	protected synchronized void setId(final long id) {
		
		_id = id;
		
	}

	/**
	 * 
	 * @return first page location
	 */
	public synchronized Location getFirstLocation() {
	
		if (_locations.size() == 0) return null;
		
		return _locations.get(0);
	}

	protected synchronized void setLocations(
			final ArrayList<Location> locations) {
		
		// Stores the given list itself; no copy is made.
		_locations = locations;
	}
}
