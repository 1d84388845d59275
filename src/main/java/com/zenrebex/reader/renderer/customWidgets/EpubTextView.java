/*
 * Renders book text for a ReaderApplication and turns touch events into reader actions. Colors,
 * paddings, cursor drawables and the overlay drawable are set from outside and read back during
 * painting, and the app's display options are used wherever a color is left unset. Taps, long
 * presses and drags move a selection cursor, scroll by flick, outline a region or run a named
 * action through app.runAction, and visual changes are followed by reset then repaint of the view
 * widget. A marker list and a selection listener let the caller learn which page holds a marker
 * and where a tapped link leads.
 */
package com.zenrebex.reader.renderer.customWidgets;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrebex.common.enums.UserMarkType;
import com.zenrebex.reader.renderer.fbreader.bookmodel.BookModel;
import com.zenrebex.reader.renderer.fbreader.fbreader.TapZoneMap;
import com.zenrebex.reader.renderer.fbreader.fbreader.options.ImageOptions;
import com.zenrebex.reader.renderer.fbreader.fbreader.options.MiscOptions;
import com.zenrebex.reader.renderer.fbreader.fbreader.options.PageTurningOptions;
import com.zenrebex.reader.renderer.zlibrary.core.filesystem.ZLFile;
import com.zenrebex.reader.renderer.zlibrary.core.library.ZLibrary;
import com.zenrebex.reader.renderer.zlibrary.core.util.RgbColor;
import com.zenrebex.reader.renderer.zlibrary.core.view.SelectionCursor;
import com.zenrebex.reader.renderer.zlibrary.core.view.ViewFooter;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLPaintContext;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewEnums;
import com.zenrebex.reader.renderer.zlibrary.text.model.ZLTextModel;
import com.zenrebex.reader.renderer.zlibrary.text.view.BaseTextView;
import com.zenrebex.reader.renderer.zlibrary.text.view.Hyperlink;
import com.zenrebex.reader.renderer.zlibrary.text.view.HyperlinkRegionContent;
import com.zenrebex.reader.renderer.zlibrary.text.view.ImageRegionContent;
import com.zenrebex.reader.renderer.zlibrary.text.view.RangeHighlighting;
import com.zenrebex.reader.renderer.zlibrary.text.view.TextCharsElement;
import com.zenrebex.reader.renderer.zlibrary.text.view.TextControlElement;
import com.zenrebex.reader.renderer.zlibrary.text.view.TextElementArea;
import com.zenrebex.reader.renderer.zlibrary.text.view.TextHighlighting;
import com.zenrebex.reader.renderer.zlibrary.text.view.TextMarker;
import com.zenrebex.reader.renderer.zlibrary.text.view.TextPage;
import com.zenrebex.reader.renderer.zlibrary.text.view.TextPageExtension;
import com.zenrebex.reader.renderer.zlibrary.text.view.TextPosition;
import com.zenrebex.reader.renderer.zlibrary.text.view.TextRegion;
import com.zenrebex.reader.renderer.zlibrary.text.view.TextSelection;
import com.zenrebex.reader.renderer.zlibrary.text.view.TextTraverser;
import com.zenrebex.reader.renderer.zlibrary.text.view.TextViewState;
import com.zenrebex.reader.renderer.zlibrary.text.view.VideoRegionContent;
import com.zenrebex.reader.renderer.zlibrary.text.view.WordRegionContent;
import com.zenrebex.reader.renderer.zlibrary.text.view.ZLTextViewBase;
import com.zenrebex.reader.renderer.zlibrary.text.view.style.TextStyleCollection;

import java.util.ArrayList;
import java.util.List;


public class EpubTextView extends BaseTextView {
    private static final String EPUB_TEXT_VIEW_TAG = "EpubTextView";

    /**
     * Markers checked against the shown page; starts empty, so lookups return null until
     * setElements supplies a list.
     */
    private List<TextMarker> elements = new ArrayList<>();

    /**
     * When true, colors are drawn as given instead of being darkened toward the background.
     */
    private boolean colorAdjustDisabled = false;

    private SelectionListener selectionListener;
    private final ReaderApplication app;
    private RgbColor textColor;
    private RgbColor hyperlinkColor;
    private RgbColor selectionForegroundColor;
    private RgbColor selectionBackgroundColor;
    private RgbColor linkColor;
    private RgbColor visitedLinkColor;
    private RgbColor backgroundColor;
    private Drawable overlayDrawable;
    private Drawable leftCursorDrawable;
    private Drawable rightCursorDrawable;
    /**
     * Per-side padding added to the matching display-option margin, see getLeftMargin.
     */
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    /**
     * Added on all four sides on top of the per-side padding.
     */
    private int extraPadding;
    /**
     * Cached map, rebuilt by getTapZoneMap only when the configured name changes.
     */
    private TapZoneMap tapZoneMap;

    public EpubTextView(ReaderApplication application) {
        super(application);
        app = application;
    }

    /**
     * Walks a text range and counts only word elements; spaces, paragraph ends, non-breaking
     * spaces and control elements add nothing, so a selection of three words gives 3 however many
     * paragraphs it spans.
     */
    private static class ParagraphCounter extends TextTraverser {
        private int count;

        ParagraphCounter(BaseTextView textView) {
            super(textView);
        }

        @Override
        protected void processSpace() {

        }

        @Override
        protected void processEndOfParagraph() {

        }

        @Override
        protected void processNbSpace() {

        }

        @Override
        protected void processWord(TextCharsElement element) {
            count++;
        }

        @Override
        protected void processControlElement(TextControlElement element) {

        }

        public int getCount() {
            return count;
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setColorAdjustDisabled(boolean disabled) {
        colorAdjustDisabled = disabled;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setExtraPadding(int extraPadding) {
        this.extraPadding = extraPadding;
    }

    public void setTextColors(@ColorInt int textColor, @ColorInt int hyperlinkColor) {
        // Each int color is wrapped in a new RgbColor; until this is called, getTextColor and
        // getHyperlinkTextColor return null.
        this.textColor = new RgbColor(textColor);
        this.hyperlinkColor = new RgbColor(hyperlinkColor);
    }

    public void setSelectionCursors(Drawable leftCursor, Drawable rightCursor) {
        leftCursorDrawable = leftCursor;
        rightCursorDrawable = rightCursor;
    }

    public void setLinkColor(@ColorInt int linkColor) {
        this.linkColor = new RgbColor(linkColor);
    }

    public void setSelectionForegroundColor(@ColorInt int selectionForegroundColor) {
        this.selectionForegroundColor = new RgbColor(selectionForegroundColor);
    }

    public void setSelectionBackgroundColor(@ColorInt int selectionBackgroundColor) {
        this.selectionBackgroundColor = new RgbColor(selectionBackgroundColor);
    }

    @Override
    public RgbColor getTextColor() {
        return textColor;
    }

    @Override
    public RgbColor getHyperlinkTextColor() {
        return hyperlinkColor;
    }

    @Override
    public int getLeftMargin() {
        // Each side sums extra padding, view padding and the user option: extraPadding 8,
        // paddingLeft 16 and a left margin option of 24 give 48.
        return extraPadding + paddingLeft + app.displayOptions.leftMargin.getValue();
    }

    @Override
    public int getRightMargin() {
        return extraPadding + paddingRight + app.displayOptions.rightMargin.getValue();
    }

    @Override
    public int getTopMargin() {
        return extraPadding + paddingTop + app.displayOptions.topMargin.getValue();
    }

    @Override
    public int getBottomMargin() {
        return extraPadding + paddingBottom + app.displayOptions.bottomMargin.getValue();
    }

    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = new RgbColor(backgroundColor);
    }

    public void refreshView() {
        // Reset comes before repaint, the same order used after every outline and selection change
        // in this class.
        app.getViewWidget().reset();
        app.getViewWidget().repaint();
    }

    @Override
    public RgbColor getPageBackgroundColor() {
        // An explicitly set background wins; otherwise the color profile's background is used.
        return backgroundColor != null ? backgroundColor : app.displayOptions.getColorProfile().backgroundColor.getValue();
    }

    @Override
    public int getSpaceBetweenColumns() {
        return app.displayOptions.spaceBetweenColumns.getValue();
    }

    @Override
    public int getScrollbarType() {
        return app.displayOptions.scrollbarType.getValue();
    }

    @Override
    public TextStyleCollection getTextStyleCollection() {
        return app.displayOptions.getTextStyleCollection();
    }

    @Override
    public ZLFile getWallpaperFile() {
        return null;
    }

    @Override
    public ZLViewEnums.Animation getAnimationType() {
        return app.getViewWidget().getAnimationType();
    }

    @Override
    protected TextPageExtension createPageExtension() {
        return null;
    }

    @Override
    protected void preparePage(TextViewState state, TextPage page, TextPage otherPage) {
        super.preparePage(state, page, otherPage);
        // Runs after the base class has prepared the page, so the state is refreshed from that
        // page.
        state.update();
    }

    @Override
    public boolean isScrollable() {
        // Scrollable only when the view is not taller than it is wide and the two-column option is
        // on; a 1080x1920 portrait view returns false whatever the option.
        return getHeight() <= getWidth() && app.displayOptions.twoColumnView.getValue();
    }

    @Override
    public ZLPaintContext.FillMode getFillMode() {
        return app.displayOptions.getColorProfile().fillMode.getValue();
    }

    @Override
    public ZLTextViewBase.ImageFitting getImageFitting() {
        return ZLTextViewBase.ImageFitting.covers;
    }

    @Override
    public RgbColor getSelectionForegroundColor() {
        return selectionForegroundColor;
    }

    @Override
    public RgbColor getSelectionBackgroundColor() {
        return selectionBackgroundColor;
    }

    @Override
    protected ZLPaintContext.ColorAdjustingMode getColorAdjustingMode() {
        // colorAdjustDisabled maps to NONE, otherwise colors are darkened toward the background.
        return colorAdjustDisabled ? ZLPaintContext.ColorAdjustingMode.NONE : ZLPaintContext.ColorAdjustingMode.DARKEN_TO_BACKGROUND;
    }

    @Override
    public synchronized void clearSelection() {
        // The base class clears the selection first, then the widget is reset and repainted so the
        // highlight disappears from the screen.
        super.clearSelection();
        app.getViewWidget().reset();
        app.getViewWidget().repaint();
    }

    @Override
    protected void releaseSelectionCursor() {
        super.releaseSelectionCursor();
        // countParagraphs counts words in the selection, so the selection panel opens only when at
        // least one word is selected.
        if (countParagraphs() > 0) {
            app.runAction("selectionShowPanel");
        }
    }

    @Override
    public void onFingerEventCancelled() {
        // Only a drag of a selection cursor needs ending when the gesture is cancelled; scrolling
        // is left as it is.
        if (getMovingSelectionCursor() != null) {
            releaseSelectionCursor();
        }
    }

    @Override
    public void onFingerMove(int x, int y) {
        // A held selection cursor follows the finger; otherwise any outline is hidden and, in
        // flick mode, the page scrolls with the finger.
        SelectionCursor.Which cursor = getMovingSelectionCursor();
        if (cursor != null) {
            moveSelectionCursorTo(cursor, x, y);
        } else {
            hideOutline();
            if (isFlickScrolling()) {
                app.getViewWidget().scrollManuallyTo(x, y);
            }
        }
    }

    @Override
    public void onFingerRelease(int x, int y) {
        if (getMovingSelectionCursor() != null) {
            releaseSelectionCursor();
        } else if (isFlickScrolling()) {
            // Ending a flick hands the release point and the configured animation speed to the
            // widget's animated scrolling.
            app.getViewWidget().startAnimatedScrolling(x, y, app.pageTurningOptions.animationSpeed.getValue());
        }
    }

    @Override
    public void onFingerPress(int x, int y) {
        // Search radius is a quarter inch in pixels, passed squared: at 320 dpi the radius is 80
        // and the limit 6400.
        final int maxSquareDistance = ZLibrary.Instance().getDisplayDpi() / 4;
        SelectionCursor.Which cursor = findSelectionCursor(x, y, maxSquareDistance * maxSquareDistance);
        if (cursor != null) {
            // Grabbing a cursor hides the selection panel; releaseSelectionCursor may show it
            // again when the drag ends.
            app.runAction("selectionHidePanel");
            moveSelectionCursorTo(cursor, x, y);
        } else {
            flickScroll(x, y);
        }
    }

    /**
     * Finds a hyperlink near (x, y) and reports it through selectionListener: URL links pass their
     * id as the link string, book links are looked up as labels and pass the label's paragraph
     * index. Returns true whenever a hyperlink region is found, even for a kind with no branch or
     * a label that is not found; selectionListener must be set before such a tap.
     */
    public boolean handleReferenceTap(int x, int y) {
        TextRegion elementRef = findRegion(x, y, getMaxSelectionDistance(), TextRegion.HYPERLINK_FILTER);
        if (elementRef != null) {
            HyperlinkRegionContent hyperlinkControl = (HyperlinkRegionContent) elementRef.getContent();
            switch (hyperlinkControl.hyperlink.type) {
                case ElementKind.URL:
                    selectionListener.onSelectionLink(hyperlinkControl.hyperlink.id);
                    break;
                case ElementKind.BOOK_LINK:
                    BookModel.Label referenceFootnote = app.getBookModel().getLabel(hyperlinkControl.hyperlink.id);
                    if (referenceFootnote != null) {
                        selectionListener.onSelectionStart(referenceFootnote.paragraphIndex);
                    }
                    break;
            }
            return true;
        }
        return false;
    }

    private void flickScroll(int x, int y) {
        if (isFlickScrolling()) {
            // Horizontal page turning scrolls right to left; otherwise scrolling goes upward.
            ZLViewEnums.Direction direction = app.pageTurningOptions.horizontal.getValue() ? ZLViewEnums.Direction.rightToLeft : ZLViewEnums.Direction.up;
            app.getViewWidget().startManualScrolling(x, y, direction);
        }
    }

    private TapZoneMap getTapZoneMap() {
        final PageTurningOptions options = app.pageTurningOptions;
        String tapZoneMapName = options.tapZoneMap.getValue();
        // An empty configured name falls back to a default that matches the page-turning
        // direction.
        if ("".equals(tapZoneMapName)) {
            tapZoneMapName = options.horizontal.getValue() ? "right_to_left" : "up";
        }

        if (tapZoneMap == null || !tapZoneMapName.equals(tapZoneMap.name)) {
            tapZoneMap = TapZoneMap.forName(tapZoneMapName);
        }

        return tapZoneMap;
    }

    @Override
    public void onFingerMoveAfterLongPress(int x, int y) {
        SelectionCursor.Which cursor = getMovingSelectionCursor();
        if (cursor != null) {
            moveSelectionCursorTo(cursor, x, y);
        } else {
            hideOutline();
            TextRegion elementRef = getOutlinedRegion();
            if (elementRef != null) {
                TextRegion.Content control = elementRef.getContent();
                // Retargeting only happens when the long press outlined a link or word and word
                // tapping is not set to doNothing; the region under the finger is outlined only if
                // it is also a link or word, otherwise the outline stays hidden.
                if ((control instanceof HyperlinkRegionContent || control instanceof WordRegionContent) &&
                        app.miscOptions.wordTappingAction.getValue() != MiscOptions.WordTappingActionEnum.doNothing) {
                    elementRef = findRegion(x, y, getMaxSelectionDistance(), TextRegion.ANY_FILTER);
                    if (elementRef != null) {
                        control = elementRef.getContent();
                        if (control instanceof HyperlinkRegionContent || control instanceof WordRegionContent) {
                            outlineRegion(elementRef);
                            app.getViewWidget().reset();
                            app.getViewWidget().repaint();
                        }
                    }
                }
            }
        }
    }

    private boolean isFlickScrolling() {
        PageTurningOptions.FingerScrollingType type = app.pageTurningOptions.fingerScrolling.getValue();
        // Both byFlick and byTapAndFlick count as flick scrolling.
        return type == PageTurningOptions.FingerScrollingType.byFlick || type == PageTurningOptions.FingerScrollingType.byTapAndFlick;
    }

    public void handleTapZone(int x, int y) {
        // When double taps are supported, the single-tap variant that excludes double taps is
        // used, so a zone can map single and double taps to different actions.
        String actionCode = getTapZoneMap().getActionByCoordinates(x, y, getWidth(), getHeight(), isDoubleTapSupported() ? TapZoneMap.Tap.singleNotDoubleTap : TapZoneMap.Tap.singleTap);
        app.runAction(actionCode, x, y);

        // After the action runs, the outline is cleared and the app is told the view changed.
        hideOutline();
        app.onViewChanged();
    }

    @Override
    public void onFingerSingleTap(int x, int y) {
        // Tries in order: a hyperlink within the selection distance, then a book region and a
        // video region exactly under the finger (distance 0), then a range highlighting, then
        // dismissing a toast if that action is enabled, and finally the tap zone; the first match
        // wins.
        TextRegion elementRef = findRegion(x, y, getMaxSelectionDistance(), TextRegion.HYPERLINK_FILTER);
        if (elementRef != null) {
            outlineRegion(elementRef);
            app.getViewWidget().reset();
            app.getViewWidget().repaint();
            app.runAction("processHyperlink");

        } else {
            elementRef = findRegion(x, y, 0, TextRegion.BOOK_FILTER);
            if (elementRef != null) {
                app.runAction("displayBookPopup", elementRef);
            } else {
                elementRef = findRegion(x, y, 0, TextRegion.VIDEO_FILTER);
                if (elementRef != null) {
                    outlineRegion(elementRef);
                    app.getViewWidget().reset();
                    app.getViewWidget().repaint();
                    app.runAction("video", (VideoRegionContent) elementRef.getContent());
                } else {
                    TextHighlighting highlighting = findHighlighting(x, y, getMaxSelectionDistance());
                    // Only range highlightings open the bookmark action; any other highlighting,
                    // or none, falls through to the toast and tap-zone checks.
                    if (highlighting instanceof RangeHighlighting) {
                        app.runAction("selectionBookmark", highlighting);
                    } else if (app.isActionEnabled("hideToast")) {
                        app.runAction("hideToast");
                    } else {
                        handleTapZone(x, y);
                    }
                }

            }
        }
    }

    @Override
    public void onFingerDoubleTap(int x, int y) {
        // The toast is dismissed first, then the zone's double-tap action runs.
        app.runAction("hideToast");

        final String actionCode = getTapZoneMap().getActionByCoordinates(x, y, getWidth(), getHeight(), TapZoneMap.Tap.doubleTap);
        app.runAction(actionCode, x, y);
    }

    @Override
    public void onFingerReleaseAfterLongPress(int x, int y) {
        // Releasing a dragged cursor ends the gesture; otherwise only an outlined word or image
        // can run processHyperlink, depending on the word-tapping and image tap-action options.
        if (getMovingSelectionCursor() != null) {
            releaseSelectionCursor();
            return;
        }
        TextRegion elementRef = getOutlinedRegion();
        if (elementRef != null) {
            TextRegion.Content control = elementRef.getContent();
            if (control instanceof WordRegionContent) {
                if (app.miscOptions.wordTappingAction.getValue() == MiscOptions.WordTappingActionEnum.openDictionary) {
                    app.runAction("processHyperlink");
                }
                return;
            }
            if (control instanceof ImageRegionContent) {
                if (app.imageOptions.tapAction.getValue() == ImageOptions.TapActionEnum.openImageView) {
                    app.runAction("processHyperlink");
                }
                return;
            }
        }
    }

    @Override
    public boolean onFingerLongPress(int x, int y) {
        // Words in startSelecting mode begin a selection and grab the cursor under the finger;
        // words in selectSingleWord or openDictionary mode, images whose tap action is not
        // doNothing, and hyperlinks are outlined; anything else, or no region, returns false.
        app.runAction("hideToast");

        TextRegion elementRef = findRegion(x, y, getMaxSelectionDistance(), TextRegion.ANY_FILTER);
        if (elementRef == null) {
            return false;
        }
        TextRegion.Content control = elementRef.getContent();
        if (control instanceof WordRegionContent) {
            switch (app.miscOptions.wordTappingAction.getValue()) {
                case startSelecting:
                    app.runAction("selectionHidePanel");
                    initSelection(x, y);
                    SelectionCursor.Which cursor = getSelectionCursorAt(x, y);
                    if (cursor != null) {
                        moveSelectionCursorTo(cursor, x, y);
                    }
                    return true;
                case selectSingleWord:
                case openDictionary:
                    break;
                default:
                    return false;
            }
        } else if (control instanceof ImageRegionContent) {
            if (app.imageOptions.tapAction.getValue() == ImageOptions.TapActionEnum.doNothing) {
                return false;
            }
        } else if (!(control instanceof HyperlinkRegionContent)) {
            return false;
        }
        outlineRegion(elementRef);
        app.getViewWidget().reset();
        app.getViewWidget().repaint();
        return true;
    }

    @Override
    public void drawSelectionCursor(ZLPaintContext context, TextViewState viewState, SelectionCursor.Which cursor) {
        // The left cursor ends at the point and extends to the left, the right cursor starts at
        // the point and extends to the right, and both hang down from y; the matching drawable
        // must be set whenever a cursor point exists.
        final TextSelection.Point cursorPoint = getSelectionCursorPoint(viewState, cursor);
        if (cursorPoint != null) {
            final int x = cursorPoint.x;
            final int y = cursorPoint.y;
            if (cursor == SelectionCursor.Which.Left) {
                context.drawDrawable(leftCursorDrawable, x - leftCursorDrawable.getIntrinsicWidth(), y, x, y + leftCursorDrawable.getIntrinsicHeight());
            } else {
                context.drawDrawable(rightCursorDrawable, x, y, x + rightCursorDrawable.getIntrinsicWidth(), y + rightCursorDrawable.getIntrinsicHeight());
            }
        }
    }

    public TextSelection.Point getStartCursorPoint(TextViewState viewState) {
        final TextElementArea region = selection.getStartArea(viewState);
        // The start point uses the top of the start area and the end point the bottom of the end
        // area. In right-to-left text the start x is taken from xEnd and the end x from xStart.
        return region == null ? null : new TextSelection.Point(rtl ? region.xEnd : region.xStart, region.yStart);
    }

    public TextSelection.Point getEndCursorPoint(TextViewState viewState) {
        final TextElementArea region = selection.getEndArea(viewState);
        return region == null ? null : new TextSelection.Point(rtl ? region.xStart : region.xEnd, region.yEnd);
    }

    /**
     * Moves viewState.start to the given paragraph, so the caller's state is changed, then turns
     * computeTextSize for that state into a page number. Returns -1 when no model is set or it has
     * no paragraphs.
     */
    public synchronized int findOffsetAt(int paragraphIndex, TextViewState viewState) {
        final ZLTextModel textModel = model;
        if (textModel == null || textModel.getParagraphCount() == 0) {
            return -1;
        }

        viewState.start.moveToParagraph(paragraphIndex);
        return computePageNumber(computeTextSize(true, viewState));
    }

    public int countParagraphs() {
        final ParagraphCounter counter = new ParagraphCounter(this);
        // An empty selection skips the traversal and yields 0.
        if (!isSelectionEmpty()) {
            counter.traverse(getSelectionStartPosition(), getSelectionEndPosition());
        }
        return counter.getCount();
    }

    @Override
    public RgbColor getLinkColor(Hyperlink hyperlink) {
        // Any hyperlink whose type is not 0 (PLAIN) uses the visited color when one is set, so a
        // URL link (type 3) takes that color; otherwise the set link color is used, else the
        // profile's link color.
        return hyperlink.type != 0 && visitedLinkColor != null ? visitedLinkColor :
                linkColor != null ? linkColor : app.displayOptions.getColorProfile().linkColor.getValue();
    }

    public void setVisitedLinkColor(@ColorInt int visitedLinkColor) {
        this.visitedLinkColor = new RgbColor(visitedLinkColor);
    }

    public void setElements(@NonNull List<TextMarker> elements) {
        // Keeps the given list itself, so later changes the caller makes to it are seen by
        // findElementAt.
        this.elements = elements;
    }

    public boolean hasElementAt(TextViewState viewState) {
        return findElementAt(viewState) != null;
    }

    @Nullable
    public TextMarker findElementAt(TextViewState viewState) {
        // Returns the first marker in list order whose position falls on the page.
        for (TextMarker element : elements) {
            if (isPositionInState(element.getPosition(), viewState)) {
                return element;
            }
        }
        return null;
    }

    // True when the position lies in [start, end) of the shown page
    private boolean isPositionInState(TextPosition position, TextViewState state) {
        return !(state.start.isNull() || state.end.isNull()) && state.start.compareTo(position) <= 0 && state.end.compareTo(position) > 0;
    }

    // Draws the overlay at the top right corner when the page holds a marker
    @Override
    public void drawOverlay(TextViewState viewState) {
        if (overlayDrawable != null && hasElementAt(viewState)) {
            int width = overlayDrawable.getIntrinsicWidth();
            // The drawable spans from two widths to one width in from the right edge: a view width
            // of 1080 and a 40-pixel drawable give x from 1000 to 1040.
            getContext().drawDrawable(overlayDrawable, getWidth() - width * 2, 0, getWidth() - width, overlayDrawable.getIntrinsicHeight());
        }
    }

    public void setOverlayDrawable(Drawable overlayDrawable) {
        this.overlayDrawable = overlayDrawable;
    }

    @Nullable
    public Long getNoteIdAt(int x, int y) {
        // Returns an id only for a user mark of type NOTE; quotes, other highlights and empty
        // spots give null.
        final TextHighlighting element = findHighlighting(x, y, getMaxSelectionDistance());
        if (element instanceof UserMarkHighlight) {
            final UserMarkHighlight mark = (UserMarkHighlight) element;
            return mark.getType() == UserMarkType.NOTE ? mark.getId() : null;
        }
        return null;
    }

    @Override
    public ViewFooter.Area getFooterArea() {
        return null;
    }

    /**
     * Byte codes matched against hyperlink.type: handleReferenceTap acts only on BOOK_LINK and
     * URL, and getLinkColor lets every value but PLAIN take the visited color.
     */
    public interface ElementKind {
        byte PLAIN = 0;
        byte BOOK_LINK = 1;
        byte RESERVED = 2;
        byte URL = 3;
    }

    /**
     * Receives the targets resolved by handleReferenceTap: a paragraph index for book links, a
     * link string for URLs.
     */
    public interface SelectionListener {
        void onSelectionStart(int paragraphIndex);

        void onSelectionLink(@NonNull String link);
    }
}
