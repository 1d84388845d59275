/*
 * Turns bitmaps and RgbColor values into colors. averageColor averages a small corner sample of a
 * bitmap, and the other helpers pack an RgbColor into an Android color int.
 */
package colors;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zenrebex.reader.renderer.zlibrary.core.util.RgbColor;

public abstract class BitmapColors {
    public static RgbColor averageColor(Bitmap bitmap) {
        // Only the top-left block of at most 7 by 7 pixels is read, and i walks x while j walks y
        // to match getPixel(x, y); a 100x3 bitmap gives 7 x 3 = 21 samples.
        int sampleRows = Math.min(bitmap.getWidth(), 7);
        int sampleCols = Math.min(bitmap.getHeight(), 7);

        long colorsSum[] = new long[3];
        for (int i = 0; i < sampleRows; ++i) {
            for (int j = 0; j < sampleCols; ++j) {
                int color = bitmap.getPixel(i, j);
                colorsSum[0] += color & 0xff0000; //red
                colorsSum[1] += color & 0xff00;   //green
                colorsSum[2] += color & 0xff;     //blue
            }
        }
        // Channels were summed in their own bit positions, so each sum is divided first and then
        // shifted down. For example, 21 pixels of 0xFF8040 give red 0xFF0000 * 21 / 21 >> 16 =
        // 255, and alpha is ignored.
        int redColor = (int) (((colorsSum[0] / (sampleCols * sampleRows)) >> 16) & 0xff);
        int greenColor = (int) (((colorsSum[1] / (sampleCols * sampleRows)) >> 8) & 0xff);
        int blueColor = (int) (((colorsSum[2] / (sampleCols * sampleRows)) >> 0) & 0xff);

        return new RgbColor(redColor, greenColor, blueColor);
    }

    public static int toColor(RgbColor value) {
        // A null value gives 0, which is transparent black, while Color.rgb sets alpha to 255.
        return value != null ? Color.rgb(value.r, value.g, value.b) : 0;
    }

    public static int toColorWithAlpha(RgbColor value, int alpha) {
        return value != null ? Color.argb(alpha, value.r, value.g, value.b) : Color.argb(alpha, 0, 0, 0);
    }
}
