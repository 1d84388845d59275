/*
 * Declares an empty final class that holds no constants or methods.
 */
package com.fenlerel.ubreader.launcher.fragment;

public final class LibraryFragmentConstants {
}
