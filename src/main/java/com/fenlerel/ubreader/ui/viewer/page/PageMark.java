package com.fenlerel.ubreader.ui.viewer.page;

/** A user mark drawn on the page view. */
public class PageMark {
}
