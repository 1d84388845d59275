/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.fenlerel.ubreader.launcher.fragment;

public final class FragmentUtils {
}
