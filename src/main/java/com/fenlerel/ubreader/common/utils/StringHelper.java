package com.fenlerel.ubreader.common.utils;

/**
 * Text helpers of the older viewer.
 */
public final class StringHelper {

	private StringHelper() {
	}

	/** Whether the text is null or holds only white space. */
	public static boolean isEmpty(CharSequence text) {
		return text == null || text.toString().trim().length() == 0;
	}
}
