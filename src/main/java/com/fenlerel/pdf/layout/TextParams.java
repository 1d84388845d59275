/*
 * Holds text formatting values. The displayed size is fontSize times fontScale, and
 * setRealFontSize divides by fontScale to recover fontSize; for example, real size 12 at scale 1.5
 * stores 8.
 */
package com.fenlerel.pdf.layout;

import com.fenlerel.pdf.annotation.Annotation;

public class TextParams
{
    public String baseFont;

    public float fontSize;
    public float fontScale;

    public float getRealFontSize()
    {
        return fontSize * fontScale;
    }

    public void setRealFontSize(float size)
    {
        fontSize = size / fontScale;
    }

    public int fillColor;
    public Integer fontWeight;
    public Annotation.Justification justification;

    /** Bit flags describing the font. */
    public int fontFlags;

    public Boolean italic;

    public static final int WEIGHT_NORMAL = 400;
    public static final int WEIGHT_BOLD = 700;
}
