/*
 * Wraps an image URL string, such as a feed icon, and returns it unchanged from getUrl and
 * toString.
 */
package com.fenlerel.ubreader.opds;

import java.io.Serializable;

public class OpdsImage implements Serializable {

	private final String mUrl;

	OpdsImage(String url) {
		mUrl = url;
	}

	public String getUrl() {
		return mUrl;
	}

	@Override
	public String toString() {
		return mUrl;
	}
}
