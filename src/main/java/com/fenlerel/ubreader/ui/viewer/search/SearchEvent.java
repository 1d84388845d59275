package com.fenlerel.ubreader.ui.viewer.search;

/** Posted by the viewer's menu to start a search in the book: the same request as {@link SearchRequestEvent}. */
public class SearchEvent extends SearchRequestEvent {
}
