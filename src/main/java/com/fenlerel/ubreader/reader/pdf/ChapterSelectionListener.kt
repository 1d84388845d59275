package com.fenlerel.ubreader.reader.pdf

/**
 * Hears of a chapter picked from a contents list: a top-level one by its index, or a sub-chapter
 * by its parent's and its own index.
 */
interface ChapterSelectionListener {
    fun onSelect(index: Int)

    fun onSelectSubIndex(parent: Int, child: Int)
}
