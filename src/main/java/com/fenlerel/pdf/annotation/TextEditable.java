package com.fenlerel.pdf.annotation;

import com.fenlerel.pdf.PDFPoint;
import com.fenlerel.pdf.PDFQuadrilateral;

import java.util.ArrayList;

/**
 * An annotation whose text can be edited in place (form text widgets, free text); offsets count
 * characters of its content.
 */
public interface TextEditable
{
	int getTextOffset(float x, float y, boolean calcNearestPosition, int movement, boolean[] isEditable);
	String extractText(int from, int to);
	int contentLength();
	int getLineStart(int offset);
	int getLineEnd(int offset);
	int getNextWordBorder(int offset, boolean toRight);
	int getCursorPoints(int startPos, boolean atEnd, PDFPoint p1, PDFPoint p2);
	int getQuadrilaterals(int start, int end, ArrayList<PDFQuadrilateral> quadrilaterals);
	int getLineIndex(int textPos, boolean atEnd);
	boolean getWordNative(int offset, int[] posStartEnd);
}
