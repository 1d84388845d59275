package com.fenlerel.pageview;

/** Something that happened on a page (a selection, a link), handed to the listeners. */
public class PageEvent {
}
