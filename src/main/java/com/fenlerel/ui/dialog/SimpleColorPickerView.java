/*
 * Grid of color swatches, 16 cells in a 4×4 layout by default, where cell 0 has no color and is
 * drawn as white with a black cross. selectedIndex holds the choice (-1 means none) and is set by
 * touch (selectAt), by D-pad moves, or by setSelectedColor. Enter or D-pad center reports the
 * choice to the SelectionListener. Constructors call initSwatches before init, so a subclass's
 * swatches and grid counts are already in place when the cell sizes are computed; onSizeChanged
 * recomputes them for the real size.
 */
package com.fenlerel.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class SimpleColorPickerView extends View {
	
	/**
	 * hasColor false marks the no-color cell; its color value is still returned by getColor.
	 */
	static class ColorItem {
		public int color;
		public boolean hasColor;
		
		ColorItem() {
			this.color = 0;
			this.hasColor = false;
		}

		ColorItem(int color, boolean hasColor) {
			this.color = color;
			this.hasColor = hasColor;
		}
		
		void draw(Canvas canvas, Paint paint, Rect drawingRect, boolean selected) {			
			// The inset is a tenth of the smaller side; for example, a 60×40 cell gives c=4 and a
			// 52×32 swatch.
			int c = drawingRect.width()/10;
			if (drawingRect.width() > drawingRect.height()) 
				c = drawingRect.height()/10;
			
			Rect r = new Rect(drawingRect);
			r.left+=c; r.top+=c; r.bottom-=c; r.right-=c;

			// The paint is shared by all cells, and each call leaves it in stroke style, so flags,
			// shader, style and color are reset first.
			paint.setFlags(0);
			paint.setShader(null);
			paint.setStyle(Paint.Style.FILL);
			
			if (hasColor)
				paint.setColor(color);
			else
				paint.setColor(0xFFFFFFFF);
				
			canvas.drawRect(r, paint);
			paint.setStrokeWidth(2.f);
			paint.setStyle(Paint.Style.STROKE);
			if (!hasColor) {
				paint.setColor(0xFF000000);
				canvas.drawLine(r.left, r.top, r.right, r.bottom, paint);
				canvas.drawLine(r.left, r.bottom, r.right, r.top, paint);
			}
				
			// The selected cell gets three white outlines, each 1 px further in, and then a black
			// one; other cells get one outline in the color already set, which is black for the
			// no-color cell and the swatch color otherwise.
			if (selected) {
				paint.setColor(0xFFFFFFFF);
				canvas.drawRect(r, paint);
				r.left++; r.top++; r.bottom--; r.right--;
				canvas.drawRect(r, paint);
				r.left++; r.top++; r.bottom--; r.right--;
				canvas.drawRect(r, paint);
				r.left++; r.top++; r.bottom--; r.right--;
				paint.setColor(0xFF000000);
				canvas.drawRect(r, paint);
			} else
				canvas.drawRect(r, paint);
		}
	}
	
	public interface SelectionListener {
		void onColorSelected();
	}

	private static final int DEFAULT_SIZE = 100;

	private Paint paint;
	private Rect drawingRect = new Rect();
	/**
	 * -1 means nothing is selected; getColor then returns white, and isSelectedColorValid returns
	 * false.
	 */
	private int selectedIndex = -1;
	
	protected ColorItem[] swatches = {
		new ColorItem(0x00000000, false),
		new ColorItem(0xFFFFFF00, true),
		new ColorItem(0xFF00FF00, true),
		new ColorItem(0xFF00FFFF, true),
		new ColorItem(0xFFFF00FF, true),
		new ColorItem(0xFF0000FF, true),
		new ColorItem(0xFFFF0000, true),
		new ColorItem(0xFF000080, true),
		new ColorItem(0xFF008080, true),
		new ColorItem(0xFF008000, true),
		new ColorItem(0xFF800080, true),
		new ColorItem(0xFF800000, true),
		new ColorItem(0xFF808000, true),
		new ColorItem(0xFF808080, true),
		new ColorItem(0xFFC0C0C0, true),
		new ColorItem(0xFF000000, true)
	};
	protected int rowCount = 4;
	protected int columnCount = 4;
	
	private int cellHeight, cellWidth;
	private SelectionListener listener = null;

	
	public SimpleColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSwatches();
		init();
		setFocusable(true);
	}
	
	public SimpleColorPickerView(Context context, int color) {
		super(context);
		initSwatches();
		init();
		setSelectedColor(color, true);
		setFocusable(true);
	}
	
	/**
	 * Subclasses may replace the swatches and the grid size here.
	 */
	protected void initSwatches() {
	}

	private void selectAt(float x, float y) {
		// A touch outside the grid or past the last swatch returns early and keeps the previous
		// selection. For example, with 25 px cells in the default 4×4 grid, (60,30) gives row 1,
		// column 2, index 6.
		int rowIndex = (int)(y/cellHeight);
		int columnIndex = (int)(x/cellWidth);
		if (rowIndex < 0 || columnIndex < 0 || columnIndex >= columnCount)
			return;
		
		int i = rowIndex*rowCount + columnIndex;
		if (i >= swatches.length)
			return;
	
		selectedIndex = i;
	}
	
	
	private boolean moveDown() {
		try {
			// Returns false when the move would pass the end; onKeyDown then passes the key to the
			// superclass.
			int i = selectedIndex + rowCount;
			if (i >= swatches.length)
				return false;
			selectedIndex = i;
			invalidate();
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
	
	private boolean moveLeft() {
		try {
			int rowIndex = selectedIndex / rowCount;
			// The selection stops at the start of its row rather than wrapping. For example, from
			// 4 with a row length of 4, it stays at 4. This always returns true, so the key is
			// consumed even at the edge.
			selectedIndex--;
			int index = rowIndex*rowCount;
			if (selectedIndex < index)
				selectedIndex = index;
			if (selectedIndex < 0)
				selectedIndex = 0;
			invalidate();
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
	
	private boolean moveRight() {
		try {
			int rowIndex = selectedIndex / rowCount;
			selectedIndex++;
			// The last index in the current row; for example, from 7, the row is 1 and the cap is
			// 7, so the selection stays put. It is also capped at the final swatch when the last
			// row is short.
			int index = (rowIndex+1)*rowCount-1;
			if (selectedIndex > index)
				selectedIndex = index;
			if (selectedIndex >= swatches.length)
				selectedIndex = swatches.length - 1;
			invalidate();
			return true;
		} catch (Throwable t) {
			return false;
		}
	}

	private boolean moveUp() {
		try {
			int i = selectedIndex - rowCount;
			if (i < 0)
				return false;
			selectedIndex = i;
			invalidate();
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
	private void init() {
		paint = new Paint();
		paint.setShader(null);
		getDrawingRect(drawingRect);
		// Integer division; any remainder pixels at the right and bottom stay empty.
		cellWidth = drawingRect.width()/columnCount;
		cellHeight = drawingRect.height()/rowCount;
		
	}
	
	/**
	 * Selects the swatch matching the given color, or the "no color" swatch
	 */
	public void setSelectedColor(int color, boolean hasColor) {
		// With no color, index 0 is selected, whatever swatch sits there.
		if (!hasColor) {
			selectedIndex = 0;
			invalidate();
			return;
		}
		selectedIndex = -1;
		// Only exact ARGB matches among cells that have a color count, and the first match wins;
		// with no match, the selection becomes -1 and nothing is highlighted.
		for (int i = 0, iLen = swatches.length; i < iLen; i++)
			if (swatches[i].hasColor && swatches[i].color == color) {
				selectedIndex = i;
				break;
			}
		invalidate();
	}
	
	public boolean isSelectedColorValid() {
		if (selectedIndex < 0) return false;
		return swatches[selectedIndex].hasColor;
	}
	
	/**
	 * The selected color
	 * 
	 * @return the selected color
	 */
	public int getColor() {
		try {
			if (selectedIndex < 0) return 0xFFFFFFFF;
			// The stored value is returned even for a no-color cell, so callers use
			// isSelectedColorValid to tell the cases apart.
			return swatches[selectedIndex].color;
		} catch (Throwable t) {
			return 0xFFFFFFFF;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect r = new Rect();
		r.left = 0; r.top = 0; r.right = r.left + cellWidth; r.bottom = r.top + cellHeight; 
		for (int i = 0, iLen = swatches.length; i < iLen; i++) {
			swatches[i].draw(canvas, paint, r, i == selectedIndex);
			// Cells are laid out in row-major order; after every columnCount cells, the rectangle
			// returns to the left edge, one row lower.
			if (((i+1) % columnCount) == 0) {
				r.left = 0;
				r.top += cellHeight;
				r.right = r.left + cellWidth;
				r.bottom = r.top + cellHeight;
			} else {
				r.left += cellWidth;
				r.right = r.left + cellWidth;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		// Confirmation is always consumed, even with no listener set.
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			handled = true;
			if (listener != null)
				listener.onColorSelected();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			handled = moveUp();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			handled = moveDown();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			handled = moveLeft();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			handled = moveRight();
			break;
		}
		
		// Keys that were not handled go to View's default handling.
		return handled ? true : super.onKeyDown(keyCode, event);
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		int width = 0;
		switch (specMode) {
			case MeasureSpec.UNSPECIFIED:
				width = DEFAULT_SIZE;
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
				height = DEFAULT_SIZE;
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
		getDrawingRect(drawingRect);
		// For example, a width of 103 with 4 columns gives 25 px cells and 3 px left over.
		cellWidth = drawingRect.width()/columnCount;
		cellHeight = drawingRect.height()/rowCount;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Touch only moves the highlight; the listener is told only through the confirm keys.
			selectAt(x, y);
			invalidate();
			break;
		}
		return true;
	}
	
	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

}
