/*
 * Six sort choices, each mapped to a comparator by SortOrderComparator.create.
 */
package com.fenlerel.ubreader.launcher.service;

public enum SortOrder {
    titleAsc, titleDesc, authorAsc, authorDesc, importTimeAsc, importTimeDesc
}
