/*
 * Declares an empty final utility class for the web fragment package.
 */
package com.fenlerel.ubreader.common.view;

public final class SpaWebFragmentUtils {
}
