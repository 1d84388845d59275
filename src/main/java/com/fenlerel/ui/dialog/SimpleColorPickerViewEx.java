/*
 * Swatch grid with a larger palette: 36 cells in a 6×6 layout replace the default set, and every
 * cell has a color, so none is drawn with the cross. The replacement happens in initSwatches,
 * which the base constructor runs before the cell sizes are computed.
 */
package com.fenlerel.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleColorPickerViewEx extends SimpleColorPickerView {

	public SimpleColorPickerViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SimpleColorPickerViewEx(Context context, int color) {
		super(context, color);
	}
	
	@Override
	protected void initSwatches() {
		// Six colors make one grid row, so entries 0–5 and 6–11 are the first two rows, and so on
		// down to 30–35.
		swatches = new ColorItem[36];

		swatches[0] = new ColorItem(0xFFFFFFC0, true);
		swatches[1] = new ColorItem(0xFFC0FFC0, true);
		swatches[2] = new ColorItem(0xFFC0FFFF, true);
		swatches[3] = new ColorItem(0xFFFFC0FF, true);
		swatches[4] = new ColorItem(0xFFC0C0FF, true);
		swatches[5] = new ColorItem(0xFFFFC0C0, true);
		swatches[6] = new ColorItem(0xFFFFFF40, true);
		swatches[7] = new ColorItem(0xFF40FF40, true);
		swatches[8] = new ColorItem(0xFF40FFFF, true);
		swatches[9] = new ColorItem(0xFFFF40FF, true);
		swatches[10] = new ColorItem(0xFF4040FF, true);
		swatches[11] = new ColorItem(0xFFFF4040, true);

		swatches[12] = new ColorItem(0xFFFFFF00, true);
		swatches[13] = new ColorItem(0xFF00FF00, true);
		swatches[14] = new ColorItem(0xFF00FFFF, true);
		swatches[15] = new ColorItem(0xFFFF00FF, true);
		swatches[16] = new ColorItem(0xFF0000FF, true);
		swatches[17] = new ColorItem(0xFFFF0000, true);

		swatches[18] = new ColorItem(0xFFA0A000, true);
		swatches[19] = new ColorItem(0xFF00A000, true);
		swatches[20] = new ColorItem(0xFF00A0A0, true);
		swatches[21] = new ColorItem(0xFFA000A0, true);
		swatches[22] = new ColorItem(0xFF0000A0, true);
		swatches[23] = new ColorItem(0xFFA00000, true);
		
		swatches[24] = new ColorItem(0xFF606000, true);
		swatches[25] = new ColorItem(0xFF006000, true);
		swatches[26] = new ColorItem(0xFF006060, true);
		swatches[27] = new ColorItem(0xFF600060, true);
		swatches[28] = new ColorItem(0xFF000060, true);
		swatches[29] = new ColorItem(0xFF600000, true);
		
		swatches[30] = new ColorItem(0xFFFFFFFF, true);
		swatches[31] = new ColorItem(0xFFC0C0C0, true);
		swatches[32] = new ColorItem(0xFF808080, true);
		swatches[33] = new ColorItem(0xFF606060, true);
		swatches[34] = new ColorItem(0xFF202020, true);
		swatches[35] = new ColorItem(0xFF000000, true);
		
		// Both counts must be set here, before the base class uses them to compute cell sizes, for
		// the key moves and for the row wrapping when drawing.
		rowCount = 6;
		columnCount = 6;
	}

}
