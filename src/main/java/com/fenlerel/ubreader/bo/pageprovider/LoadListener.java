package com.fenlerel.ubreader.bo.pageprovider;

/** Told by a BookProvider about the loading of its pages. */
public interface LoadListener {
}
