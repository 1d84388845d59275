/*
 * Integer rectangle stored by its four edges, with width and height derived from them: Rect(10,
 * 20, 50, 80) is 40 wide and 60 high. Edge order is not checked, so a swapped pair gives a
 * negative size.
 */
package com.fenlerel.msrmsdk;

public class Rect
{
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public Rect(int left, int top, int right, int bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getTop()
    {
        return top;
    }

    public int getHeight()
    {
        return bottom - top;
    }

    public int getWidth()
    {
        return right - left;
    }

    public int getBottom()
    {
        return bottom;
    }

    public int getRight()
    {
        return right;
    }

    public int getLeft()
    {
        return left;
    }
}
