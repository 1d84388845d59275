/*
 * Viewer background colours, each exposing a packed ARGB int; Sepia is the opaque colour rgb(112,
 * 66, 20).
 */
package com.fenlerel.ubreader.bo.pageprovider;

import android.graphics.Color;

public enum ViewerBgColor {
    White(Color.WHITE), Sepia(Color.rgb(112, 66, 20));
    private int rgbValue;

    ViewerBgColor(int value) {
        this.rgbValue = value;
    }

    public int getValue() {
        return this.rgbValue;
    }
}
