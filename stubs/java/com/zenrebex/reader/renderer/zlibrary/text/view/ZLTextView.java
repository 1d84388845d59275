/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.text.view;

import com.zenrebex.reader.renderer.zlibrary.core.application.BaseApplication;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewEnums;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewWidget;
import com.zenrebex.reader.renderer.zlibrary.text.model.ZLTextModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the model's paragraphs out in pages plainly: words split at spaces fill lines of a fixed
 * number of characters (the text width over an average character width, 0.55 of the font size),
 * a paragraph starts a new line, a page holds as many lines (1.4 font sizes high) as the text
 * height takes. Relaid out when the size, margins or font size change; the page that shows the
 * current start stays shown.
 */
public abstract class ZLTextView extends ZLTextViewBase {
    /** The shown page (1-based) and the page count. */
    public static class PagePosition {
        public final int current;
        public final int total;

        PagePosition(int current, int total) {
            this.current = current;
            this.total = total;
        }
    }

    protected ZLTextModel model;
    protected final TextViewState currentState = new TextViewState();

    private String[][] words;
    private int[] paragraphStartChars;
    private final List<int[]> lines = new ArrayList<>();
    private final List<Integer> pageFirstLines = new ArrayList<>();
    private String layoutKey;
    private int pageIndex;
    /** The place gotoPosition was asked for: a new layout shows its page, until a page is turned. */
    private TextPosition anchor;
    private TextPage page;
    float charWidth;
    int lineHeight;
    int fontSize;

    private ViewListener viewListener;
    private int searchForegroundColor;
    private int searchBackgroundColor;

    protected ZLTextView(BaseApplication application) {
        super(application);
    }

    /** Told when a touch turns the page. */
    public void setViewListener(ViewListener listener) {
        viewListener = listener;
    }

    public void setSearchHighlightColors(int foregroundColor, int backgroundColor) {
        searchForegroundColor = foregroundColor;
        searchBackgroundColor = backgroundColor;
    }

    /** Turns one page forward or back without telling the listener (the caller does). */
    public void relayout(boolean forward, int x, int y) {
        final ZLViewEnums.PageIndex index = forward ? ZLViewEnums.PageIndex.next : ZLViewEnums.PageIndex.previous;
        if (canScroll(index)) {
            layout();
            showPage(forward ? pageIndex + 1 : pageIndex - 1);
        }
    }

    public synchronized void setModel(ZLTextModel model) {
        this.model = model;
        words = null;
        layoutKey = null;
        pageIndex = 0;
        anchor = null;
        page = null;
    }

    int paragraphCount() {
        return model == null ? 0 : model.getParagraphCount();
    }

    String[] words(int paragraph) {
        layout();
        return words[paragraph];
    }

    public void clearCaches() {
        layoutKey = null;
        page = null;
    }

    public void repaint() {
        final ZLViewWidget widget = application.getViewWidget();
        if (widget != null) {
            widget.repaint();
        }
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        page = null;
    }

    private synchronized void layout() {
        fontSize = Math.max(1, getTextStyleCollection().getBaseStyle().fontSizeOption.getValue());
        final int textWidth = Math.max(1, getWidth() - getLeftMargin() - getRightMargin());
        final int textHeight = getHeight() - getTopMargin() - getBottomMargin();
        final String key = textWidth + "x" + textHeight + "/" + fontSize;
        if (words != null && key.equals(layoutKey)) {
            return;
        }
        final TextPosition shown = anchor != null ? anchor
                : words != null && !pageFirstLines.isEmpty() ? pageStart(pageIndex) : null;
        final int count = paragraphCount();
        if (words == null) {
            words = new String[count][];
            paragraphStartChars = new int[count + 1];
            for (int p = 0; p < count; p++) {
                final String text = model.getParagraphText(p).trim();
                words[p] = text.isEmpty() ? new String[0] : text.split("\\s+");
                paragraphStartChars[p + 1] = paragraphStartChars[p] + text.length() + 1;
            }
        }
        charWidth = fontSize * 0.55f;
        lineHeight = Math.round(fontSize * 1.4f);
        final int maxChars = Math.max(1, (int) (textWidth / charWidth));
        final int linesPerPage = Math.max(1, textHeight / lineHeight);
        lines.clear();
        for (int p = 0; p < count; p++) {
            final String[] paragraph = words[p];
            int first = 0;
            int used = 0;
            for (int w = 0; w < paragraph.length; w++) {
                final int length = paragraph[w].length();
                if (w > first && used + 1 + length > maxChars) {
                    lines.add(new int[]{p, first, w});
                    first = w;
                    used = length;
                } else {
                    used += (w > first ? 1 : 0) + length;
                }
            }
            lines.add(new int[]{p, first, paragraph.length});
        }
        pageFirstLines.clear();
        for (int line = 0; line < Math.max(1, lines.size()); line += linesPerPage) {
            pageFirstLines.add(line);
        }
        layoutKey = key;
        page = null;
        pageIndex = shown == null ? 0 : pageOf(shown);
    }

    private TextPosition pageStart(int index) {
        if (lines.isEmpty()) {
            return new TextFixedPosition(0, 0, 0);
        }
        final int[] line = lines.get(pageFirstLines.get(index));
        return new TextFixedPosition(line[0], line[1], 0);
    }

    private TextPosition pageEnd(int index) {
        return index + 1 < pageFirstLines.size() ? pageStart(index + 1) : new TextFixedPosition(paragraphCount(), 0, 0);
    }

    private int pageOf(TextPosition position) {
        int found = 0;
        for (int i = 1; i < pageFirstLines.size(); i++) {
            if (pageStart(i).compareTo(position) <= 0) {
                found = i;
            }
        }
        return found;
    }

    public PagePosition getPagePosition() {
        layout();
        return new PagePosition(pageIndex + 1, pageFirstLines.size());
    }

    /** Shows the page with the 1-based number, kept within the book. */
    public void gotoPage(int number) {
        layout();
        showPage(number - 1);
    }

    public void gotoPosition(TextPosition position) {
        layout();
        showPage(pageOf(position));
        anchor = new TextFixedPosition(position.getParagraphIndex(), position.getElementIndex(), position.getCharIndex());
    }

    public void gotoPosition(int paragraphIndex, int elementIndex, int charIndex) {
        gotoPosition(new TextFixedPosition(paragraphIndex, elementIndex, charIndex));
    }

    private void showPage(int index) {
        final int bounded = Math.max(0, Math.min(index, pageFirstLines.size() - 1));
        if (bounded != pageIndex) {
            anchor = null;
            pageIndex = bounded;
            page = null;
        }
    }

    public TextPosition getStartCursor() {
        return shownPage().start;
    }

    public TextPosition getEndCursor() {
        return shownPage().end;
    }

    /** The state of the shown page: where it starts and ends. */
    public TextViewState getPage() {
        shownPage();
        currentState.update();
        return currentState;
    }

    /** The shown page, laid out for the current state. */
    protected TextPage shownPage() {
        layout();
        if (page == null) {
            final TextPage prepared = new TextPage();
            preparePage(currentState, prepared, null);
            page = prepared;
        }
        return page;
    }

    protected TextPageExtension createPageExtension() {
        return null;
    }

    /** Fills the page shown now: its number, bounds and the area of each word. */
    protected void preparePage(TextViewState state, TextPage page, TextPage otherPage) {
        page.number = pageIndex + 1;
        page.start = pageStart(pageIndex);
        page.end = pageEnd(pageIndex);
        if (!lines.isEmpty()) {
            final int firstLine = pageFirstLines.get(pageIndex);
            final int endLine = pageIndex + 1 < pageFirstLines.size() ? pageFirstLines.get(pageIndex + 1) : lines.size();
            int y = getTopMargin();
            for (int l = firstLine; l < endLine; l++) {
                final int[] line = lines.get(l);
                float x = getLeftMargin();
                for (int w = line[1]; w < line[2]; w++) {
                    final String word = words[line[0]][w];
                    final float end = x + word.length() * charWidth;
                    page.areas.add(new TextElementArea(line[0], w, word, Math.round(x), Math.round(end), y, y + lineHeight));
                    x = end + charWidth;
                }
                y += lineHeight;
            }
        }
        state.page = page;
    }

    /** Characters of the text before the state's start (or end), a space between words. */
    protected int computeTextSize(boolean toStart, TextViewState state) {
        layout();
        return textSize(toStart ? state.start : state.end);
    }

    private int textSize(TextPosition position) {
        final int paragraph = Math.max(0, Math.min(position.getParagraphIndex(), paragraphCount()));
        int size = paragraphStartChars[paragraph];
        if (paragraph < paragraphCount()) {
            final String[] paragraphWords = words[paragraph];
            for (int w = 0; w < Math.min(position.getElementIndex(), paragraphWords.length); w++) {
                size += paragraphWords[w].length() + 1;
            }
            size += position.getCharIndex();
        }
        return size;
    }

    /** The 1-based number of the page that holds the character at this text size. */
    protected int computePageNumber(int textSize) {
        layout();
        int number = 1;
        for (int i = 1; i < pageFirstLines.size(); i++) {
            if (textSize(pageStart(i)) <= textSize) {
                number = i + 1;
            }
        }
        return number;
    }

    @Override
    public boolean canScroll(ZLViewEnums.PageIndex index) {
        layout();
        switch (index) {
            case next:
                return pageIndex + 1 < pageFirstLines.size();
            case previous:
                return pageIndex > 0;
            default:
                return true;
        }
    }

    @Override
    public void onScrollingFinished(ZLViewEnums.PageIndex index) {
        if (canScroll(index)) {
            showPage(index == ZLViewEnums.PageIndex.next ? pageIndex + 1 : index == ZLViewEnums.PageIndex.previous ? pageIndex - 1 : pageIndex);
            if (viewListener != null && index != ZLViewEnums.PageIndex.current) {
                viewListener.onPositionChanged(true);
            }
        }
    }
}
