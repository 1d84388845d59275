/*
 * Supplies page bitmaps and draws whole pages for a page-turn animation, taking the previous,
 * current or next page from the ReadingViewModel's LiveData. drawPage paints in layers: a
 * background fill, the page bitmap through the reader theme filter, user-mark and search
 * highlights clipped to their paths, and a bookmark icon on top. setBackgroundColor and
 * setReaderThemeColorFilter must both be called before the first draw, or the draw throws. The
 * highlight and background steps share one Paint field, reset before each use, while the caller's
 * paint is only borrowed and restored.
 */
package com.fenlerel.ubreader.reader.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import app.domain.model.MarkedText
import com.zenrebex.common.enums.UserMarkType
import com.zenrebex.reader.domain.reading.models.BookPageDM
import com.zenrebex.reader.presentation.reading.viewmodels.ReadingViewModel
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewEnums.PageIndex
import com.zenrebex.reader.renderer.zlibrary.ui.android.view.animation.BitmapManager
import com.fenlerel.ubreader_west.R

class PDFAnimationBitmapManager(context : Context, private val readingViewModel: ReadingViewModel) : BitmapManager {
    private val paint: Paint = Paint()
    private val searchHighlightColor: Int = ResourcesCompat.getColor(context.resources,
        R.color.reading_search_highlight_background_color, null)
    private val bookmarkDrawable: Drawable = ResourcesCompat.getDrawable(context.resources,
        R.drawable.ic_bookmark_reading_filled_vector, null)!!
    /**
     * mutate() gives this copy its own drawable state, so setting its alpha does not change other
     * drawables loaded from the same resource, such as bookmarkDrawable.
     */
    private val mutatedBookmarkDrawable: Drawable = ResourcesCompat.getDrawable(
        context.resources,
        R.drawable.ic_bookmark_reading_filled_vector, null
    )!!
    .mutate()

    /**
     * This reads the same color resource as searchHighlightColor; this copy feeds the tint filter,
     * while the other fills the clipped area.
     */
    private val searchHighlightFilterColor = ResourcesCompat.getColor(context.resources,
        R.color.reading_search_highlight_background_color , null)
    private val searchHighlightColorFilter = createColorFilter(searchHighlightFilterColor)
    private val textHighlightColor = ResourcesCompat.getColor(context.resources,
        R.color.reading_text_highlight_color, null)
    private val textHighlightColorFilter = createColorFilter(textHighlightColor)
    private val quoteColor = ResourcesCompat.getColor(context.resources,
        R.color.reading_text_quote_color, null)
    private val quoteColorFilter = createColorFilter(quoteColor)
    private val noteColor = ResourcesCompat.getColor(context.resources,
        R.color.reading_text_note_color, null)
    private val noteColorFilter = createColorFilter(noteColor)

    /**
     * This must be set through setReaderThemeColorFilter before the first drawPage; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mReaderThemeColorFilter: ColorFilter

    /**
     * Each channel is multiplied by that channel of the color divided by 255, with no offsets,
     * which tints the bitmap toward the color; for red 255, green 128 and blue 0, red is kept,
     * green is scaled by about 0.5 and blue is removed.
     */
    private fun createColorFilter(color: Int): ColorMatrixColorFilter {
        val filterColorMatrix = floatArrayOf(
            (Color.red(color) / 255f), 0f, 0f, 0f, 0f,
            0f, (Color.green(color) / 255f), 0f, 0f, 0f,
            0f, 0f, (Color.blue(color) / 255f), 0f, 0f,
            0f, 0f, 0f, (Color.alpha(color) / 255f), 0f
        )

        return ColorMatrixColorFilter(filterColorMatrix)
    }

    /**
     * This stays null until setBackgroundColor is called, and drawBackground and
     * getBackgroundColor throw NullPointerException while it is null.
     */
    private var backgroundColor: Int? = null

    override fun getPageBitmap(index: PageIndex): Bitmap {
        val bookPageDM = getPageData(index)

        return bookPageDM.pageBitmap
    }

    override fun drawPage(
        canvas: Canvas,
        x: Int,
        y: Int,
        index: PageIndex,
        paint: Paint
    ) {
        // The order sets the stacking: the background goes under the page bitmap, the highlights
        // go over the page text, and the bookmark is drawn last so nothing covers it.
        drawBackground(canvas, x, y)
        drawPageBitmap(paint, canvas, index, x, y)

        val dm = getPageData(index)
        canvas.save()
        // Mark and search paths are in page coordinates, so the canvas is shifted to the page
        // origin; restore undoes the shift before drawBookmark, which applies x and y itself.
        canvas.translate(x.toFloat(), y.toFloat())
        // The caller's paint alpha is reused for highlights and the bookmark, so they fade
        // together with the page bitmap.
        val alpha = paint.alpha
        drawUserMarkHighlights(alpha, dm, canvas)
        drawSearchHighlights(alpha, dm, canvas)
        canvas.restore()

        drawBookmark(alpha, index, canvas, x, y)
    }

    private fun drawUserMarkHighlights(alpha: Int, bookPageDM: BookPageDM, canvas: Canvas) {
        for (mark in bookPageDM.markedTexts) {
            drawClippedBitmap(alpha, canvas, mark.path, getMarkColor(mark), getMarkColorFilter(mark), bookPageDM.pageBitmap)
        }
    }

    /**
     * The area inside the path is filled with the color at the given alpha, replacing the color's
     * own alpha. The whole page bitmap is then redrawn at the origin through the tint filter, and
     * the clip keeps only the part inside the path, so the text there takes the tint.
     */
    private fun drawClippedBitmap(alpha: Int, canvas: Canvas, path: Path, color: Int, filter: ColorFilter?, bitmap: Bitmap) {
        canvas.save()
        canvas.clipPath(path)
        canvas.drawColor(
            Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)),
            PorterDuff.Mode.SRC_OVER
        )
        // The shared paint is reset so that the color from drawBackground or the filter from an
        // earlier highlight does not carry into this draw.
        paint.reset()
        paint.alpha = alpha
        paint.colorFilter = filter
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        canvas.restore()
    }

    private fun drawSearchHighlights(alpha: Int, bookPageDM: BookPageDM, canvas: Canvas) {
        for (path in bookPageDM.searchResultsPaths) {
            drawClippedBitmap(alpha, canvas, path, searchHighlightColor, searchHighlightColorFilter, bookPageDM.pageBitmap)
        }
    }

    /**
     * Only QUOTE and NOTE have their own colors, and every other mark type falls back to the text
     * highlight color; getMarkColorFilter below maps the types in the same way.
     */
    private fun getMarkColor(markedText: MarkedText): Int {
        return when (markedText.type) {
            UserMarkType.QUOTE -> quoteColor
            UserMarkType.NOTE -> noteColor
            else -> textHighlightColor
        }
    }

    private fun getMarkColorFilter(markedText: MarkedText): ColorFilter? {
        return when (markedText.type) {
            UserMarkType.QUOTE -> quoteColorFilter
            UserMarkType.NOTE -> noteColorFilter
            else -> textHighlightColorFilter
        }
    }

    private fun drawBookmark(alpha: Int, index: PageIndex, canvas: Canvas, x: Int, y: Int) {
        // a mutated drawable is used whenever alpha has to be applied
        val drawable = if (alpha == 255) bookmarkDrawable else mutatedBookmarkDrawable

        val bookPageDM = getPageData(index)
        if (bookPageDM.isBookmarked) {
            // The icon spans one intrinsic width, ending one intrinsic width short of the page's
            // right edge; for x 0, a canvas 1000 wide and an icon 40 wide, its bounds run from 920
            // to 960, starting at the top at y.
            val right = x + canvas.width
            val intrinsicWidth = drawable.intrinsicWidth
            drawable.setBounds(
                right - intrinsicWidth * 2,
                y, right - intrinsicWidth,
                y + drawable.intrinsicHeight
            )
            drawable.alpha = alpha
            drawable.draw(canvas)
        }
    }

    private fun drawBackground(canvas: Canvas, x: Int, y: Int) {
        paint.reset()

        paint.color = backgroundColor!!
        canvas.drawRect(x.toFloat(), y.toFloat(), (x + canvas.width).toFloat(), (y + canvas.height).toFloat(), paint)
    }

    /**
     * The caller's color filter is swapped for the theme filter only for this draw and then put
     * back, so the caller's paint is left as it was.
     */
    private fun drawPageBitmap(paint: Paint, canvas: Canvas, index: PageIndex, x: Int, y: Int) {
        val colorFilter = paint.colorFilter
        paint.colorFilter = mReaderThemeColorFilter

        canvas.drawBitmap(getPageBitmap(index), x.toFloat(), y.toFloat(), paint)
        paint.colorFilter = colorFilter
    }

    /**
     * Previous and next come from the page pair, first and second, and current comes from the
     * single page; any null along these chains throws NullPointerException.
     */
    fun getPageData(index: PageIndex): BookPageDM {
        return when (index) {
            PageIndex.next -> readingViewModel.pagePairLiveData.value!!.data!!.second!!
            PageIndex.previous -> readingViewModel.pagePairLiveData.value!!.data!!.first!!
            PageIndex.current -> readingViewModel.pageLiveData.value!!.data!!
        }
    }

    override fun getBackgroundColor() = backgroundColor!!

    fun setBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
    }

    fun setReaderThemeColorFilter(readerThemeColorFilter: ColorFilter) {
        mReaderThemeColorFilter = readerThemeColorFilter
    }
}
