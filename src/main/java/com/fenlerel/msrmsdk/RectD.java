/*
 * Double-precision rectangle stored by its four edges, with width and height derived as right
 * minus left and bottom minus top; edge order is not checked.
 */
package com.fenlerel.msrmsdk;

public class RectD
{
    private final double left;
    private final double top;
    private final double right;
    private final double bottom;

    public RectD(double left, double top, double right, double bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public double getTop()
    {
        return top;
    }

    public double getHeight()
    {
        return bottom - top;
    }

    public double getWidth()
    {
        return right - left;
    }

    public double getBottom()
    {
        return bottom;
    }

    public double getRight()
    {
        return right;
    }

    /**
     * Each of the Edge getters returns the same field as the plain getter, so getBottomEdge()
     * always equals getBottom().
     */
    public double getBottomEdge()
    {
        return bottom;
    }

    public double getLeftEdge()
    {
        return left;
    }

    public double getRightEdge()
    {
        return right;
    }

    public double getTopEdge()
    {
        return top;
    }

    public double getLeft()
    {
        return left;
    }
}
