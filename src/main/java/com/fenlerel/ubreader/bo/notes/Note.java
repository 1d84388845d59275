package com.fenlerel.ubreader.bo.notes;

/** A note on the book's text, as the page view animates it when it is shown. */
public class Note {
}
