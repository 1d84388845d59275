/*
 * Fills the page cache around a page index with up to two pages on each side. Each uncached
 * neighbour is rendered at full scale from the book data source and stored. Nearer pages come
 * first, and at each distance the next page precedes the previous one.
 */
package com.zenrebex.reader.repositories.reading.implementations

import android.graphics.Bitmap
import jalsanex.BookPositioning
import timber.log.Timber

internal class PreloadPagesForIndex(
    private val pageIndex: Int,
    private val impl: BookProviderImpl
) {
    fun run() {
        Timber.d("preloadPagesForIndex($pageIndex) -> starting")
        var bitmap: Bitmap
        for (i in 1..2) {
            val nextPage = pageIndex + i
            // For example, pageIndex 5 with pageCount 7 visits 6, then 4, skips 7 as past the end,
            // then visits 3. Negative indices are skipped the same way.
            if (nextPage in 0 until impl.pageCount) {
                if (impl.pageCache[nextPage] == null) {
                    Timber.d("preloadPagesForIndex($pageIndex) -> no cache for pageAtIndex: $nextPage")
                    // Pages already in the cache are left untouched, so repeated calls only render
                    // what is missing.
                    bitmap = impl.bookReadingDS.renderPage(BookPositioning(nextPage, 0f, 0f, 1f))
                    impl.pageCache.put(nextPage, bitmap)
                    Timber.d("preloadPagesForIndex($pageIndex) -> pageAtIndex: $nextPage loaded to cache")
                }
                else Timber.d("preloadPagesForIndex($pageIndex) -> cache found for pageAtIndex: $nextPage")
            }
            val prevPage = pageIndex - i
            if (prevPage in 0 until impl.pageCount) {
                if (impl.pageCache[prevPage] == null) {
                    Timber.d("preloadPagesForIndex($pageIndex) -> no cache for pageAtIndex: $prevPage")
                    bitmap = impl.bookReadingDS.renderPage(BookPositioning(prevPage, 0f, 0f, 1f))
                    impl.pageCache.put(prevPage, bitmap)
                    Timber.d("preloadPagesForIndex($pageIndex) -> pageAtIndex: $prevPage loaded to cache")
                }
                else Timber.d("preloadPagesForIndex($pageIndex) -> cache found for pageAtIndex: $prevPage")
            }
        }
        Timber.d("preloadPagesForIndex($pageIndex) -> finishing")
    }
}
