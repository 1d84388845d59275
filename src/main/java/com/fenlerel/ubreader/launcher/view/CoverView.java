/*
 * Draws a book cover scaled to fit the view without distortion, dimmed while pressed, with an
 * optional status icon at its top-right corner. One of three setters supplies a bitmap, a book
 * source or a file and marks the bounds stale; prepareCover does the actual work lazily on the
 * first draw or offset query once the view has a size, decoding and subsampling the image and
 * computing coverBounds. Book covers are looked up in, and stored into, coverCache by book id.
 * When adjustViewBounds is on, onMeasure derives the one unspecified dimension from the cover's
 * aspect ratio.
 */
package com.fenlerel.ubreader.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import common.base.utils.Logger;

import com.fenlerel.ubreader.cover.CoverImages;
import com.fenlerel.ubreader.cover.cache.BookInfoSource;
import com.fenlerel.ubreader.imaging.BitmapUtils;
import com.fenlerel.ubreader.launcher.network.ResultXmlUtils;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;

import java.io.File;

public class CoverView extends View {
    // darkens the cover while it is pressed
    public static final PorterDuffColorFilter dimFilter = new PorterDuffColorFilter(0xFF808080,
            PorterDuff.Mode.MULTIPLY);
    private final Paint paint = new Paint();
    /**
     * Shared by the bounds-only probe and the full decode; each use sets inJustDecodeBounds and
     * inSampleSize first.
     */
    private final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * Cover to draw; null means the not-available placeholder is drawn instead.
     */
    private Bitmap coverBitmap;
    /**
     * Area inside the view where the cover is drawn; a negative left marks it as not yet computed.
     */
    private Rect coverBounds = new Rect();
    /**
     * computeFitRect only checks its vertical TOP bit.
     */
    private int gravity;
    private File coverFile;
    private boolean adjustViewBounds;
    /**
     * Pending sources: whichever is set is loaded once by prepareCover and then dropped.
     */
    private ResultXmlUtils.BookSource coverSource;
    private BookInfoSource<Bitmap> coverCache;
    private Drawable statusDrawable;
    private boolean showNotAvailable = true;

    public CoverView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CoverView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoverView(final Context context) {
        super(context);
        init();
    }

    public void setCoverCache(final BookInfoSource<Bitmap> coverCache) {
    }

    /**
     * A cached bitmap is returned as is; otherwise the file of coverSource (the same object
     * prepareCover passes as book) is decoded, and only a successful decode is cached.
     */
    private Bitmap loadBookCover(final ResultXmlUtils.BookSource book, final int maxWidth, final int maxHeight) {
        int bookId = book.getBookId();
        Bitmap result = coverCache.get(bookId);
        if (null == result) {
            result = loadCoverFile(coverSource.getFile(), maxWidth, maxHeight);
            if (null != result) {
                coverCache.put(bookId, result);
            } else {
                Logger.e("Error in downloaded cover:" + coverSource.getFile());
            }
        }
        return result;
    }

    private void init() {
        // Starts with stale bounds so the first prepareCover computes them.
        resetBounds();
        // Filtering smooths the bitmap when it is scaled into coverBounds.
        paint.setFilterBitmap(true);
    }

    private void resetBounds() {
        // Left alone is enough as a marker, because computeFitRect never returns a negative left.
        coverBounds.left = -1;
    }

    private boolean prepareCover() {
        // Already prepared: loading and fitting happen only once per setter call.
        if (coverBounds.left >= 0) {
            return true;
        }
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0; returning false makes the offset getters return 0 and
        // onDraw skip, and the work is retried later.
        if (width <= 0 || height <= 0) {
            return false;
        }

        // try to load the bitmap cover, or predecode it just to get the bounds
        if (coverSource != null) {
            // A non-negative id is a cached book; otherwise the source is cast to
            // BookDescriptorEntity and its coverUrl2 is opened as a local file path.
            if (coverSource.getBookId() >= 0) {
                coverBitmap = loadBookCover(coverSource, width, height);
            } else {
                final String coverUrl2 = ((BookDescriptorEntity) coverSource).getCoverUrl2();
                if (coverUrl2 != null) {
                    coverBitmap = loadCoverFile(new File(coverUrl2), width, height);
                }
            }
            coverSource = null; // don't need this reference anymore
        } else if (coverFile != null) {
            coverBitmap = loadCoverFile(coverFile, width, height);
            coverFile = null; // don't need this reference anymore
        }
        // if coverBounds not yet computed
        if (coverBounds.left < 0) {
            if (coverBitmap != null) {
                coverBounds = computeFitRect(coverBitmap.getWidth(), coverBitmap.getHeight(), width, height, gravity, coverBounds);
            } else {
                coverBounds = computeFitRect(3, 4, width, height, gravity, coverBounds);
            }
        }
        return true;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // invalidate only upon pressed state changes
        if (isClickable() && (paint.getColorFilter() == null) == isPressed()) {
            invalidate();
        }
    }

    /**
     * Return the vertical offset of the cover from the bottom border.
     */
    public int getCoverOffsetBottom() {
        if (!prepareCover())
            return 0;
        return getHeight() - coverBounds.bottom;
    }

    /**
     * Each offset getter may trigger loading through prepareCover and gives 0 while the view has
     * no size.
     */
    public int getCoverOffsetLeft() {
        if (!prepareCover())
            return 0;
        return coverBounds.left;
    }

    public int getCoverOffsetRight() {
        if (!prepareCover())
            return 0;
        return getWidth() - coverBounds.right;
    }

    /**
     * Return the vertical offset of the cover from the top border.
     */
    public int getCoverOffsetTop() {
        if (!prepareCover())
            return 0;
        return coverBounds.top;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (!prepareCover())
            return;
        // The filter is set on every draw, so it always matches the state that
        // drawableStateChanged reacted to.
        paint.setColorFilter(isClickable() && isPressed() ? dimFilter : null);
        if (coverBitmap == null) {
            if (showNotAvailable) {
                Bitmap bmpNotAvailable = CoverImages.getNotAvailableCover();
                // The placeholder fills the same bounds, which for a missing cover come from the
                // 3:4 default.
                if (bmpNotAvailable != null)
                    canvas.drawBitmap(bmpNotAvailable, null, coverBounds, paint);
            }
        } else {
            canvas.drawBitmap(coverBitmap, null, coverBounds, paint);
        }
        if (statusDrawable != null) {
            int iconWidth = statusDrawable.getIntrinsicWidth();
            int iconHeight = statusDrawable.getIntrinsicHeight();
            // The icon keeps its intrinsic size and is pinned to the cover's top-right corner, not
            // the view's.
            statusDrawable.setBounds(coverBounds.right - iconWidth, coverBounds.top, coverBounds.right, coverBounds.top + iconHeight);
            statusDrawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (adjustViewBounds) {
            boolean heightUnspec = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED;
            boolean widthUnspec = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED;
            // Only a single free dimension can be adjusted; when both or neither are unspecified,
            // the result from super stands.
            if (heightUnspec != widthUnspec) {
                Bitmap cover = coverBitmap;
                // A cover not loaded yet may already be in the cache under its book id.
                if (cover == null && coverSource != null) {
                    cover = coverCache.get(coverSource.getBookId());
                }

                int coverWidth = 0, coverHeight = 0;
                File file;
                if (cover != null) {
                    coverWidth = cover.getWidth();
                    coverHeight = cover.getHeight();
                } else if ((file = coverFile) != null || (file = coverSource != null ? coverSource.getFile() : null) != null) {
                    decodeOptions.inJustDecodeBounds = true;
                    decodeOptions.inSampleSize = 0;
                    BitmapFactory.decodeFile(file.getPath(), decodeOptions);
                    coverWidth = decodeOptions.outWidth;
                    coverHeight = decodeOptions.outHeight;
                }
                // Without a known size, the measurement from super is kept.
                if (coverWidth <= 0 || coverHeight <= 0) {
                    return;
                }
                if (heightUnspec) {
                    // adjust the height
                    int width = getMeasuredWidth();
                    // The height follows the cover's aspect: width 300 with a 600x800 cover gives
                    // height 400.
                    setMeasuredDimension(width, width * coverHeight / coverWidth);
                } else {
                    // adjust the width
                    int height = getMeasuredHeight();
                    setMeasuredDimension(height * coverWidth / coverHeight, height);
                }
            }
        }
    }

    public void setAdjustViewBounds(final boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
    }

    /**
     * Each setter clears the other two sources and marks the bounds stale; a new layout is needed
     * only when the view's size depends on the cover.
     */
    public void setCover(final Bitmap value) {
        coverBitmap = value;
        coverFile = null;
        coverSource = null;
        resetBounds();
        invalidate();
        if (adjustViewBounds) {
            requestLayout();
        }
    }

    /**
     * Nothing is loaded here; prepareCover reads the book's cover once the view has a size.
     */
    public void setCoverForBook(final ResultXmlUtils.BookSource value) {
        coverBitmap = null;
        coverFile = null;
        coverSource = value;
        resetBounds();
        invalidate();
        if (adjustViewBounds) {
            requestLayout();
        }
    }

    public void setCoverFromFile(final File file) {
        coverBitmap = null;
        coverFile = file;
        coverSource = null;
        resetBounds();
        invalidate();
        if (adjustViewBounds) {
            requestLayout();
        }
    }

    /**
     * Applies only to bounds computed after this call, because the bounds are not reset here.
     */
    public void setGravity(final int gravity) {
        this.gravity = gravity;
    }

    public void setShowCoverNotAvailable(final boolean enabled) {
        this.showNotAvailable = enabled;
    }

    /**
     * 0 removes the icon; any other value is loaded as a drawable resource id.
     */
    public void setStatus(final int drawable) {
        statusDrawable = drawable == 0 ? null : getContext().getResources().getDrawable(drawable);
        invalidate();
    }

    /**
     * Same as computeFitRect, but always returns a new Rect.
     */
    public static Rect computeFitRectDefault(
            final int coverWidth,
            final int coverHeight,
            final int maxWidth, final int maxHeight,
            final int gravity) {
        return computeFitRect(coverWidth, coverHeight, maxWidth, maxHeight, gravity, null);
    }

    /**
     * Fits the cover into the box, keeping its aspect; result is reused when given, otherwise a
     * new Rect is created.
     */
    public static Rect computeFitRect(
            final int coverWidth,
            final int coverHeight,
            final int maxWidth, final int maxHeight,
            final int gravity,
            Rect result) {
        if (result == null) {
            result = new Rect();
        }
        // Compares aspect ratios by cross-multiplying, so no division is needed: true when the
        // cover is relatively wider than the box.
        if (maxWidth * coverHeight < coverWidth * maxHeight) {
            // cover is relatively wider - fill the width
            result.left = 0;
            result.right = maxWidth;
            // The value named width holds the scaled height: a 600x300 cover in a 300x400 box
            // gives 150, placed at 0..150 for TOP and otherwise bottom-aligned at 250..400.
            int width = maxWidth * coverHeight / coverWidth;
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
                result.top = 0;
                result.bottom = width;
            } else {
                result.top = maxHeight - width;
                result.bottom = maxHeight;
            }
        } else {
            // cover is relatively taller - fill the height, centered horizontally
            int height = maxHeight * coverWidth / coverHeight;
            // The shift binds after the subtraction, so this is (maxWidth - height) / 2: a box 300
            // wide with a scaled width of 225 gives 37.
            result.left = maxWidth - height >> 1;
            result.right = result.left + height;
            result.top = 0;
            result.bottom = maxHeight;
        }
        return result;
    }

    private Bitmap loadCoverFile(final File file, final int maxWidth, final int maxHeight) {
        // A null file gives null.
        String path = file == null ? null : file.getPath();
        if (path != null) {
            decodeOptions.inJustDecodeBounds = true;
            decodeOptions.inSampleSize = 0;
            File f = new File(path);
            // Missing files and decode exceptions both give null, so the view shows the
            // placeholder.
            if (!f.exists()) {
                return null;
            }

            try {
                BitmapFactory.decodeFile(path, decodeOptions);
            } catch (Exception e) {
                return null;
            }

            if (decodeOptions.outWidth <= 0 || decodeOptions.outHeight <= 0) {
                return null;
            }
            // Sets coverBounds as a side effect, so prepareCover skips its own fitting for this
            // cover.
            coverBounds = computeFitRect(decodeOptions.outWidth, decodeOptions.outHeight, maxWidth, maxHeight, gravity, coverBounds);
            if (coverBounds.width() <= 0 || coverBounds.height() <= 0) {
                return null;
            }
            decodeOptions.inJustDecodeBounds = false;
            // The downscale ratio is the smaller of the two source-to-target ratios: a 1200x1600
            // image in 300x400 bounds gives 4, which BitmapUtils.toSampleSize converts to a sample
            // size.
            decodeOptions.inSampleSize = BitmapUtils.toSampleSize(Math.min(decodeOptions.outWidth / coverBounds.width(), decodeOptions.outHeight / coverBounds.height()));
            return BitmapFactory.decodeFile(path, decodeOptions);
        }
        return null;
    }
}
