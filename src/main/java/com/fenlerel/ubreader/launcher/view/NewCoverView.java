/*
 * Shows a book cover image scaled and placed inside the view, with an optional 1 dp border and
 * small overlay icons drawn at the cover's corners. When a progress placeholder drawable is set,
 * an animated indeterminate background replaces the view's original background until another
 * drawable arrives. updateCoverMatrix builds the image matrix and the border rectangle from the
 * view and drawable sizes, while onDraw rebuilds coverBounds on each frame and anchors the
 * overlays to it. coverBounds uses a negative left as its "not computed" mark, which
 * invalidateCoverBounds sets and ensureCoverBounds replaces by recomputing.
 */
package com.fenlerel.ubreader.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.cover.util.CoverDrawableUtil;
import com.fenlerel.ubreader_west.R;

public class NewCoverView extends AppCompatImageView {
	private int gravity;
	private String path;
	private boolean showBorder;
	private boolean alignStart;
	private boolean alignBottom;
	/**
	 * True when the scale type is anything but CENTER_CROP; it switches both measuring and matrix
	 * building between the fitted mode and the full-view mode.
	 */
	private boolean scaleEnabled;

	private final Paint borderPaint = new Paint();

	private Drawable statusDrawable;
	private Drawable lockedDrawable;
	private Drawable mediaCloudIconDrawable;

	/**
	 * Cached image area in view pixels, valid only while left is zero or more.
	 */
	private Rect coverBounds = new Rect();

	/**
	 * Stroke rectangle for the border; it stays null until updateCoverMatrix runs with nonzero
	 * sizes, and drawBorder draws nothing until then.
	 */
	private RectF borderRect;

	/**
	 * Background the superclass constructor applied, set back once the progress animation ends.
	 */
	private Drawable originalBackground;
	/**
	 * Set once a scaled matrix has been applied and cleared when the progress background is shown,
	 * so onDraw rebuilds the matrix only when needed.
	 */
	private boolean matrixApplied = false;

	public NewCoverView(final Context context) {
		super(context);
		readAttributes(null);
	}

	public NewCoverView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public NewCoverView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private static Rect computeRect(final int drawableWidth, final int drawableHeight, final int areaWidth,
									final int areaHeight, final int gravity) {

		return fitCoverRect(drawableWidth, drawableHeight, areaWidth, areaHeight, gravity, null);
	}

	/**
	 * Fits a drawable of the given size into the area while keeping its aspect ratio, filling the
	 * rect passed in (or a new one) in area coordinates; the drawable sizes must be nonzero.
	 * Cross-multiplying compares the two ratios without division: for a 200x300 drawable in a
	 * 100x200 area, 100*300=30000 < 200*200=40000, so the cover spans the full width at height
	 * 100*300/200=150, at rows 0 to 150 if gravity has the TOP bit and at rows 50 to 200
	 * otherwise.
	 */
	private static Rect fitCoverRect(final int drawableWidth, final int drawableHeight, final int areaWidth,
									final int areaHeight, final int gravity, Rect rect) {
		if (rect == null) {
			rect = new Rect();
		}

		if (areaWidth * drawableHeight < areaHeight * drawableWidth) { // Fit Drawable in Area vertical
			rect.left = 0;
			rect.right = areaWidth;
			//calculate drawable height corresponding to area width where picture maintains ratio.
			int drawableHeightForAreaWidth = areaWidth * drawableHeight / drawableWidth;
			if ((gravity & Gravity.TOP) != 0) {
				rect.top = 0;
				rect.bottom = drawableHeightForAreaWidth;
			} else {
				rect.top = areaHeight - drawableHeightForAreaWidth;
				rect.bottom = areaHeight;
			}
		} else {// Fit Drawable in Area horizontal
			int drawableWidthForAreaHeight = areaHeight * drawableWidth / drawableHeight;

			rect.left = (areaWidth - drawableWidthForAreaHeight) >> 1;
			rect.right = rect.left + drawableWidthForAreaHeight;

			rect.top = 0;
			rect.bottom = areaHeight;
		}
		return rect;
	}

	private void drawBorder(final Canvas canvas) {
		if (showBorder && borderRect != null) {
			borderPaint.setColor(getContext().getResources().getColor(R.color.cover_border_color));
			borderPaint.setStrokeWidth(MSReaderApp.dpToPx(1));
			borderPaint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(borderRect, borderPaint);
		}
	}

	private void readAttributes(final AttributeSet attrs) {
		// Marks the bounds as uncomputed and keeps the background the super constructor applied,
		// before the early return for null attributes.
		invalidateCoverBounds();
		originalBackground = getBackground();
		if (attrs == null) {
			return;
		}
		final TypedArray styles = getContext().obtainStyledAttributes(attrs,
				R.styleable.BookCover, 0, 0);

		showBorder = styles.getBoolean(R.styleable.BookCover_coverBorder, false);

		alignStart = styles.getBoolean(R.styleable.BookCover_coverStart, false);

		alignBottom = styles.getBoolean(R.styleable.BookCover_coverBottom, false);

		// Read after the superclass constructor applied the XML scale type; without attributes
		// this line is skipped and scaleEnabled stays false.
		scaleEnabled = getScaleType() != ScaleType.CENTER_CROP;

		styles.recycle();
	}

	/**
	 * Returns at once while the cached left is non-negative; otherwise recomputes the bounds from
	 * the bitmap's pixel size and the current view size. Only a BitmapDrawable holding a bitmap
	 * gets bounds, so for other drawables left stays -1. Returns true on every path.
	 */
	private boolean ensureCoverBounds() {
		if (coverBounds.left >= 0) {
			return true;
		}
		final int width = getWidth();
		final int height = getHeight();


		if (coverBounds.left < 0 && (getDrawable() != null && getDrawable() instanceof BitmapDrawable)) {
			if (((BitmapDrawable)getDrawable()).getBitmap() != null) {
				BitmapDrawable drawable = (BitmapDrawable)getDrawable();
				coverBounds = fitCoverRect(drawable.getBitmap().getWidth(), drawable.getBitmap().getHeight(),
						width, height, gravity, coverBounds);
			}
		}
		return true;
	}

	private void invalidateCoverBounds() {
		// state is considered invalid if left component is a negative number
		coverBounds.left = -1;
	}

	/**
	 * Undoes showProgressBackground: a ScaleDrawable background is taken to wrap the progress
	 * AnimationDrawable, which is stopped before the saved background is set back. Any other
	 * background is left alone.
	 */
	private void restoreBackground(){
		final Drawable drawable = this.getBackground();
		if (drawable == null || !(drawable instanceof ScaleDrawable)) {
			return;
		}
		AnimationDrawable ad = (AnimationDrawable) ((ScaleDrawable) drawable).getDrawable();
		ad.stop();
		setBackgroundDrawable(originalBackground);
	}

	/**
	 * Sizes and places the cover inside the view and records the border rectangle. Returns without
	 * change while the view or the drawable has a zero size, such as before layout.
	 */
	private void updateCoverMatrix(final Drawable drawable) {
		if (drawable == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();

		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();

		if (width == 0 || height == 0 || drawableWidth == 0 || drawableHeight == 0) {
			return;
		}
		if (scaleEnabled) {
			RectF drawableRect = new RectF(0, 0, drawableWidth, drawableHeight);
			float drawableRatio = (float) drawableWidth / drawableHeight;
			float newWidth = width;
			float newHeight = width/drawableRatio;
			boolean heightBased = false;
			// Check whether the cover should keep the full view width
			if (newHeight < height && !alignStart || alignBottom) {
				heightBased = true;
			}
			if (!heightBased) {
				newWidth = height * drawableRatio;
			}
			if (!heightBased) {
				newHeight = height;
			}
			RectF newRect = new RectF(0, 0, (int)newWidth, (int)newHeight);
			// Centres the cover horizontally and pushes it to the view bottom, except with
			// alignBottom, where the vertical offset is 0; the 100x150 cover in a 100x200 view
			// gets offset (0, 50).
			newRect.offset((width - (int) newWidth) / 2f, alignBottom ? 0 : height - (int) newHeight);
			// Trims 2 dp from the right and 1 dp from the bottom when a full-width cover would be
			// shorter than the view, and the reverse otherwise.
			if (width / drawableRatio < height) {
				newRect.right -= MSReaderApp.dpToPx(2);
				newRect.bottom -= MSReaderApp.dpToPx(1);
			} else {
				newRect.right -= MSReaderApp.dpToPx(1);
				newRect.bottom -= MSReaderApp.dpToPx(2);
			}
			Matrix matrix = new Matrix();
			// START keeps the aspect ratio and pins the image to the rect's top-left corner, while
			// FILL stretches it to the rect.
			matrix.setRectToRect(drawableRect, newRect, alignStart || alignBottom ? Matrix.ScaleToFit.START : Matrix.ScaleToFit.FILL);
			setImageMatrix(matrix);
			matrixApplied = true;
			// A cover taller than the view grows the layout height to the rect's bottom.
			if (newRect.bottom > height) {
				final ViewGroup.LayoutParams params = this.getLayoutParams();
				params.height = (int) newRect.bottom;
				setLayoutParams(params);
				requestLayout();
			}
			borderRect = new RectF(newRect);
		} else {
			// Without scaling, the border follows the view edges, inset by half of the 1 dp stroke
			// so the whole stroke lands inside the view.
			borderRect = new RectF(MSReaderApp.dpToPx(1)/2f, MSReaderApp.dpToPx(1)/2f, width - MSReaderApp.dpToPx(1)/2f, height - MSReaderApp.dpToPx(1)/2f);
		}
	}

	/**
	 * Swaps in the indeterminate progress animation at level 5000 of the ScaleDrawable's 10000
	 * range, since level 0 draws nothing, and starts it. Clearing matrixApplied makes the next
	 * onDraw build the matrix again.
	 */
	private void showProgressBackground() {
		final Context context = this.getContext();
		final ScaleDrawable scale = new ScaleDrawable(context.getResources().
				getDrawable(R.drawable.progress_indeterminate), Gravity.CENTER, 1.f, 1.f);

		scale.setLevel(5000);
		setBackgroundDrawable(scale);
		((AnimationDrawable) scale.getDrawable()).start();
		matrixApplied = false;
	}

	/**
	 * The View constructor may call this before field initializers run, while coverBounds is still
	 * null, which is why the null check is there. Any new background forces the bounds to be
	 * recomputed.
	 */
	@Override
	@Deprecated
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
		if (coverBounds != null) {
			invalidateCoverBounds();
		}

	}

	/**
	 * The offset getters give the gap between the cover bounds and each view edge, recomputing the
	 * bounds first if they were invalidated.
	 */
	public int getCoverOffsetBottom() {
		if (!ensureCoverBounds()) {
			return 0;
		}
		return getHeight() - coverBounds.bottom;
	}

	public int getCoverOffsetLeft() {
		if (!ensureCoverBounds()) {
			return 0;
		}
		return coverBounds.left;
	}

	public int getCoverOffsetRight() {
		if (!ensureCoverBounds())
			return 0;
		return getWidth() - coverBounds.right;
	}

	public int getCoverOffsetTop() {
		if (!ensureCoverBounds()) {
			return 0;
		}
		return coverBounds.top;
	}

	public String getPath() {
		return path;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// Bounds are rebuilt on each frame so the overlays follow the current view size and
		// bitmap.
		invalidateCoverBounds();
		ensureCoverBounds();
		// Retries the matrix when setImageDrawable ran before layout gave the view a size, or
		// after the progress background cleared the flag.
		if (!matrixApplied) {
			updateCoverMatrix(getDrawable());
		}
		drawBorder(canvas);
		// Status and cloud icons sit at the cover's top-right corner at their intrinsic size and
		// overlap if both are set; the lock icon sits at the top-left corner.
		if (statusDrawable != null) {
			final int width = statusDrawable.getIntrinsicWidth();
			final int height = statusDrawable.getIntrinsicHeight();
			statusDrawable.setBounds(coverBounds.right - width,
					coverBounds.top, coverBounds.right,
					coverBounds.top + height);
			statusDrawable.draw(canvas);
		}

		if (lockedDrawable != null) {
			final int width = lockedDrawable.getIntrinsicWidth();
			final int height = lockedDrawable.getIntrinsicHeight();

			lockedDrawable.setBounds(coverBounds.left, coverBounds.top,
					coverBounds.left + width, coverBounds.top + height);
			lockedDrawable.draw(canvas);

		}

		// The cloud icon is hidden while the progress placeholder is the image.
		if (mediaCloudIconDrawable != null && !isProgressDrawable()) {
			final int width = mediaCloudIconDrawable.getIntrinsicWidth();
			final int height = mediaCloudIconDrawable.getIntrinsicHeight();
			mediaCloudIconDrawable.setBounds(coverBounds.right - width,
					coverBounds.top, coverBounds.right,
					coverBounds.top + height);
			mediaCloudIconDrawable.draw(canvas);
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// When scaleEnabled is false, the view takes the spec sizes as given, whatever the measure
		// mode.
		if (scaleEnabled){
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		}
	}

	@Override
	public void setImageDrawable(final Drawable drawable) {

		// A progress placeholder brings up the animated background, and any other drawable, null
		// included, restores the saved one; the matrix is built before super stores the drawable.
		if (drawable instanceof CoverDrawableUtil.ProgressDrawable) {
			showProgressBackground();
		} else {
			restoreBackground();
		}
		updateCoverMatrix(drawable);
		super.setImageDrawable(drawable);
	}
	public boolean isProgressDrawable() {
		return getDrawable() instanceof CoverDrawableUtil.ProgressDrawable;
	}

	/**
	 * A resource id of 0 removes the overlay; the same holds for setStatus.
	 */
	public void setLockedDrawable(final int resource) {
		lockedDrawable = resource == 0 ? null : getContext().getResources()
				.getDrawable(resource);
		invalidate();
	}

	public void setPath(final String path) {
		this.path = path;
	}

	public void setStatus(final int resource) {
		statusDrawable = resource == 0 ? null : getContext().getResources()
				.getDrawable(resource);
		invalidate();
	}

	public void setMediaCloudIconDrawable(Drawable mediaCloudIconDrawable) {
		this.mediaCloudIconDrawable = mediaCloudIconDrawable;
	}
}
