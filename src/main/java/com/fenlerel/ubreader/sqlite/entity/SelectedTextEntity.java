/*
 * Stores a text selection as a usermark whose start and end positions are strings, and converts
 * those strings to and from Location objects. Each Location is written as the raw long bits of its
 * progress double, a ';' and an optional bookmark. It is parsed lazily on first read and then
 * cached. The Location setters write both the serialized string into the superclass and the cache,
 * keeping them in step; equals and hashCode add the cached locations and index to the superclass
 * comparison.
 */
package com.fenlerel.ubreader.sqlite.entity;

import com.fenlerel.msrmsdk.Location;

public class SelectedTextEntity extends UsermarkEntity {
	private static final long serialVersionUID = -3288241947279676512L;
	private Location startLocation;
	private Location endLocation;
	private int index;

	private Location parseLocation(final String position) {
		String startPositionString = position;
		// The string must contain ';'. Without it, indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		int index = startPositionString.indexOf(';');
		// Example: 4602678819172646912; parses to progress 0.5 with no bookmark.
		double progress = Double.longBitsToDouble(Long.parseLong(startPositionString.substring(0, index)));
		String bookmark = null;
		// A ';' as the last character yields a null bookmark, so an empty bookmark is read back as
		// null.
		if (index != startPositionString.length() - 1) {
			bookmark = startPositionString.substring(index + 1);
		}
		return new Location(progress, bookmark);
	}

	private String serializeLocation(Location value) {
		StringBuilder builder = new StringBuilder();
		// Storing the exact bit pattern round-trips the double with no decimal rounding.
		long bits = Double.doubleToLongBits(value.asDouble());
		builder.append(Long.toString(bits)).append(';');
		if (value.getBookmark() != null) {
			builder.append(value.getBookmark());
		}
		return builder.toString();
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!super.equals(object)) {
			return false;
		}
		// Only the exact class matches, so subclasses never equal a SelectedTextEntity.
		if (SelectedTextEntity.class != object.getClass()) {
			return false;
		}
		SelectedTextEntity other = (SelectedTextEntity) object;
		// The cached Location fields are compared, and they stay null until a getter or setter
		// fills them.
		if (endLocation == null) {
			if (other.endLocation != null) {
				return false;
			}
		} else if (!endLocation.equals(other.endLocation)) {
			return false;
		}
		if (index != other.index) {
			return false;
		}
		if (startLocation == null) {
			if (other.startLocation != null) {
				return false;
			}
		} else if (!startLocation.equals(other.startLocation)) {
			return false;
		}
		return true;
	}

	public int getIndex() {
		return index;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result
				+ ((endLocation == null) ? 0 : endLocation.hashCode());
		result = prime * result + index;
		result = prime * result
				+ ((startLocation == null) ? 0 : startLocation.hashCode());
		return result;
	}

	public Location getEndLocation() {
		// The end position is parsed on first access only; later changes made through
		// setEndPosition alone do not refresh this cache.
		if (endLocation == null) {
			endLocation = parseLocation(getEndPosition());
		}
		return endLocation;
	}

	public Location getStartLocation() {
		if (startLocation == null) {
			startLocation = parseLocation(getStartPosition());
		}
		return startLocation;
	}

	public void setEndLocation(Location endLocation) {
		// Use this setter instead of setEndPosition so the stored string and the cached Location
		// change together.
		setEndPosition(serializeLocation(endLocation));
		this.endLocation = endLocation;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setStartLocation(Location startLocation) {
		setStartPosition(serializeLocation(startLocation));
		this.startLocation = startLocation;
	}

}
