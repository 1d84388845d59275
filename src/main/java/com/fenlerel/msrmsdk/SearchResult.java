/*
 * Outcome of a text search: a found flag, the start and end Locations of the match, and the
 * surrounding text. native_higlightSearchTextOnPage reads the locations only after textFound() is
 * true.
 */
package com.fenlerel.msrmsdk;

public class SearchResult
{
	private final Location _beginning;
	private final Location _end;
	private final String textAround;
	private final boolean found;
	public SearchResult(boolean found, Location beginning, Location end, String textAround)
	{
		this.found = found;
		_beginning = beginning;
		_end = end;
		this.textAround = textAround;
	}

	public Location getBeginning()
	{
		return _beginning;
	}

	public Location getEnd()
	{
		return _end;
	}

	public String getTextAround()
	{
		return textAround;
	}

	public boolean textFound() {
		return found;
	}
}
