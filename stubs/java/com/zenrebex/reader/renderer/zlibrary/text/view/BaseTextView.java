/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zenrebex.reader.renderer.zlibrary.core.application.BaseApplication;
import com.zenrebex.reader.renderer.zlibrary.core.library.ZLibrary;
import com.zenrebex.reader.renderer.zlibrary.core.util.RgbColor;
import com.zenrebex.reader.renderer.zlibrary.core.view.SelectionCursor;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLPaintContext;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * A text view with word selection, an outlined region and highlightings, which paints the shown
 * page: background, marked and selected words' backgrounds, the words, the selection cursors and
 * the overlay.
 */
public abstract class BaseTextView extends ZLTextView {
    protected final TextSelection selection = new TextSelection();
    protected boolean rtl;

    private SelectionCursor.Which movingCursor;
    private TextRegion outlinedRegion;
    private final List<TextHighlighting> highlightings = new ArrayList<>();
    private ZLPaintContext context = new ZLPaintContext(null);

    protected BaseTextView(BaseApplication application) {
        super(application);
    }

    /** The start of the shown page; open while the view has no text. */
    public ViewPosition getCurrentViewPosition() {
        final TextWordCursor cursor = new TextWordCursor();
        if (model != null) {
            cursor.setPosition(getStartCursor());
        }
        return new ViewPosition(cursor);
    }

    /** Drops the found-text marks of the model. */
    public void clearHighlights() {
        if (model != null) {
            model.setHighlights(java.util.Collections.emptyList());
        }
        repaint();
    }

    public ZLPaintContext getContext() {
        return context;
    }

    public TextSelection getSelection() {
        return selection;
    }

    private TextHighlighting sentenceHighlighting;

    /** Marks the sentence being read aloud; it stays beside the other highlightings. */
    public void highlightSentence(Object owner, TextPosition start, TextPosition end) {
        if (sentenceHighlighting != null) {
            highlightings.remove(sentenceHighlighting);
        }
        sentenceHighlighting = new RangeHighlighting(this, start, end);
        highlightings.add(sentenceHighlighting);
    }

    public TextHighlighting getSentenceHighlighting() {
        return sentenceHighlighting;
    }

    public void clearSentenceHighlighting() {
        if (sentenceHighlighting != null) {
            highlightings.remove(sentenceHighlighting);
            sentenceHighlighting = null;
        }
    }

    public void setHighlightings(List<? extends TextHighlighting> list) {
        highlightings.clear();
        highlightings.addAll(list);
    }

    protected int getMaxSelectionDistance() {
        return ZLibrary.Instance().getDisplayDpi() / 20;
    }

    protected boolean isDoubleTapSupported() {
        return false;
    }

    /** The region nearest to the point within maxDistance that the filter accepts. */
    protected TextRegion findRegion(int x, int y, int maxDistance, TextRegion.Filter filter) {
        TextRegion best = null;
        int bestDistance = maxDistance + 1;
        for (TextElementArea area : shownPage().areas) {
            final int distance = area.distanceTo(x, y);
            if (distance < bestDistance) {
                final TextRegion region = new TextRegion(new WordRegionContent(area.text), area);
                if (filter.accepts(region)) {
                    best = region;
                    bestDistance = distance;
                }
            }
        }
        return best;
    }

    protected TextHighlighting findHighlighting(int x, int y, int maxDistance) {
        final TextRegion region = findRegion(x, y, maxDistance, TextRegion.ANY_FILTER);
        if (region != null) {
            for (TextHighlighting highlighting : highlightings) {
                if (highlighting.covers(region.area)) {
                    return highlighting;
                }
            }
        }
        return null;
    }

    protected TextRegion getOutlinedRegion() {
        return outlinedRegion;
    }

    protected void outlineRegion(TextRegion region) {
        outlinedRegion = region;
    }

    protected void hideOutline() {
        outlinedRegion = null;
    }

    protected void initSelection(int x, int y) {
        final TextRegion region = findRegion(x, y, getMaxSelectionDistance(), TextRegion.ANY_FILTER);
        if (region != null) {
            selection.set(region.area, region.area);
        }
    }

    public synchronized void clearSelection() {
        selection.clear();
        movingCursor = null;
    }

    public boolean isSelectionEmpty() {
        return selection.isEmpty();
    }

    public TextPosition getSelectionStartPosition() {
        return selection.getStart();
    }

    public TextPosition getSelectionEndPosition() {
        return selection.getEnd();
    }

    protected SelectionCursor.Which getMovingSelectionCursor() {
        return movingCursor;
    }

    /** Drags a selection end to the word at the point; the other end stays. */
    protected void moveSelectionCursorTo(SelectionCursor.Which which, int x, int y) {
        movingCursor = which;
        final TextRegion region = findRegion(x, y, getMaxSelectionDistance(), TextRegion.ANY_FILTER);
        if (region == null || selection.isEmpty()) {
            return;
        }
        selection.set(which == SelectionCursor.Which.Left ? selection.getEnd() : selection.getStart(), region.area);
    }

    protected void releaseSelectionCursor() {
        movingCursor = null;
    }

    protected TextSelection.Point getSelectionCursorPoint(TextViewState state, SelectionCursor.Which which) {
        final TextElementArea area = which == SelectionCursor.Which.Left ? selection.getStartArea(state) : selection.getEndArea(state);
        if (area == null) {
            return null;
        }
        return which == SelectionCursor.Which.Left ? new TextSelection.Point(area.xStart, area.yStart) : new TextSelection.Point(area.xEnd, area.yEnd);
    }

    /** The selection end whose cursor point is nearest, if its squared distance is at most the limit. */
    protected SelectionCursor.Which findSelectionCursor(int x, int y, int maxSquareDistance) {
        if (selection.isEmpty()) {
            return null;
        }
        shownPage();
        SelectionCursor.Which found = null;
        int best = maxSquareDistance + 1;
        for (SelectionCursor.Which which : SelectionCursor.Which.values()) {
            final TextSelection.Point point = getSelectionCursorPoint(currentState, which);
            if (point != null) {
                final int distance = (point.x - x) * (point.x - x) + (point.y - y) * (point.y - y);
                if (distance < best) {
                    best = distance;
                    found = which;
                }
            }
        }
        return found;
    }

    protected SelectionCursor.Which getSelectionCursorAt(int x, int y) {
        final int max = getMaxSelectionDistance();
        return findSelectionCursor(x, y, max * max);
    }

    public void drawSelectionCursor(ZLPaintContext context, TextViewState state, SelectionCursor.Which which) {
    }

    public void drawOverlay(TextViewState state) {
    }

    private static int color(RgbColor color, int fallback) {
        return color != null ? color.intValue() : fallback;
    }

    /** Turns to the page (the current one stays) and paints it on the context's canvas, laid out to its size. */
    public void moveToPage(ZLPaintContext context, ZLViewEnums.PageIndex index) {
        setSize(context.canvas.getWidth(), context.canvas.getHeight());
        onScrollingFinished(index);
        paint(context);
    }

    @Override
    public void paint(ZLPaintContext context) {
        this.context = context;
        final Canvas canvas = context.canvas;
        final TextPage page = shownPage();
        canvas.drawColor(color(getPageBackgroundColor(), Color.WHITE));
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        for (TextElementArea area : page.areas) {
            int foreground = color(getTextColor(), Color.BLACK);
            Integer background = null;
            for (TextHighlighting highlighting : highlightings) {
                if (highlighting.covers(area)) {
                    background = color(highlighting.getBackgroundColor(), Color.YELLOW);
                    foreground = color(highlighting.getForegroundColor(), foreground);
                }
            }
            if (!selection.isEmpty() && selection.getStart().compareTo(area) <= 0 && selection.getEnd().compareTo(area) >= 0) {
                background = color(getSelectionBackgroundColor(), Color.LTGRAY);
                foreground = color(getSelectionForegroundColor(), foreground);
            }
            if (background != null) {
                paint.setColor(background);
                canvas.drawRect(area.xStart, area.yStart, area.xEnd, area.yEnd, paint);
            }
            paint.setColor(foreground);
            canvas.drawText(area.text, area.xStart, area.yEnd - lineHeight / 4f, paint);
        }
        if (!selection.isEmpty()) {
            drawSelectionCursor(context, currentState, SelectionCursor.Which.Left);
            drawSelectionCursor(context, currentState, SelectionCursor.Which.Right);
        }
        drawOverlay(currentState);
    }
}
