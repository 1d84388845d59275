/*
 * Declares an empty final class that has no fields or methods.
 */
package com.fenlerel.ubreader.search;

public final class SearchConstants {
}
