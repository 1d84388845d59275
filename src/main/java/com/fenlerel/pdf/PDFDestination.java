/*
 * Immutable description of a link destination: a type, a page, rectangle edges and a zoom, plus a
 * bitmask recording which of those numbers are present. The integer constructor takes raw library
 * values and replaces unflagged fields with NaN. The Type constructor derives the mask from which
 * values are NaN, so in both cases an absent value is NaN with its bit cleared.
 */
package com.fenlerel.pdf;

import android.util.SparseArray;

/**
 * Destination information
 */
public class PDFDestination {

    public enum Type {
        UNDEFINED(0),
        NAMED(1),
        XYZ(2),
        FIT(3),
        FITH(4),
        FITV(5),
        FITR(6),
        FITB(7),
        FITBH(8),
        FITBV(9),
        XYZRH(-1)
        ;

        Type(int libVal) {
            mLibVal = libVal;
        }

        /**
         * Looks the code up in a SparseArray filled once by the static block; an unknown code
         * gives null, so fromLib(10) returns null while fromLib(3) returns FIT.
         */
        public static Type fromLib(int libVal) {
            return mLibValueMap.get(libVal);
        }

        private final int mLibVal;
        private static SparseArray<Type> mLibValueMap = new SparseArray<Type>();

        static {
            for (Type item : values())
                mLibValueMap.put(item.mLibVal, item);
        }
    }

    public PDFDestination(int type, int page, float left, float top, float right, float bottom, float zoom,
                          int mask) {
        this.mType = Type.fromLib(type);
        this.mPage = page;
        // Mask bits pick which values are kept; for example mask 0x05 keeps top and left and
        // leaves right, bottom and zoom as NaN.
        this.mLeft = (mask & FLG_LEFT) != 0 ? left : Float.NaN;
        this.mTop = (mask & FLG_TOP) != 0 ? top : Float.NaN;
        this.mRight = (mask & FLG_RIGHT) != 0 ? right : Float.NaN;
        this.mBottom = (mask & FLG_BOTTOM) != 0 ? bottom : Float.NaN;
        this.mZoom = (mask & FLG_ZOOM) != 0 ? zoom : Float.NaN;
        this.mMask = mask;
    }

    public PDFDestination(Type type, int page, float left, float top, float right, float bottom, float zoom) {
        this.mType = type;
        this.mPage = page;
        this.mLeft = left;
        this.mTop = top;
        this.mRight = right;
        this.mBottom = bottom;
        this.mZoom = zoom;


        // NaN marks an absent value, so each non-NaN argument sets its bit; left 10, top 20 and
        // the rest NaN gives 0x04 | 0x01 = 0x05.
        int mask = 0;
        if (!Float.isNaN(left))
            mask |= FLG_LEFT;

        if (!Float.isNaN(top))
            mask |= FLG_TOP;

        if (!Float.isNaN(right))
            mask |= FLG_RIGHT;

        if (!Float.isNaN(bottom))
            mask |= FLG_BOTTOM;

        if (!Float.isNaN(zoom))
            mask |= FLG_ZOOM;

        this.mMask = mask;

    }

    /**
     * Bottom of the destination
     * @return Bottom of the destination
     */
    public float getBottom() {
        return mBottom;
    }

    /**
     * Left of the destination
     * @return Left of the destination
     */
    public float getLeft() {
        return mLeft;
    }

    /**
     * Page number
     * @return Page number
     */
    public int getPage() {
        return mPage;
    }

    /**
     * Right of the destination
     * @return Right of the destination
     */
    public float getRight() {
        return mRight;
    }

    /**
     * Top of the destination
     * @return Top of the destination
     */
    public float getTop() {
        return mTop;
    }

    /**
     * Type of the destination
     * @return Type of the destination
     */
    public Type getType() {
        return mType;
    }

    /**
     * Zoom of the destination
     * @return Zoom of the destination
     */
    public float getZoom() {
        return mZoom;
    }

    /**
     * Each has method tests a mask bit rather than the stored float.
     */
    public boolean hasBottom() {
        return (mMask & FLG_BOTTOM) != 0;
    }

    public boolean hasLeft() {
        return (mMask & FLG_LEFT) != 0;
    }

    public boolean hasRight() {
        return (mMask & FLG_RIGHT) != 0;
    }

    public boolean hasTop() {
        return (mMask & FLG_TOP) != 0;
    }

    public boolean hasZoom() {
        return (mMask & FLG_ZOOM) != 0;
    }

    /**
     * Each flag is a single bit, so the five presence markers combine into one int.
     */
    protected static final int FLG_TOP = 0x01;
    protected static final int FLG_BOTTOM = 0x02;
    protected static final int FLG_LEFT = 0x04;
    protected static final int FLG_RIGHT = 0x08;
    protected static final int FLG_ZOOM = 0x10;

    protected final Type mType;
    protected final int mPage;
    protected final float mLeft;
    protected final float mTop;
    protected final float mRight;
    protected final float mBottom;
    protected final float mZoom;
    protected final int mMask;
}
