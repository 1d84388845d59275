/*
 * Bundles what is needed to show one page: its bitmap, sentence ranges, search-hit outlines,
 * bookmark flag and marked texts.
 */
package com.zenrebex.reader.domain.reading.models

import android.graphics.Bitmap
import android.graphics.Path
import com.fenlerel.ubreader.signin.domain.models.DomainModel
import app.domain.model.MarkedText

data class BookPageDM(
    val pageNum: Int,
    val pageBitmap: Bitmap,
    val sentences: List<SentenceDM>,
    val searchResultsPaths: List<Path>,
    val isBookmarked: Boolean,
    val markedTexts: List<MarkedText>,
) : DomainModel()
