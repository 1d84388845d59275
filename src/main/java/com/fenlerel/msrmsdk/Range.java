/*
 * Serializable pair of a beginning and an end Location; it does not check that the beginning comes
 * before the end.
 */
package com.fenlerel.msrmsdk;

import java.io.Serializable;

public class Range implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final Location _beginning;
	private final Location _end;

	public Range(Location beginning, Location end)
	{
		_beginning = beginning;
		_end = end;
	}

	public Location getBeginning()
	{
		return _beginning;
	}

	public Location getEnd()
	{
		return _end;
	}
}
