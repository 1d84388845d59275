/*
 * Mutable float point or vector with in-place helpers for offsetting, clamping to a rectangle and
 * applying a PDFMatrix. It also provides plain and squared lengths and distances. The squared
 * forms skip the square root.
 */
package com.fenlerel.pdf;

import android.graphics.Point;

public class PDFPoint {
    public float x;
    public float y;

    public PDFPoint() {
    }

    public PDFPoint(float x, float y) {
        set(x, y);
    }

    public PDFPoint(PDFPoint source) {
        set(source.x, source.y);
    }

    public PDFPoint(Point source) {
        this(source.x, source.y);
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void offset(float x, float y) {
        this.x += x;
        this.y += y;
    }

    public float len() {
        return (float) Math.sqrt(lenSq());
    }

    public float lenSq() {
        return x * x + y * y;
    }

    public float distance(PDFPoint p2) {
        return (float) Math.sqrt(distanceSq(p2));
    }

    public float distanceSq(PDFPoint p2) {
        return (x - p2.x) * (x - p2.x) + (y - p2.y) * (y - p2.y);
    }

    @Override
    public String toString() {
        return "PDFPoint(" + x + "," + y + ")";
    }

    public void clampToRect(PDFRect r) {
        clampToRect(r.left, r.bottom, r.right, r.top);
    }

    /**
     * x is clamped into [left, right] and y into [bottom, top], so bottom is the lower bound.
     * Example: x=5 in [0,3] gives min(3,5)=3, then max(0,3)=3. If the bounds are reversed, the
     * lower bound wins.
     */
    public void clampToRect(float left, float bottom, float right, float top) {
        x = Math.max(left, Math.min(right, x));
        y = Math.max(bottom, Math.min(top, y));
    }

    /**
     * Uses locals so the new y is computed from the original x. Unlike PDFMatrix.transformVector,
     * this adds the translation e, f.
     */
    public void convert(PDFMatrix m) {
        float x = this.x * m.a + this.y * m.c + m.e;
        float y = this.x * m.b + this.y * m.d + m.f;

        this.x = x;
        this.y = y;
    }
}
