package com.fenlerel.ubreader.bo.pageprovider;

/** The engine's rendering of one page, named by its handle. */
public interface PageSource {
	long getHandle();
}
