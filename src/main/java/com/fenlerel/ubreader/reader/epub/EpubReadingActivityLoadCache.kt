/*
 * Deletes cacheDir on the IO dispatcher, then applies page index 1 once the deletion is done.
 */
package com.fenlerel.ubreader.reader.epub

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EpubReadingActivity.loadCache() {
    withContext(Dispatchers.IO) {
        cacheDir.deleteRecursively()
    }
    applyPageIndex(1)
}
