/*
 * Circular color picker: a hue sweep gradient filled circle is drawn with a radial overlay on top
 * of it, running from opaque white at the center through transparency to dark at the rim. A touch
 * is converted to center-relative coordinates, and the color under the finger is rebuilt in
 * software from the same two color tables by interpolateColor and overlayColorAt. The result is
 * stored in color and shown in the indicator paint. onSizeChanged recenters the wheel and rebuilds
 * the shaders, because the radial gradient depends on the radius.
 */
package com.fenlerel.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

	private static final float PI = 3.1415927F;
	private static final int INDICATOR_RADIUS = 20;
	private static final int STROKE_WIDTH = 5;
	private static final int DEFAULT_RADIUS = 130;

	private Paint huePaint;
	private Paint overlayPaint;
	private Paint indicatorPaint;
	private Rect drawingRect = new Rect();
	
	private int radius = DEFAULT_RADIUS;
	private int centerX = DEFAULT_RADIUS;
	private int centerY = DEFAULT_RADIUS;

	private int color;

	/**
	 * The last entry repeats the first, so the sweep closes with no seam where the angle wraps
	 * from 1 back to 0.
	 */
	private final int[] HUE_COLORS = new int[] { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFFFFFF, 0xFF000000, 0xFFFF0000};
	/**
	 * Seven stops spaced evenly from the center out to the radius; overlayColorAt divides the
	 * radius into six equal segments between them.
	 */
	private final int[] OVERLAY_COLORS = new int[] { 0xFFFFFFFF, 0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF, 0x00000000, 0x88000000, 0xCC000000};

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(0);
		setFocusable(true);
	}
	
	public ColorPickerView(Context context, int color) {
		super(context);
		init(color);
		setFocusable(true);
	}
	
	private void selectColorAt(float x, float y) {
		// atan2 returns -π..π, so dividing by 2π gives -0.5..0.5, and negative values are shifted
		// up by 1 into 0..1. For example, x=0, y=50 (below the center in screen coordinates) gives
		// π/2, so h=0.25.
		float h = (float)Math.atan2(y, x) / (2*PI);
		if (h < 0) h += 1;
		
		double radius = Math.sqrt(x*x + y*y);
		
		color = interpolateColor(HUE_COLORS, h, radius);
		indicatorPaint.setColor(color);
	}
	
	private void updateShaders() {
		Shader s = new SweepGradient(0, 0, HUE_COLORS, null);
		huePaint.setShader(s);
		huePaint.setStyle(Paint.Style.FILL);

		s = new RadialGradient(0, 0, radius, OVERLAY_COLORS, null, Shader.TileMode.CLAMP);
		overlayPaint.setShader(s);
		overlayPaint.setStyle(Paint.Style.FILL);
	}
	
	/**
	 * Rounds to the nearest integer step; for example, c0=0, c1=255, t=0.5 gives
	 * 0+round(127.5)=128.
	 */
	private int lerpChannel(int c0, int c1, float t) {
		return c0 + Math.round(t * (c1 - c0));
	}

	private int interpolateColor(int[] palette, float h, double radius) {
		int color;
		
		if (h <= 0) {
			color = palette[0];
		} else if (h >= 1) {
			color = palette[palette.length-1];
		} else {
			// The palette has length-1 segments of equal size. With nine hues, h=0.3 gives t=2.4,
			// so i=2 and t=0.4 between entries 2 and 3. Because h is below 1 here, i+1 stays
			// within the array.
			float t = h * (palette.length-1);
			int i = (int)t;
			t-= i;
			color = Color.argb(
				lerpChannel(Color.alpha(palette[i]), Color.alpha(palette[i+1]), t),
				lerpChannel(Color.red(palette[i]), Color.red(palette[i+1]), t),
				lerpChannel(Color.green(palette[i]), Color.green(palette[i+1]), t),
				lerpChannel(Color.blue(palette[i]), Color.blue(palette[i+1]), t)
			);
		}
		
		// overlay
		int oc = overlayColorAt(radius);
		// The overlay's alpha is used as the blend weight toward its own RGB, and the returned
		// color is always opaque. This mimics drawing the translucent overlay over the hue.
		float oalpha = Color.alpha(oc) / 255f;
		return Color.argb(255,
			lerpChannel(Color.red(color), Color.red(oc), oalpha),
			lerpChannel(Color.green(color), Color.green(oc), oalpha),
			lerpChannel(Color.blue(color), Color.blue(oc), oalpha)
		);
	}
	
	private void init(int color) {
		Shader s = new SweepGradient(0, 0, HUE_COLORS, null);
		huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		huePaint.setShader(s);
		huePaint.setStyle(Paint.Style.FILL);

		overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		s = new RadialGradient(0, 0, radius, OVERLAY_COLORS, null, Shader.TileMode.CLAMP);
		overlayPaint.setShader(s);
		overlayPaint.setStyle(Paint.Style.FILL);

		this.color = color;
		indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		indicatorPaint.setColor(this.color);
		indicatorPaint.setStrokeWidth(STROKE_WIDTH);
		
		getDrawingRect(drawingRect);
	}
	
	private int overlayColorAt(double radius) {
		int index = OVERLAY_COLORS.length - 1;
		// The position is measured in units of radius/6. For example, with a radius of 120 and a
		// distance of 50: 50/20=2.5, so i=2 with a fraction of 0.5 between entries 2 and 3.
		float pos = (float)(radius / (this.radius / (double)index));
		int i = (int)pos;
		pos -= i;
		
		// Points at or beyond the radius, where i reaches 6, return opaque black, so i+1 below
		// never goes past the array.
		if (i >= OVERLAY_COLORS.length-1) return 0xFF000000;
		
		return Color.argb(
				lerpChannel(Color.alpha(OVERLAY_COLORS[i]), Color.alpha(OVERLAY_COLORS[i+1]), pos),
				lerpChannel(Color.red(OVERLAY_COLORS[i]), Color.red(OVERLAY_COLORS[i+1]), pos),
				lerpChannel(Color.green(OVERLAY_COLORS[i]), Color.green(OVERLAY_COLORS[i+1]), pos),
				lerpChannel(Color.blue(OVERLAY_COLORS[i]), Color.blue(OVERLAY_COLORS[i+1]), pos)
		);
	}
	

	/**
	 * The selected color
	 * 
	 * @return the selected color
	 */
	public int getColor() {
		return color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The shaders were built around (0,0), so moving the origin to the wheel center lines them
		// up with the drawn circles.
		canvas.translate(centerX, centerY);

		canvas.drawCircle(0, 0, radius, huePaint);
		canvas.drawCircle(0, 0, radius, overlayPaint);
		// After the translate, this offset puts the indicator at the fixed view point (25,25),
		// whatever the wheel's size.
		canvas.drawCircle(25 - centerX, 25 - centerY, INDICATOR_RADIUS, indicatorPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		int width = 0;
		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			// With no constraint, the view asks for a full-diameter square of 260 px, and 25 px
			// more in height.
			width = DEFAULT_RADIUS * 2;
			break;
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			width = specSize;
			break;
		default:
			width = 0; // will never happen
		}

		specMode = MeasureSpec.getMode(heightMeasureSpec);
		specSize = MeasureSpec.getSize(heightMeasureSpec);
		int height = 0;
		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			height = DEFAULT_RADIUS * 2 + 25;
			break;
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			height = specSize;
			break;
		default:
			height = 0; // will never happen
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		centerX = w / 2;
		centerY = h / 2;
		// The radius is half of the smaller side, so the wheel always fits. Shaders made in init
		// use the default radius of 130 until this runs.
		radius = Math.min(w, h) / 2;
		
		getDrawingRect(drawingRect);
		updateShaders();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - centerX;
		float y = event.getY() - centerY;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// DOWN and MOVE both pick a color, so dragging updates the selection continuously.
			selectColorAt(x, y);
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Only the indicator color changes; no position on the wheel is derived from the given color.
	 */
	public void setColor(int color) {
		this.color = color;
		indicatorPaint.setColor(this.color);
		invalidate();
	}

}
