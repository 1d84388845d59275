package com.fenlerel.pdf;

import java.util.ArrayList;

/**
 * The text of a loaded page: its characters and, for each, its box in the coordinates of the
 * matrix the page was loaded with. PDFPage.loadContent fills it. A cursor (start and end offset)
 * selects a range, whose boxes come back as one quadrilateral per line.
 */
public class PDFText
{
	/** A word: the offsets of its first character and one past its last. */
	public static class Word
	{
		public final int start;
		public final int end;

		Word(int start, int end)
		{
			this.start = start;
			this.end = end;
		}
	}

	private String mText = "";
	/** Four numbers per character: left, top, right, bottom. */
	private float[] mBoxes = new float[0];
	private int mCursorStart;
	private int mCursorEnd;
	private final ArrayList<PDFQuadrilateral> mQuads = new ArrayList<PDFQuadrilateral>();

	public static PDFText create()
	{
		return new PDFText();
	}

	/** Called by the engine when a page is loaded into this text. */
	private void setContent(String text, float[] boxes)
	{
		mText = text;
		mBoxes = boxes;
		mCursorStart = mCursorEnd = 0;
		mQuads.clear();
	}

	public int length()
	{
		return mText.length();
	}

	public String extractText(int start, int end, int[] charOffsets)
	{
		start = Math.max(0, Math.min(start, mText.length()));
		end = Math.max(start, Math.min(end, mText.length()));
		if (charOffsets != null)
			for (int i = 0; i < charOffsets.length && start + i < end; i++)
				charOffsets[i] = start + i;
		return mText.substring(start, end);
	}

	/**
	 * Moves the cursor: without select both ends go to offset, with select only the end moves.
	 * The quadrilaterals of the range between them are rebuilt.
	 */
	public void setCursor(int offset, boolean select)
	{
		offset = Math.max(0, Math.min(offset, mText.length()));
		if (!select)
			mCursorStart = offset;
		mCursorEnd = offset;
		buildQuads(Math.min(mCursorStart, mCursorEnd), Math.max(mCursorStart, mCursorEnd));
	}

	public int quadrilaterals()
	{
		return mQuads.size();
	}

	public PDFQuadrilateral getQuadrilateral(int index)
	{
		PDFQuadrilateral q = mQuads.get(index);
		return new PDFQuadrilateral(q.x1, q.y1, q.x2, q.y2, q.x3, q.y3, q.x4, q.y4);
	}

	/**
	 * The offset of the character whose box holds the point; -1 if none does, unless nearest is
	 * set, which gives the character whose box centre lies closest.
	 */
	public int getTextOffset(float x, float y, boolean nearest)
	{
		int best = -1;
		float bestDistance = Float.MAX_VALUE;
		for (int i = 0; i < mText.length(); i++) {
			float left = mBoxes[4 * i], top = mBoxes[4 * i + 1], right = mBoxes[4 * i + 2], bottom = mBoxes[4 * i + 3];
			if (x >= left && x <= right && y >= top && y <= bottom)
				return i;
			float dx = x - (left + right) / 2, dy = y - (top + bottom) / 2;
			if (nearest && dx * dx + dy * dy < bestDistance) {
				bestDistance = dx * dx + dy * dy;
				best = i;
			}
		}
		return best;
	}

	/** The word around offset, or null where offset holds no letter or digit. */
	public Word getWord(int offset)
	{
		if (offset < 0 || offset >= mText.length() || !Character.isLetterOrDigit(mText.charAt(offset)))
			return null;
		int start = offset, end = offset;
		while (start > 0 && Character.isLetterOrDigit(mText.charAt(start - 1)))
			start--;
		while (end < mText.length() && Character.isLetterOrDigit(mText.charAt(end)))
			end++;
		return new Word(start, end);
	}

	private void buildQuads(int start, int end)
	{
		mQuads.clear();
		PDFQuadrilateral line = null;
		for (int i = start; i < end; i++) {
			float left = mBoxes[4 * i], top = mBoxes[4 * i + 1], right = mBoxes[4 * i + 2], bottom = mBoxes[4 * i + 3];
			if (right <= left || Character.isWhitespace(mText.charAt(i)) && line == null)
				continue;
			// a character that starts left of the line's end, or below its bottom, opens a new line
			if (line != null && left >= line.x2 && top < line.y3) {
				line.x2 = line.x3 = Math.max(line.x2, right);
				line.y1 = line.y2 = Math.min(line.y1, top);
				line.y3 = line.y4 = Math.max(line.y3, bottom);
			} else {
				line = new PDFQuadrilateral(left, top, right, top, right, bottom, left, bottom);
				mQuads.add(line);
			}
		}
	}
}
