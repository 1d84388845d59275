/*
 * Names the six sort modes that SortOrderComparator maps to comparators.
 */
package com.zenrebex.reader.domain.library.usecases.utils;

public enum SortOrder {
    titleAsc,
    titleDesc,
    authorAsc,
    authorDesc,
    importTimeAsc,
    importTimeDesc
}
