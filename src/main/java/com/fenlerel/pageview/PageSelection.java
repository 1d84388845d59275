package com.fenlerel.pageview;

/** A selection on a page; the layout redraws the page when one arrives. */
public class PageSelection extends PageEvent {
}
