package com.zenrebex.reader.domain.common.interfaces

/**
 * An entry of the library list: a book or a collection, sorted together by SortOrderComparator.
 */
interface ILibraryItem {
    val type: Type
    val id: Long
    val title: String

    enum class Type {
        BOOK, COLLECTION
    }
}
