/*
 * Holds app-wide page margins as static state, loaded from MarginsStorage when the class is first
 * used. Margins are adjusted one side at a time and saved back after every change, and getMargins
 * hands out the Rect for a ShowMode.
 */
package com.fenlerel.ubreader.bo.pageprovider;

import android.graphics.Rect;

import com.fenlerel.ubreader.MSReaderApp;

public class PageMargins {

    private static Rect onePageMargins = MarginsStorage.loadMargins();
    /**
     * Both fields start as the same Rect object, and resetToDefaults aliases them again, so saving
     * either field persists the values of both.
     */
    private static Rect twoPagesMargins = onePageMargins;

    public static void resetToDefaults() {
        int defaultMargin = MSReaderApp.dpToPx(10F);
        onePageMargins = new Rect(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
        twoPagesMargins = onePageMargins;
        MarginsStorage.saveMargins(twoPagesMargins);
    }

    public enum SIDE {Left, Top, Right, Bottom}

    ;

    public static void adjustMargin(int marginAdjustment, SIDE side) {
        switch (side) {
            case Left:
                onePageMargins.left = onePageMargins.left + marginAdjustment;
                twoPagesMargins.left = twoPagesMargins.left + marginAdjustment;
                break;
            case Top:
                onePageMargins.top = onePageMargins.top + marginAdjustment;
                twoPagesMargins.top = twoPagesMargins.top + marginAdjustment;
                break;
            case Right:
                onePageMargins.right = onePageMargins.right + marginAdjustment;
                twoPagesMargins.right = twoPagesMargins.right + marginAdjustment;
                break;
            case Bottom:
                onePageMargins.bottom = onePageMargins.bottom + marginAdjustment;
                twoPagesMargins.bottom = twoPagesMargins.bottom + marginAdjustment;
                break;
        }
        MarginsStorage.saveMargins(onePageMargins);
    }

    /**
     * Returns the stored Rect itself rather than a copy, so a caller that mutates it changes the
     * in-memory margins without saving them.
     */
    public static Rect getMargins(BookProvider.ShowMode showMode) {
        if (showMode == BookProvider.ShowMode.ONE_PAGE)
            return onePageMargins;
        else
            return twoPagesMargins;
    }
}
