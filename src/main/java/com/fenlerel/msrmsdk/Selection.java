/*
 * Text selection given by start and end Locations plus a Rect for each end. getStart and getEnd
 * keep the order the selection was made in, while getFirst and getLast order the two ends by
 * position.
 */
package com.fenlerel.msrmsdk;

public class Selection
{
	private final Rect startRect;
	private final Rect endRect;
	private final Location startLocation;
	private final Location _endLocation;
	public Selection(Rect startRect, Rect endRect, Location startLocation, Location endLocation)
	{
		this.startRect = startRect;
		this.endRect = endRect;
		this.startLocation = startLocation;
		_endLocation = endLocation;
	}

	public Rect getEndRect()
	{
		return endRect;
	}

	public Location getEnd()
	{
		return _endLocation;
	}

	/**
	 * Returns the lower of the two positions: start 12.4 and end 10.1 give 10.1. On a tie the
	 * start is returned here and the end from getLast.
	 */
	public Location getFirst() {
		return (startLocation.asDouble() <= _endLocation.asDouble()) ? startLocation : _endLocation;
	}

	public Location getLast() {
		return (startLocation.asDouble() <= _endLocation.asDouble()) ?  _endLocation : startLocation;
	}

    public Rect getStartRect()
    {
        return startRect;
    }

    public Location getStart()
    {
        return startLocation;
    }
}
