/*
 * Holds the start and end Locations of a search hit together with the RectD boxes for it, as
 * returned by native_getSearchTextBoxes.
 */
package com.fenlerel.msrmsdk;

public class SearchTextBoxes
{
    private final Location start;
    private final Location _end;
    private final RectD[] boxes;

    public SearchTextBoxes(Location start, Location end, RectD[] boxes)
    {
        this.start = start;
        _end = end;
        this.boxes = boxes;
    }

    public Location getEnd()
    {
        return _end;
    }

    public Location getStart()
    {
        return start;
    }

    public RectD[] getBoxes(){
        return boxes;
    }

}
