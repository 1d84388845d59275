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
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat

import app.domain.model.MarkedText
import app.domain.model.TextSelection

import com.zenrebex.common.enums.ReaderTheme
import com.zenrebex.common.enums.UserMarkType
import com.zenrebex.reader.domain.reading.models.BookPageDM
import com.zenrebex.reader.presentation.reading.viewmodels.ReadingViewModel
import com.fenlerel.ubreader.MSReaderApp
import com.fenlerel.ubreader_west.R

/**
 * ImageView that draws a page with the reader theme applied (light, dark, sepia)
 * and highlights for text to speech, user marks, search results and the selection.
 */
open class PDFImageView : AppCompatImageView {

    lateinit var mReadingViewModel: ReadingViewModel

    /**
     * Page shown by this view.
     */
    var page: BookPageDM? = null
        set(value) {
            // The image is swapped before the field is stored, and a null page clears the image.
            setImageBitmap(value?.pageBitmap)
            field = value
        }

    /**
     * Current text selection, drawn over the page.
     */
    var selection: TextSelection? = null

    /**
     * Path of the text being read by text to speech.
     */
    var ttsPath: Path? = null

    private val paint = Paint()
    private val path = Path()
    private val rect = RectF()

    private val lightBackgroundColor = ResourcesCompat.getColor(
        resources,
        R.color.reading_background_light, null
    )

    private val darkBackgroundColor = ResourcesCompat.getColor(
        resources,
        R.color.reading_background_dark, null
    )

    /**
     * Also used as the tint for the sepia filter below.
     */
    private val sepiaBackgroundColor =
        ResourcesCompat.getColor(resources, R.color.reading_background_sepia, null)

    @ColorInt
    private val ttsBackgroundColor =
        ResourcesCompat.getColor(resources, R.color.tts_text_background_color, null)

    @ColorInt
    private val searchHighlightColor =
        ResourcesCompat.getColor(resources, R.color.reading_search_highlight_background_color, null)

    @ColorInt
    private val textHighlightColor =
        ResourcesCompat.getColor(resources, R.color.reading_text_highlight_color, null)

    @ColorInt
    private val quoteColor =
        ResourcesCompat.getColor(resources, R.color.reading_text_quote_color, null)

    @ColorInt
    private val noteColor =
        ResourcesCompat.getColor(resources, R.color.reading_text_note_color, null)

    private val selectionColor =
        ResourcesCompat.getColor(resources, R.color.reading_text_selection_color, null)

    private val identityMatrix = floatArrayOf(
        1f, 0f, 0f, 0f, 0f, // red
        0f, 1f, 0f, 0f, 0f, // green
        0f, 0f, 1f, 0f, 0f, // blue
        0f, 0f, 0f, 1f, 0f  // alpha
    )
    /**
     * Leaves every channel unchanged, so the light theme draws the page as it is.
     */
    private val identityColorFilter = ColorMatrixColorFilter(identityMatrix)

    /**
     * Turns each pixel into an inverted grey using 0.30/0.59/0.11 channel weights. White
     * (255,255,255) becomes 255 - 255 = 0, and black becomes 255.
     */
    private val invertMatrix = floatArrayOf(
        -0.30f, -0.59f, -0.11f, 0f, 255f, // red
        -0.30f, -0.59f, -0.11f, 0f, 255f, // green
        -0.30f, -0.59f, -0.11f, 0f, 255f, // blue
        0f, 0f, 0f, 1f, 0f   // alpha
    )
    private val invertColorFilter = ColorMatrixColorFilter(invertMatrix)

    private val sepiaColorFilter = createTintFilter(sepiaBackgroundColor)

    private val ttsColorFilter = createTintFilter(ttsBackgroundColor)

    private val searchHighlightFilter = createTintFilter(searchHighlightColor)

    private val textHighlightFilter = createTintFilter(textHighlightColor)

    private val quoteFilter = createTintFilter(quoteColor)

    private val noteFilter = createTintFilter(noteColor)

    private val selectionFilter = createTintFilter(selectionColor)

    private val bookmarkIcon: Drawable =
        ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark_reading_filled_vector, null)!!

    /**
     * 24dp converted to pixels.
     */
    val TOUCH_OFFSET = MSReaderApp.dpToPx(24f)

    //region Constructors

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    //endregion

    //region Helper Methods


    /**
     * Bitmap of the page.
     */
    private fun getBitmap(): Bitmap {
        // The drawable must be a BitmapDrawable. With no page bitmap set, this cast throws.
        val bmpDrawable: BitmapDrawable = drawable as BitmapDrawable
        return bmpDrawable.bitmap
    }

    /**
     * Current reader theme: light, dark, sepia.
     */
    private fun getReaderTheme(): ReaderTheme =
        if (hasReadingViewModel()) {
            // Falls back to the light theme until the view model is assigned.
            mReadingViewModel.readerTheme
        } else {
            ReaderTheme.READER_LIGHT
        }

    fun hasReadingViewModel(): Boolean = this::mReadingViewModel.isInitialized

    /**
     * Creates a colour filter using the color provided.
     *
     * @return ColorMatrixColorFilter scaling each channel by the colour's components
     */
    private fun createTintFilter(@ColorInt color: Int): ColorMatrixColorFilter {
        // Multiplies each channel by the colour's share of 255. With a red component of 204, a
        // white pixel's red becomes 204 and black stays 0.
        val colorMatrix = floatArrayOf(
            Color.red(color).toFloat() / 255, 0f, 0f, 0f, 0f,
            0f, Color.green(color).toFloat() / 255, 0f, 0f, 0f,
            0f, 0f, Color.blue(color).toFloat() / 255, 0f, 0f,
            0f, 0f, 0f, Color.alpha(color).toFloat() / 255, 0f
        )
        return ColorMatrixColorFilter(colorMatrix)
    }

    /**
     * Draws highlights of the user marks (highlights, quotes, notes).
     */
    private fun drawMarkPaths(canvas: Canvas, marks: List<MarkedText>) {
        marks.forEach { mark ->
            drawPathHighlight(canvas, mark.path, markColor(mark), markFilter(mark))
        }
    }

    /**
     * Draws a highlight of the [path] provided.
     * Used for: text to speech, user marks, search results, selection.
     *
     * @param path of the shape to highlight
     * @param color highlight colour
     * @param filter colour filter applied to the page bitmap inside the path
     */
    private fun drawPathHighlight(
        canvas: Canvas, path: Path, color: Int, filter: ColorFilter
    ) {
        canvas.apply {
            // save/restore limits the matrix and clip changes to this one highlight.
            save()
            // Replaces the canvas matrix with the image matrix so page-space paths line up with
            // the scaled bitmap.
            setMatrix(imageMatrix)
            clipPath(path)
            // The colour is filled inside the clip first. The tinted bitmap is then drawn over it.
            drawColor(color, PorterDuff.Mode.SRC_OVER)
            paint.apply {
                // The paint is shared, so it is reset to drop the previous call's filter.
                reset()
                colorFilter = filter
            }
            drawBitmap(getBitmap(), 0f, 0f, paint)
            restore()
        }
    }

    /**
     * Draws highlight on search results.
     */
    private fun drawSearchHighlights(canvas: Canvas) {
        page?.searchResultsPaths?.forEach { path ->
            drawPathHighlight(canvas, path, searchHighlightColor, searchHighlightFilter)
        }
    }

    private fun markColor(mark: MarkedText): Int =
        when (mark.type) {
            UserMarkType.QUOTE -> quoteColor
            UserMarkType.NOTE -> noteColor
            else -> textHighlightColor
        }

    /**
     * Must cover the same types as markColor so each mark's fill and filter match.
     */
    private fun markFilter(mark: MarkedText): ColorFilter =
        when (mark.type) {
            UserMarkType.QUOTE -> quoteFilter
            UserMarkType.NOTE -> noteFilter
            else -> textHighlightFilter
        }

    private fun isPointOnMark(mark: MarkedText, x: Float, y: Float): Boolean {
        // Reuses the shared path to avoid allocating on every hit test.
        path.reset()
        path.moveTo(x, y)
        rect.set(x - 1f, y - 1f, x + 1f, y + 1f)
        path.addRect(rect, Path.Direction.CW)
        // A 2x2 square around the point, minus the mark. An empty result means the square lies
        // wholly inside the mark.
        path.op(mark.path, Path.Op.DIFFERENCE)
        return path.isEmpty
    }

    //endregion

    //region Public methods

    /**
     * Draws the background colour of the current reader theme.
     */
    fun drawBackground(canvas: Canvas) {
        canvas.drawColor(getBackgroundColor())
    }

    fun drawBookmark(canvas: Canvas) {
        bookmarkIcon.apply {
            // Top-aligned, one icon width in from the right edge. With width 1080 and intrinsic
            // 72, the bounds are 936..1008.
            setBounds(
                width - intrinsicWidth * 2,
                0,
                width - intrinsicWidth,
                intrinsicHeight
            )
            draw(canvas)
        }
    }

    fun drawUserMarks(canvas: Canvas) {
        page?.markedTexts?.let { drawMarkPaths(canvas, it) }
    }

    /**
     * Colour filter applied to the page for the current reader theme.
     */
    fun getReaderThemeColorFilter(): ColorFilter =
        when (getReaderTheme()) {
            ReaderTheme.READER_LIGHT -> identityColorFilter
            ReaderTheme.READER_DARK -> invertColorFilter
            ReaderTheme.READER_SEPIA -> sepiaColorFilter
        }

    fun getBackgroundColor(): Int =
        when (getReaderTheme()) {
            ReaderTheme.READER_LIGHT -> lightBackgroundColor
            ReaderTheme.READER_DARK -> darkBackgroundColor
            ReaderTheme.READER_SEPIA -> sepiaBackgroundColor
        }

    open fun shouldDrawBookmark(): Boolean = false

    //endregion

    //region User touch/notes

    /**
     * @param x coordinate on the image
     * @param y coordinate on the image
     * @return identifier of the note owning the coordinates / null if none
     */
    fun findNoteIdAt(x: Float, y: Float): Long? =
        page?.markedTexts?.firstOrNull { mark ->
            mark.type == UserMarkType.NOTE
                    && isPointOnMark(mark, x, y)
        }?.markId

    //endregion

    //region ImageView Methods

    override fun onDraw(canvas: Canvas) {
        drawBackground(canvas)
        // Set before super.onDraw so the page bitmap is drawn with the theme filter.
        colorFilter = getReaderThemeColorFilter()
        super.onDraw(canvas)
        // Highlights are drawn after the page, with later ones on top. The selection is painted
        // last of them.
        ttsPath?.let { drawPathHighlight(canvas, it, ttsBackgroundColor, ttsColorFilter) }
        drawUserMarks(canvas)
        drawSearchHighlights(canvas)
        selection?.apply {
            drawPathHighlight(canvas, this.path, selectionColor, selectionFilter)
        }
        if (shouldDrawBookmark()) {
            drawBookmark(canvas)
        }
    }

    //endregion

}
