/*
 * Shows book pages from the EPUB engine on a GL surface and turns them with a page-curl animation
 * driven by touch, gestures and calls from other classes. Drags and flings come in through onTouch
 * and the gesture detector, which call back into beginLeftDrag, beginRightDrag, handleDrag,
 * finishCurl or cancelPageTurn; these set curlState, turnDirection, cornerPoint, startPos and
 * endPos. advanceAnimation then moves the touch point by wall-clock time, reshapes the fold
 * through animateCurl and updateCurl, and at the end turns the book view and may step the
 * location. The current RelativeLocation is the state most methods share: moveToLocation and
 * updateLocation normalize it through the engine and post a LocationChangedEvent, and the page
 * images are loaded by jobs added to PageJobQueue and then committed. Text selection and the
 * dragged pin live in selection and selectPin, read and changed mostly under the view's monitor,
 * and a selection is cleared by a priority job on the engine.
 */
package com.fenlerel.ubreader.ui.viewer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.ConditionVariable;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import common.base.utils.Logger;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.JobEngine;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.Rect;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.msrmsdk.Selection;
import com.fenlerel.msrmsdk.SelectionResult;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;
import com.fenlerel.msrmsdk.epub.EPUBEngine;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.bo.notes.Note;
import com.fenlerel.ubreader.bo.notes.NoteEvent;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider.ShowMode;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.bo.pageprovider.DefaultBookProvider;
import com.fenlerel.ubreader.bo.pageprovider.LocationChangedEvent;
import com.fenlerel.ubreader.bo.pageprovider.PageExecutor;
import com.fenlerel.ubreader.bo.pageprovider.PageInfo;
import com.fenlerel.ubreader.bo.pageprovider.PageJobQueue;
import com.fenlerel.ubreader.bo.pageprovider.PageListener;
import com.fenlerel.ubreader.core.events.EventSubscriber;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.ui.quote.OnQuoteListener;
import com.fenlerel.ubreader.ui.viewer.annotation.helper.AnnotationHelper;
import com.fenlerel.ubreader.ui.viewer.animation.AnimationPreferences;
import com.fenlerel.ubreader.ui.viewer.animation.PageTurnAnimation;
import com.fenlerel.ubreader.ui.viewer.bars.BarsController;
import com.fenlerel.ubreader.ui.viewer.decorator.AbstractViewerUiDecorator;
import com.fenlerel.ubreader.ui.viewer.navigator.MoveToPageEvent;
import com.fenlerel.ubreader.ui.viewer.page.BookViewPort;
import com.fenlerel.ubreader.ui.viewer.page.CurlBookVew;
import com.fenlerel.ubreader.ui.viewer.page.PageMark;
import com.fenlerel.ubreader.ui.viewer.page.PageOverlay;
import com.fenlerel.ubreader.ui.viewer.page.PageSelection;
import com.fenlerel.ubreader.ui.viewer.preferences.PreferencesEvent;
import com.fenlerel.ubreader.ui.viewer.reading.mode.ReadingMode;
import com.fenlerel.ubreader.ui.viewer.reading.mode.ReadingModeEvent;
import com.fenlerel.ubreader.ui.viewer.usermarks.UsermarkAddedEvent;
import com.fenlerel.ubreader.ui.viewer.usermarks.UsermarkChangedEvent;
import com.fenlerel.ubreader.ui.viewer.usermarks.UserMarksEvent;
import com.fenlerel.ubreader_west.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * One object plays the touch listener, page-set callback, move-to-page subscriber, page listener,
 * gesture view, curl renderer and annotation callback, so PageSet, the gesture classes, the book
 * view and AnnotationHelper are all handed this same instance.
 */
public class PageCurlView extends GLSurfaceView implements View.OnTouchListener, PageSet.Callback, EventSubscriber<MoveToPageEvent>,
        PageListener, GesturePageView, CurlPageRenderer, AnnotationHelper.Callback
{
    /**
     * Curl states: CURL_LEFT is entered by beginLeftDrag, animateTurnPrevious and drags near the
     * left edge, and isCurlingForward reports it; CURL_RIGHT is entered by the right-hand
     * counterparts and reported by isCurlingBackward.
     */
    private static final int CURL_NONE = 0;
    private static final int CURL_LEFT = 1;
    private static final int CURL_RIGHT = 2;
    /**
     * Where a running animation ends: with TURN_RIGHT advanceAnimation calls turnPageBackward,
     * with TURN_LEFT turnPageForward, and with TURN_NONE the page falls back and only the location
     * is posted again.
     */
    private static final int TURN_NONE = 0;
    private static final int TURN_LEFT = 1;
    private static final int TURN_RIGHT = 2;

    static final int TARGET_FPS = 60;
    /**
     * Animation length in milliseconds; advanceAnimation restores animationDuration to it after
     * each finished animation, and the animated turns pass it to setAnimationTime(long).
     */
    static final int DEFAULT_CURL_DURATION = 200;
    /**
     * Constants for {@link #setViewMode(int)}
     */
    public static final int VIEW_MODE_ONE = 1;
    public static final int VIEW_MODE_TWO = 2;

    static final String ERROR_TAG = "Error in " + PageCurlView.class.getSimpleName();

    // Represents the padding for selection, in density-independent pixels
    public static final int selectionPadding = MSReaderApp.dpToPx(20);

    /**
     * Scale handed to renderer.getDragMargin in handleDrag: 1 on tablets, 0.5 on other devices.
     */
    private static final float PRESSURE_SCALE = (MSReaderApp.isTablet()) ? 1f : 0.5f;

    private final long shortAnimationTime = 200L;
    /**
     * Upper bound in milliseconds for any animation: both setAnimationTime overloads clamp
     * animationDuration to it.
     */
    private final long longAnimationTime = 300L;

    /**
     * When false, handleDrag refuses to start a right-edge curl while
     * bookProvider.hasPreviousPage(location) holds.
     */
    private boolean allowLastPageCurl = true;
    /**
     * The curl state of the view.
     */
    private int curlState = CURL_NONE;
    /**
     * Represents the view mode (either VIEW_MODE_ONE or VIEW_MODE_TWO).
     */
    private int viewMode = VIEW_MODE_ONE;

    /**
     * Both stay -1 until onPageSizeChanged reports a size; updateBookView does nothing while
     * either is not positive, and setAnimationTime scales the duration by viewWidth.
     */
    private int viewWidth = -1;
    private int viewHeight = -1;
    /**
     * The corner of the page that is currently dragged.
     */
    private final PointF cornerPoint = new PointF();
    /**
     * Curl position according to drag position alone.
     */
    private final TouchState touchState = new TouchState();
    /**
     * The curl position that is used for drawing the curl.
     */
    private final PointF curlPos = new PointF();
    /**
     * Curl direction.
     */
    private final PointF curlDir = new PointF();
    /**
     * Flag for cases when we animate the curl program side.
     */
    private volatile boolean animating = false;
    /**
     * Start position for the animation.
     */
    private final PointF startPos = new PointF();
    /**
     * End position for animation.
     */
    private final PointF endPos = new PointF();

    /**
     * When this is PageTurnAnimation.None, advanceAnimation finishes on its first frame and
     * onAnimationFinish skips animateCurl.
     */
    private PageTurnAnimation pageAnimation;
    /**
     * Wall-clock start of the animation in milliseconds; onTouch sets it to 0 so a running
     * animation counts as expired on its next frame.
     */
    private long animationStartTime;
    private long animationDuration = DEFAULT_CURL_DURATION;
    /**
     * One of the TURN_ constants; decides what advanceAnimation does when the animation finishes.
     */
    private int turnDirection;
    /**
     * When false, setTouchPoint stores a pressure of 0, so the curl radius in animateCurl is never
     * reduced by pressure.
     */
    private boolean touchPressureEnabled = false;
    private ReaderGestureDetector gestureDetector;
    private GestureListener gestureListener;
    private PageMesh pageMesh;

    private OnQuoteListener quoteListener;

    /**
     * Current location in the book.
     */
    private RelativeLocation location;
    /**
     * Location that onSurfaceResized keeps for snapToPage to return to; updateLocation drops it
     * whenever the location has a non-zero page offset.
     */
    private RelativeLocation savedLocation;

    /**
     * Shared with PageSet in init; onTouch closes it and blocks until it is opened again.
     */
    private final ConditionVariable renderLock = new ConditionVariable();

    /**
     * Created in init and set as this surface's renderer; its page rectangles index 1 for the left
     * page and 2 for the right page.
     */
    PageSet renderer;
    BookViewPort bookView;

    /**
     * Represents the user selection on the page.
     */
    PageSelection selection;
    /**
     * Indicates which pin is being dragged (0 if no pin is dragged)
     */
    int selectPin = 0;
    /**
     * The overlay region that displays the text selection markers
     */
    PageOverlay pageOverlay;

    /**
     * Member which holds all the logic of the annotations.
     */
    AnnotationHelper annotationHelper;

    /**
     * Basic book info provider.
     */
    private AdFailureListener bookInfoProvider;
    /**
     * Set by onPause, cleared by onResume, read only through isPaused.
     */
    private boolean paused;
    /**
     * Set by turnPage and by onEvent when a search move is followed by another move;
     * moveToLocation then calls bookProvider.goToPage(1), and updateLocation clears it in search
     * mode.
     */
    private boolean needsRefresh;
    // flag set when the page was moved to from the search interface
    private boolean searchMode;

    /**
     * Preloads the pages around a location through loadPages; its jobs go to PageJobQueue.
     */
    PageIterator pageUpdater;

    /**
     * True while a NoteAnimationThread runs; hasNextPage, hasPreviousPage and isFlingEnabled all
     * report false until the thread resets it.
     */
    boolean selectionInProgress = false;

    /**
     * Starts as the DefaultBookProvider singleton in init; setBitmapProvider replaces it.
     */
    private BookProvider bookProvider;

    /**
     * Last touch point and pressure; during an animation advanceAnimation overwrites mPos with the
     * interpolated point, so it holds the animated position rather than the finger's.
     */
    private class TouchState
    {
        /**
         * 0 unless touch pressure is enabled; animateCurl shrinks the curl radius by the factor 1
         * - pressure, down to 0.
         */
        float pressure;
        PointF mPos = new PointF();
    }

    public PageCurlView(Context context)
    {
        super(context);
        init(context);
    }

    public PageCurlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    /**
     * defStyle is not used; the two-argument constructor does the work.
     */
    public PageCurlView(Context context, AttributeSet attrs, int defStyle)
    {
        this(context, attrs);
    }

    /**
     * selectionInProgress is set right after start(), so page turns stay blocked until the thread
     * clears it after its 30 redraws spread over 300 ms.
     */
    void animateNote(Note usermark)
    {
        NoteAnimationThread thread = new NoteAnimationThread(this, 300, 30, usermark);
        thread.start();
        selectionInProgress = true;
    }

    /**
     * The book view's pages go first, then the iterator's resources, then the renderer's.
     */
    void releaseResources()
    {
        bookView.destroyPages();
        pageUpdater.releaseResources();
        renderer.release();
    }

    /**
     * Asks the provider whether the page after the current location exists; false while the
     * location is unknown, no provider is set or a note animation runs. beginRightDrag,
     * animateTurnNext and right-edge drags check it before a CURL_RIGHT turn.
     */
    public boolean hasPreviousPage()
    {
        if (location == null)
        {
            return false;
        }

        RelativeLocation next = location.getNext();
        if (bookProvider == null || bookProvider.hasNextPage(next) == false)
        {
            return false;
        }
        if (selectionInProgress) //check if the current selection has been finished
            return false;

        return true;
    }

    /**
     * Asks the provider about the location one page back in one-page mode, or two pages back in
     * two-page mode; it gates the CURL_LEFT turns from beginLeftDrag, animateTurnPrevious and
     * left-edge drags.
     */
    public boolean hasNextPage()
    {
        if (location == null)
        {
            return false;
        }

        ShowMode showMode = getShowMode();
        int curOffset = showMode == ShowMode.ONE_PAGE ? 1 : 2;
        RelativeLocation next = location.shiftBackward(curOffset);
        if (bookProvider == null || bookProvider.hasNextPage(next)==false)
        {
            return false;
        }
        if (selectionInProgress) //check if the current selection has been finished
            return false;

        return true;
    }

    /**
     * An empty list with keepExisting false, so the renderer's marks are replaced by none, then a
     * frame is requested.
     */
    public void updatePages()
    {
        ArrayList<PageMark> list = new ArrayList<>();
        renderer.setMarks(list, false);
        requestRender();
    }

    @Override
    public void showLocation(CurlPage page, RelativeLocation location, ShowMode showMode, boolean anim)
    {
        // Same as showLocationFull with rightPage true.
        showLocationFull(page, location, showMode, anim, true);
    }

    @Override
    public void showLocationFull(CurlPage page, RelativeLocation location, ShowMode showMode, boolean anim, boolean rightPage)
    {
        // In two-page mode the second PageInfo holds location.getNext(); in one-page mode it is
        // null, and ShowPagesJob then renders from the front page alone.
        PageInfo[] info = new PageInfo[]{
                new PageInfo(location, showMode),
                (viewMode == VIEW_MODE_TWO) ? (new PageInfo(location.getNext(), showMode))
                        : null
        };

        ShowPagesJob pageJob = new ShowPagesJob(
                this,
                info,
                rightPage,
                page,
                info[0],
                info[1],
                anim);

        // The job is only added to the queue here; this method does not commit it.
        PageJobQueue.add(pageJob);
    }

    /**
     * Run a process in the UI thread
     */
    public void runUiUpdate()
    {
        ((Activity)getContext()).runOnUiThread(new UiUpdateRunnable(this));
    }

    @Override
    public synchronized boolean hasSelection()
    {
        return selection != null;
    }

    /**
     * Dereferences bookInfoProvider directly, so setBasicBookInfoProvider must have been called
     * before the AnnotationHelper is built.
     */
    private boolean isMedia365Book()
    {
        return bookInfoProvider.getBasicBookInfo().getBookInfoEntity().getBookType() == BookInfoEntity.BookType.media365_book;
    }

    /**
     * Show the main menu as the user taps on the screen.
     */
    @Override
    public void showMainMenu()
    {
        ((DecoratorHost) getContext()).showDecorator(AbstractViewerUiDecorator.createDecorator(AbstractViewerUiDecorator.DecoratorIdentifier.MAIN_MENU_DECORATOR, getContext()));
    }

    /**
     * Pages are dropped, updated for the new preferences, the iterator's jobs committed, and only
     * then the left page refreshed and the right page shown.
     */
    synchronized void onPreferencesChanged(PreferencesEvent preferencesEvent)
    {
        bookView.removeAllPages();
        ShowMode showMode = getShowMode();
        bookView.updatePages(preferencesEvent, showMode);
        pageUpdater.onPreferencesChanged(preferencesEvent, showMode);
        PageJobQueue.commit();
        bookView.refreshLeftPage();
        bookView.showRightPage();
    }

    /**
     * Keeps the current location if none was saved, so snapToPage can fall back to it after the
     * new size has been applied.
     */
    synchronized void onSurfaceResized(ViewSize eventSize)
    {
        // set the saved location, in case it was not yet saved
        if(savedLocation == null)
            savedLocation = location;

        bookView.setViewSize(eventSize);
        runUiUpdate();

        // Runs after the new size is set, so the snapped location matches the new page layout.
        snapToPage();
        // The parent is read now and the relayout itself is posted to the UI thread.
        final ViewGroup parent = (ViewGroup) getParent();

        ((Activity)getContext()).runOnUiThread(new RelayoutRunnable(this, parent));
    }

    synchronized void onReadingModeChanged(ReadingModeEvent modeEvent)
    {
        setReadingMode(modeEvent.getMode());
    }

    /**
     * White and Sepia pick a single-page or double-spread drawable from the current ViewerMode's
     * show mode, not from this view's viewMode; any other reading mode gets page_background_black
     * in both show modes.
     */
    int getBackgroundResource(ReadingMode readingMode)
    {
        ShowMode showMode = ViewerMode.getCurrentMode().getShowMode();
        return (readingMode == ReadingMode.White) ? ((showMode == ShowMode.ONE_PAGE) ? R.drawable.page_background : R.drawable.ds_page_background) : ((readingMode == ReadingMode.Sepia) ? ((showMode == ShowMode.ONE_PAGE) ? R.drawable.page_background_sepia : R.drawable.ds_page_background_sepia) : R.drawable.page_background_black);
    }

    /**
     * Euclidean distance between two float points.
     */
    private float distanceBetween(PointF a_, PointF b_)
    {
        float dx = a_.x - b_.x;
        float dy = a_.y - b_.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Euclidean distance from an integer point to a float point.
     */
    private float distanceFromPoint(Point a_, PointF b_)
    {
        float dx = a_.x - b_.x;
        float dy = a_.y - b_.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Restores the saved location or maps the current location to a valid page start.
     */
    private void snapToPage()
    {
        // A page offset of zero means the location already sits at a page start; only the saved
        // location, if there is one, replaces it.
        if(location.getPageOffset() == 0)
        {
            if (savedLocation != null)
            {
                location = savedLocation;
            }
            return;
        }

        // The engine's normalized location is used when it is non-null and not Location.INVALID.
        EPUBEngine engine = AdobeEngine.getInstance();
        RelativeLocation normalized = engine.normalizeLocation(location);
        if (normalized != null && normalized.asDouble() != Location.INVALID.asDouble())
        {
            location = normalized;
            return;
        }

        // Nothing found, use the closer of the book start and the book end
        Location bookStart = engine.getBookStartLocation();
        Location bookEnd = engine.getBookEndLocation();

        // Picks whichever end is nearer: with start 0.0, end 100.0 and location 30.0, |0 - 30| =
        // 30 is less than |100 - 30| = 70, so the book start is used.
        boolean startInRange = (Math.abs(bookStart.asDouble() - location.asDouble()) < Math.abs(bookEnd.asDouble() - location.asDouble()));

        location = engine.findPageLocation(startInRange ? new RelativeLocation(bookStart, true) : new RelativeLocation(bookEnd, true));
    }

    /**
     * Steps one page back, or two in two-page mode, then posts the location without forcing;
     * advanceAnimation calls it when a CURL_LEFT turn finishes to the right.
     */
    private void rewindLocation()
    {
        location.previousPage();
        if (viewMode == VIEW_MODE_TWO)
        {
            location.previousPage();
        }
        refreshLocation();
    }

    /**
     * Steps one page forward, or two in two-page mode, then posts the location; advanceAnimation
     * calls it when a CURL_RIGHT turn finishes to the left.
     */
    public void advanceLocation()
    {
        location.nextPage();
        if (viewMode == VIEW_MODE_TWO)
        {
            location.nextPage();
        }
        refreshLocation();
    }

    /**
     * Maps the requested location to a page start, enforces an even page in two-page mode, posts
     * the new location and rebuilds the pages.
     */
    private void moveToLocation(RelativeLocation newLocation)
    {
        if (needsRefresh)
        {
            bookProvider.goToPage(1);
        }

        // Map the page to the nearest page start location
        EPUBEngine engine = AdobeEngine.getInstance();
        // Any engine exception is only logged, and newLocation is then used as given.
        try
        {
            final Location pageLocation = engine.findPageLocation(newLocation, newLocation.getPageOffset());
            final RelativeLocation relloc = new RelativeLocation(pageLocation, true);
            final RelativeLocation normalized = engine.normalizeLocation(relloc);
            // Only a non-null result that is not Location.INVALID replaces the requested location.
            if (normalized != null && normalized.asDouble() != Location.INVALID.asDouble())
            {
                newLocation = normalized;
            }
        } catch (Exception e)
        {
            Logger.error("Cannot get the location", e);
        }

        // In two-page mode the location must be on an even page
        if (viewMode == VIEW_MODE_ONE)
        {
            location = newLocation;
        } else
        {
            // For example, an odd-page location is replaced by its next page, so a spread always
            // starts on an even page.
            location = (!newLocation.isEvenPage()) ? newLocation.getNext() : newLocation;
        }
        // The location is posted first, then the pages are rebuilt from it in reset, then a frame
        // is requested.
        updateLocation(true, true);
        reset();
        requestRender();
    }

    /**
     * Posts the location with normalization but without forcing an update.
     */
    private void refreshLocation()
    {
        updateLocation(false, true);
    }

    /**
     * Updates the book view according to the current location and curl state.
     */
    public void updateBookView()
    {
        // no need to update if book is not yet loaded
        if (bookProvider == null || location == null || viewWidth <= 0 || viewHeight <= 0)
        {
            // Nothing is loaded yet, so there is no page to show.
            return;
        }

        // base is the left page, secondBaseL the right page, and baseR the page shown under the
        // curl; secondBaseL starts as a copy so location itself is not handed to the book view.
        bookView.removeAllPages();
        RelativeLocation base = location.getPrevious();
        RelativeLocation secondBaseL = location.clone();
        RelativeLocation baseR = null;

        // handle different combinations according to the view mode and the curl state
        if (viewMode == VIEW_MODE_ONE)
        {
            // One-page forward curl: the previous page goes under the curl and the left page moves
            // one further back.
            if (curlState == CURL_LEFT)
            {
                baseR = base.clone();
                base = base.getPrevious();
            }
            else if (curlState == CURL_RIGHT)
            {
                // One-page backward curl: the current page goes under the curl and the right page
                // moves one page on.
                baseR = secondBaseL.clone();
                secondBaseL = secondBaseL.getNext();
            }
        }
        else
        { // in two-page mode
            // In two-page mode the left spread starts two pages back, and each curl shifts by two;
            // for a CURL_LEFT curl the back page is two back and the left page four back.
            base = location.shiftBackward(2);

            if (curlState == CURL_LEFT)
            {
                baseR = base.clone();
                base = base.shiftBackward(2);
            }
            else if (curlState == CURL_RIGHT)
            {
                baseR = secondBaseL.clone();
                secondBaseL = secondBaseL.shiftForward(2);
            }
        }

        ShowMode showMode = getShowMode();
        // set the left page
        bookView.setLeftLocation(base, showMode);
        bookView.refreshLeftPage();
        // set the right page
        bookView.setRightLocation(secondBaseL, showMode);
        bookView.showRightPage();
        // only set the secondary page if it exists
        if (baseR != null && bookProvider.hasNextPage(baseR))
        {
            // The back page is shown at once for backward curls and for forward curls in two-page
            // mode.
            boolean instant = curlState == CURL_RIGHT || (curlState == CURL_LEFT && viewMode == VIEW_MODE_TWO);
            bookView.setBackLocation(baseR, showMode, instant);
        }
        else
        {
            // With no back page the book view may return a page iterator job; a null result queues
            // nothing.
            PageExecutor executor = bookView.createPageIterator(showMode, pageUpdater);
            if (executor != null)
            {
                PageJobQueue.add(executor);
            }
        }

        // Preloading around the right page is added last, and a single commit then covers every
        // job queued above.
        pageUpdater.loadPages(secondBaseL, true);
        PageJobQueue.commit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // A new touch stops a running animation: a start time of 0 makes the next frame finish it,
        // and the thread waits on renderLock until the renderer opens it again.
        if (animating || bookProvider == null)
        {
            // finish the running animation and wait for the renderer
            animationStartTime = 0;
            renderLock.close();
            requestRender();
            renderLock.block();
        }
        // The point is stored before dispatch, because handleDrag, beginLeftDrag and the other
        // callbacks read it from touchState.
        setTouchPoint(event.getX(), event.getY(), event.getPressure());

        switch (event.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                return gestureDetector.onTouchEvent(event);
            // On release the first-scroll flag is reset and background engine jobs resume; if the
            // detector does not consume the release, the annotation helper sees the touch-up and
            // the curl animates to its end.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gestureListener.resetFirstScroll();
                AdobeEngine.getInstance().resumeLowPriorityJobs();
                if (gestureDetector.onTouchEvent(event))
                {
                    return true;
                }

                if (annotationHelper != null)
                {
                    annotationHelper.onTouchUp(new PointF(event.getX(), event.getY()));
                }
                return startCornerAnimation();
            case MotionEvent.ACTION_DOWN:
                // let the job engine work on higher priority jobs while the user touches the page
                AdobeEngine.getInstance().pauseLowPriorityJobs();
                if (annotationHelper != null)
                {
                    // Bars are unlocked and the annotation panel hidden on each new touch.
                    BarsController.setLocked(getContext(),
                            false);
                    annotationHelper.hidePanel();
                }
                return gestureDetector.onTouchEvent(event);
            default:
                // Other actions are consumed without further handling.
                return true;
        }
    }

    /**
     * Clamps the curl point and direction to the page being folded, normalizes the direction and
     * passes them to bookView.dragPages.
     */
    private void updateCurl(PointF pos, PointF dir, double radius)
    {
        // Curls that fold the right page: every backward curl, and a forward curl in one-page
        // mode.
        if (curlState == CURL_RIGHT || (curlState == CURL_LEFT && viewMode == VIEW_MODE_ONE))
        {
            RectF rightPage = renderer.getPageRect(2);

            // A curl point at or past the right edge folds nothing, so the back page is reset and
            // the method stops there.
            if (pos.x >= rightPage.right)
            {
                // curled beyond right border
                bookView.resetBackPage();
                requestRender();
                return;
            }
            if (pos.x < rightPage.left)
            {
                pos.x = rightPage.left;
            }

            // find out where the curl line intersects the left border
            if (dir.y != 0)
            {
                // middleY is where the curl line, perpendicular to dir through pos, meets the
                // page's left edge; with left 0, top 0, pos (50, 10) and dir (1, -1), middleY = 50
                // * 1 / -1 + 10 = -40.
                float middleY = (pos.x - rightPage.left) * dir.x / dir.y + pos.y;

                // If that crossing lies above the top, dir is replaced so the curl line runs
                // through the top-left corner; the example above gives dir (10 - 0, 0 - 50) = (10,
                // -50). The bottom case does the same with the bottom-left corner.
                if (dir.y < 0 && middleY < rightPage.top)
                {
                    dir.x = (pos.y - rightPage.top);
                    dir.y = (rightPage.left - pos.x);
                } else if (dir.y > 0 && middleY > rightPage.bottom)
                {
                    dir.x = (rightPage.bottom - pos.y);
                    dir.y = (pos.x - rightPage.left);
                }
            }
        }
        else if (curlState == CURL_LEFT)
        {
            // Two-page forward curls fold the left page, and the line is pivoted at its right edge
            // instead.
            RectF leftPage = renderer.getPageRect(1);

            if (pos.x <= leftPage.left)
            { // curled beyond left border
                bookView.resetBackPage();
                requestRender();
                return;
            }
            if (pos.x > leftPage.right)
            {
                pos.x = leftPage.right;
            }

            // find out where the curl line intersects the right border
            if (dir.y != 0)
            {
                // Same crossing test as above, measured at the left page's right edge.
                float middleY = (pos.x - leftPage.right) * dir.x / dir.y + pos.y;

                if (dir.y < 0 && middleY < leftPage.top)
                {
                    dir.x = (leftPage.top - pos.y);
                    dir.y = (pos.x - leftPage.right);
                } else if (dir.y > 0 && middleY > leftPage.bottom)
                {
                    dir.x = (pos.y - leftPage.bottom);
                    dir.y = (leftPage.right - pos.x);
                }
            }
        }

        // Normalize direction
        double dist = Math.sqrt(dir.x * dir.x + dir.y * dir.y);
        // A zero vector cannot be normalized, so the back page is reset instead of dragged.
        if (dist == 0)
        { // direction vector must not be zero.
            bookView.resetBackPage();
        } else
        {
            double nx = dir.x / dist;
            double ny = dir.y / dist;
            dir.x = (float) nx;
            dir.y = (float) ny;

            // dir now has length 1; the book view receives the point, unit direction and radius.
            bookView.dragPages(pos, dir, radius);
        }

        requestRender();
    }

    void setTouchPoint(float x, float y, float pressure)
    {
        touchState.mPos.set(x, y);
        // The renderer receives the same point object that touchState holds.
        renderer.setTouchPoint(touchState.mPos);

        if (touchPressureEnabled)
            touchState.pressure = pressure;
        else
            touchState.pressure = 0f;
    }

    private void init(Context context)
    {
        // Mesh, provider, renderer and render mode are set up before the pages, overlay and book
        // view, because the overlay is handed to the renderer and the renderer to the book view.
        pageMesh = new PageMesh();
        bookProvider = DefaultBookProvider.getInstance();

        // Create renderer
        renderer = new PageSet(this, pageMesh, renderLock);
        setRenderer(renderer);
        // Frames are drawn only on requestRender, which is why state changes in this class are
        // followed by requestRender.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        setOnTouchListener(this);

        pageUpdater = new PageIterator(this);

        // The overlay draws the marks of the user selection
        pageOverlay = new PageOverlay();
        // Hidden until a selection range exists; updateOverlay and ClearSelectionCallback toggle
        // it.
        pageOverlay.setVisible(false);
        renderer.setOverlay(pageOverlay);

        bookView = new CurlBookVew();
        // The book view gets the renderer, this view twice and the overlay.
        bookView.init(renderer, this, this, pageOverlay);

        // Create Gesture Detector.
        gestureListener = new GestureListener(getContext(), this);
        gestureDetector = new ReaderGestureDetector(context, gestureListener);

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // The detector uses the system's scaled touch slop.
        gestureDetector.setTouchSlop(configuration.getScaledTouchSlop());

        // The page-turn animation style is read once here; setPageAnimation changes it later.
        pageAnimation = AnimationPreferences.getAnimation();
    }

    /**
     * Starts the animation that finishes a curl after the finger lifts, choosing the end point by
     * where the finger was released; returns true in every case.
     */
    private boolean startCornerAnimation() {
        RectF rightRect = renderer.getPageRect(2);
        RectF leftRect = renderer.getPageRect(1);
        // Animation source is the dragged corner.
        if (curlState == CURL_LEFT || curlState == CURL_RIGHT)
        {
            startPos.set(touchState.mPos);
            animationStartTime = System.currentTimeMillis();

            // Calculate the target point.
            if ((viewMode == VIEW_MODE_ONE && isRightHalf(rightRect)) || (viewMode == VIEW_MODE_TWO && touchState.mPos.x > rightRect.left)) {
                endPos.set(cornerPoint);
                endPos.x = renderer.getPageRect(2).right;
                turnDirection = TURN_RIGHT;
            } else {
                endPos.set(cornerPoint);
                // Otherwise the page goes left: to the left page's left edge for backward curls
                // and in two-page mode, else to the right page's left edge.
                if (curlState == CURL_RIGHT || viewMode == VIEW_MODE_TWO) {
                    endPos.x = leftRect.left;
                } else {
                    endPos.x = rightRect.left;
                }
                turnDirection = TURN_LEFT;
            }
            animating = true;
            requestRender();
        }

        return true;
    }

    /**
     * True when the touch point lies right of the page's horizontal midpoint.
     */
    private boolean isRightHalf(RectF pageRect)
    {
        float halfPoint = (pageRect.left + pageRect.right) / 2f;
        return (touchState.mPos.x > halfPoint);
    }

    /**
     * Animation frame.
     */
    @Override
    public void advanceAnimation()
    {
        // Runs one animation step; does nothing while no animation is active.
        if (!animating)
        {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // The end is reached by elapsed time, or at once when animations are off.
        if (currentTime >= (animationStartTime + animationDuration) || (pageAnimation == PageTurnAnimation.None))
        {
            // Animation is finished or no animation is required
            if (turnDirection == TURN_NONE)
            {
                // TURN_NONE: the page fell back, so the same location is posted again without
                // normalizing.
                updateLocation(true, false);
            } else if (turnDirection == TURN_RIGHT)
            {
                // TURN_RIGHT: the book view turns backward; the location changes only when the
                // curl came from the left (CURL_LEFT).
                bookView.turnPageBackward();
                if (curlState == CURL_LEFT)
                {
                    rewindLocation();
                }
            } else if (turnDirection == TURN_LEFT)
            {
                // TURN_LEFT: the book view turns forward; the location advances only when the curl
                // came from the right (CURL_RIGHT).
                bookView.turnPageForward();
                if (curlState == CURL_RIGHT)
                {
                    advanceLocation();
                }
            }
            // The curl state, flag and duration are reset so the next turn starts clean.
            curlState = CURL_NONE;
            animating = false;
            animationDuration = DEFAULT_CURL_DURATION;
            requestRender();
        } else
        {
            // The point restarts at startPos each frame and is moved by the eased fraction of the
            // way to endPos.
            touchState.mPos.set(startPos);
            double elapsed = currentTime - animationStartTime;
            double duration = animationDuration;

            // Interpolate position.
            float diffX = endPos.x - startPos.x;
            float diffY = endPos.y - startPos.y;

            // Square-root easing moves fast early: after 50 of 200 ms the point is sqrt(0.25) =
            // 0.5 of the way there.
            float easePos = (float) Math.sqrt(elapsed / duration);

            touchState.mPos.x += diffX * easePos;
            touchState.mPos.y += diffY * easePos;

            // The interpolated point is turned into a curl shape.
            animateCurl(touchState);
        }
    }

    /**
     * Turns the touch point into the curl position, direction and radius, then hands them to
     * updateCurl.
     */
    private void animateCurl(TouchState touchState)
    {
        RectF rightRect = renderer.getPageRect(2);

        // Radius is a twelfth of the right page's width, reduced by pressure and never negative; a
        // 600 px page at pressure 0 gives 50.
        double inc = (double) (rightRect.width() / 12f) * Math.max(1f - touchState.pressure, 0f);
        curlPos.set(touchState.mPos);

        // Default curl radius.
        double radius = inc;

        // Backward curls, and forward curls in two-page mode, pivot around the dragged corner.
        if (curlState == CURL_RIGHT || (curlState == CURL_LEFT && viewMode == VIEW_MODE_TWO))
        {
            // Turning the cylinder by 180 degrees moves it by pi * radius units.
            curlDir.x = (curlPos.x - cornerPoint.x);
            curlDir.y = (curlPos.y - cornerPoint.y);
            // dist is the distance from the corner to the touch point.
            float dist = (float) Math.sqrt(curlDir.x * curlDir.x + curlDir.y * curlDir.y);

            float pageWidth = renderer.getPageRect(2).width();
            double translateDist = radius * Math.PI;
            float maxDist = pageWidth * 2.0f;
            // The fold may travel at most twice the page width; with width 300, maxDist 600 and
            // radius 50, translateDist is about 157, so at dist 500 (over 443) translateDist
            // becomes 100 and the radius about 31.8.
            if (dist > maxDist - translateDist)
            {
                translateDist = Math.max(maxDist - dist, 0f);
                radius = translateDist / Math.PI;
            }

            // Far from the corner, the curl point moves back toward the corner by half the excess;
            // at dist 500 with translateDist 100 it moves 200 along the direction.
            if (dist >= translateDist)
            {
                double translate = (dist - translateDist) / 2;
                curlPos.x = (float) (curlPos.x - curlDir.x * translate / dist);
                curlPos.y = (float) (curlPos.y - curlDir.y * translate / dist);
            } else
            {
                // Near the corner the point moves away from it by sin(angle) * radius, where angle
                // grows from 0 toward pi as dist approaches translateDist.
                double angle = Math.PI * Math.sqrt(dist / translateDist);
                double translate = Math.sin(angle) * radius;
                curlPos.x = (float) (curlPos.x + curlDir.x * translate / dist);
                curlPos.y = (float) (curlPos.y + curlDir.y * translate / dist);
            }

            // update curl position using the new radius appropriate for the translation
            updateCurl(curlPos, curlDir, radius);
        } else if (curlState == CURL_LEFT)
        {
            // Translation here is a simple move on the X axis
            float leftX = renderer.getPageRect(2).left;
            // One-page forward curl: the shift is the distance past the page's left edge, limited
            // to the range 0 to radius.
            double translateDist = Math.max(Math.min(curlPos.x - leftX, radius), 0);

            float rightX = renderer.getPageRect(2).right;
            // The shift is also limited by the room left before the right edge.
            curlPos.x -= Math.min(rightX - curlPos.x, translateDist);
            curlDir.x = (curlPos.x + cornerPoint.x);
            curlDir.y = (curlPos.y - cornerPoint.y);
            updateCurl(curlPos, curlDir, translateDist);
        }
    }

    /**
     * Called while dragging: takes the corner from the finger and, once the finger is within the
     * drag margin of an outer edge with a page available, starts the curl through turnPage;
     * returns whether a curl is active.
     */
    @Override
    public boolean handleDrag()
    {
        RectF rightRect = renderer.getPageRect(2);
        RectF leftRect = renderer.getPageRect(1);

        cornerPoint.set(touchState.mPos);
        if (cornerPoint.y > rightRect.top)
        {
            cornerPoint.y = rightRect.top;
        } else if (cornerPoint.y < rightRect.bottom)
        {
            cornerPoint.y = rightRect.bottom;
        }

        if (viewMode == VIEW_MODE_TWO)
        {
            // Left of the right page with a page available per hasNextPage: the curl starts only
            // within the drag margin of the left page's left edge, with the corner pinned to that
            // edge.
            if (cornerPoint.x < rightRect.left && hasNextPage())
            {
                if (cornerPoint.x < (leftRect.left + renderer.getDragMargin(PRESSURE_SCALE)))
                {
                    cornerPoint.x = leftRect.left;
                    turnPage(CURL_LEFT);
                }
            }
            else if (cornerPoint.x >= rightRect.left && hasPreviousPage())
            {
                if (cornerPoint.x > (rightRect.right - renderer.getDragMargin(PRESSURE_SCALE)))
                {
                    cornerPoint.x = rightRect.right;

                    // if last page curling should NOT be allowed
                    if (!allowLastPageCurl && bookProvider.hasPreviousPage(location))
                    {
                        return false;
                    }
                    turnPage(CURL_RIGHT);
                }
            }
        } else if (viewMode == VIEW_MODE_ONE)
        {
            // One-page mode splits the single page at its horizontal midpoint.
            float posX = (rightRect.right + rightRect.left) / 2;

            if (cornerPoint.x < posX && hasNextPage())
            {
                if (cornerPoint.x < (rightRect.left + renderer.getDragMargin(PRESSURE_SCALE)))
                {
                    cornerPoint.x = rightRect.left;
                    turnPage(CURL_LEFT);
                }
            } else if (cornerPoint.x >= posX && hasPreviousPage())
            {
                if (cornerPoint.x > (rightRect.right - renderer.getDragMargin(PRESSURE_SCALE)))
                {
                    cornerPoint.x = rightRect.right;

                    // if last page curling should NOT be allowed
                    if (!allowLastPageCurl && bookProvider.hasPreviousPage(location))
                    {
                        return false;
                    }
                    turnPage(CURL_RIGHT);
                }
            }
        }

        // True once turnPage has set a curl state, here or earlier.
        return (curlState != CURL_NONE);
    }

    /**
     * This is not where the location is calculated, only the page state transitions
     *
     * @param direction
     */
    private void turnPage(int direction)
    {
        // Page step: 1 in one-page mode, 2 in two-page mode.
        boolean isOnePage = (viewMode == VIEW_MODE_ONE);
        int off = isOnePage ? 1 : 2;
        ShowMode showMode = getShowMode();

        // After a search move, bookProvider.goToPage(1) is called before the pages are rearranged.
        if ((direction == CURL_LEFT || direction == CURL_RIGHT) && searchMode)
        {
            bookProvider.goToPage(1);
        }

        // The next moveToLocation or search update will see that a turn happened.
        needsRefresh = true;

        RelativeLocation nextLocation = null;
        switch (direction)
        {
            case CURL_LEFT:
                // Forward curl: the left page is swapped in, the right page shown when one exists,
                // the back page placed two steps behind and preloading aimed one step behind.
                bookView.removeAllPages();
                bookView.swapLeftPage();
                if (bookProvider.hasNextPage(location))
                {
                    bookView.showRightPage();
                }

                RelativeLocation backLocation = location.shiftBackward(off * 2);
                nextLocation = location.shiftBackward(off);
                bookView.setLocation(backLocation, showMode, false);
                break;
            case CURL_RIGHT:
                // Backward curl: the right page is swapped in and the next location, one step
                // ahead, becomes the new right location.
                bookView.removeAllPages();
                bookView.swapRightPage();
                // if the page was not loaded already, refresh it right now
                if (bookProvider.isPageLoaded(location) == false)
                {
                    bookView.refreshLeftPage();
                }

                nextLocation = location.shiftForward(off);
                bookView.setLocationRight(nextLocation, showMode, false);
                break;
        }

        // Two commits: one for the book view's jobs and one for the preload added in between.
        PageJobQueue.commit();
        if (nextLocation != null)
        {
            pageUpdater.loadPages(nextLocation, false);
        }
        PageJobQueue.commit();
        // curlState is set last, after the pages are arranged; handleDrag's result reads it.
        curlState = direction;
    }

    synchronized void setPageAnimation(PageTurnAnimation animation)
    {
        pageAnimation = animation;
    }

    /**
     * Start drag animation towards the left
     */
    @Override
    public boolean beginLeftDrag(MotionEvent event)
    {
        // Does not call turnPage: the corner is pinned to the left page's left edge at the
        // finger's height, and the animation runs from the finger toward the right page's right
        // edge.
        if (hasNextPage() == false)
        {
            return false;
        }
        RectF rightRect = renderer.getPageRect(2);
        RectF leftRect = renderer.getPageRect(1);

        cornerPoint.set(touchState.mPos.x, touchState.mPos.y);
        startPos.set(cornerPoint);

        cornerPoint.set(leftRect.left, touchState.mPos.y);
        endPos.set(rightRect.right, touchState.mPos.y);

        curlState = CURL_LEFT;
        // A left-edge curl heads right, so the finished animation rewinds the location.
        turnDirection = TURN_RIGHT;
        setAnimationTime(event);
        requestRender();

        return true;
    }

    /**
     * Start drag animation towards the right
     */
    @Override
    public boolean beginRightDrag(MotionEvent event)
    {
        // Mirror of beginLeftDrag: the corner is pinned to the right page's right edge and the
        // animation heads to the left page's left edge.
        if (hasPreviousPage() == false)
        {
            return false;
        }

        RectF leftRect = renderer.getPageRect(1);
        RectF rightRect = renderer.getPageRect(2);

        cornerPoint.set(touchState.mPos.x, touchState.mPos.y);
        startPos.set(cornerPoint);
        endPos.set(leftRect.left, touchState.mPos.y);
        cornerPoint.set(rightRect.right, touchState.mPos.y);

        curlState = CURL_RIGHT;
        turnDirection = TURN_LEFT;
        setAnimationTime(event);
        requestRender();

        return true;
    }

    /**
     * Scales the duration by how far the page still has to travel across a width of viewWidth * 2,
     * capped at longAnimationTime.
     */
    private void setAnimationTime(MotionEvent event)
    {
        animationStartTime = System.currentTimeMillis();

        float dx;
        // Two-page right turn with viewWidth 500 and finger x 300: dx = 1000 - 300 = 700, duration
        // = 700 * 300 / 1000 = 210 ms. A one-page left turn at x 200 gives 200 + 500 = 700, also
        // 210 ms.
        if (turnDirection == TURN_LEFT)
        {
            // to left
            dx = (viewMode == VIEW_MODE_TWO) ? (event.getX()) : (event.getX() + viewWidth);
        } else
        {
            // to right
            dx = (viewMode == VIEW_MODE_TWO) ? (viewWidth * 2 - event.getX()) : (viewWidth - event.getX());
        }
        animationDuration = Math.min(((long) ((dx * longAnimationTime) / (viewWidth * 2))), longAnimationTime);

        // Setting the flag here lets the next frame start the animation.
        animating = true;
    }

    /**
     * The book view takes the mode, then the pages around the current location are reloaded and
     * committed.
     */
    private void setReadingMode(ReadingMode mode)
    {
        bookView.setReadingMode(mode);
        pageUpdater.loadPages(location, true);
        PageJobQueue.commit();
        requestRender();
    }

    /**
     * Tap-driven turn back: unlike beginLeftDrag it calls turnPage(CURL_LEFT) at once, then
     * animates over DEFAULT_CURL_DURATION, 200 ms, which is under the 300 ms cap.
     */
    @Override
    public void animateTurnPrevious()
    {
        if (hasNextPage() == false)
        {
            return;
        }

        RectF rightRect = renderer.getPageRect(2);
        RectF leftRect = renderer.getPageRect(1);
        cornerPoint.set(leftRect.left, touchState.mPos.y);
        startPos.set(cornerPoint);
        endPos.set(rightRect.right, touchState.mPos.y);
        turnDirection = TURN_RIGHT;
        turnPage(CURL_LEFT);
        setAnimationTime(DEFAULT_CURL_DURATION);
        requestRender();
    }

    /**
     * Tap-driven turn forward: turnPage(CURL_RIGHT) arranges the pages, then the page animates
     * from the right edge to the left over 200 ms.
     */
    @Override
    public void animateTurnNext()
    {
        if (hasPreviousPage() == false)
        {
            return;
        }

        RectF rightRect = renderer.getPageRect(2);
        RectF leftRect = renderer.getPageRect(1);
        cornerPoint.set(rightRect.right, touchState.mPos.y);
        startPos.set(cornerPoint);
        endPos.set(leftRect.left, touchState.mPos.y);
        turnDirection = TURN_LEFT;
        turnPage(CURL_RIGHT);
        setAnimationTime(DEFAULT_CURL_DURATION);
        requestRender();
    }

    /**
     * Removes this view as its own touch listener, so onTouch no longer runs.
     */
    public void disableTouch() {
        setOnTouchListener(null);
    }

    /**
     * With TURN_NONE the next finished animation keeps the location instead of turning.
     */
    public void resetTurnDirection() {
        turnDirection = TURN_NONE;
    }

    public void refreshPages() {
        renderer.refreshPages();
    }

    /**
     * Resets the pages of the book view to the current location.
     */
    private void reset() {
        // The pages are rebuilt first, then the show mode set; low-priority engine jobs resume
        // unless the activity closes itself. The context must be a ViewerActivity.
        updateBookView();

        bookView.setShowMode(getShowMode());

        boolean autoclose = ((ViewerActivity)getContext()).isAutoClose();
        if (!autoclose)
        {
            AdobeEngine.getInstance().resumeLowPriorityJobs();
        }
    }

    @Override
    public void onPageSizeChanged(int width, int height)
    {
        // An unchanged size is ignored, so reset runs only when the page size really changes.
        if (viewWidth == width && viewHeight == height)
        {
            return;
        }
        viewWidth = width;
        viewHeight = height;
        reset();
    }

    @Override
    public void setViewMode(int viewMode)
    {
        this.viewMode = viewMode;
        // the page renderer takes different values
        renderer.setViewMode(viewMode == VIEW_MODE_ONE ? 1 : 2);

        // in two-page mode the location must be on an even page
        if (viewMode == VIEW_MODE_TWO)
        {
            // An odd page becomes its next page, so a spread starts on an even page.
            location = location.isEvenPage() ? location : location.getNext();
        }
        updateLocation(false, true);
    }

    @Override
    public void onSurfaceCreated(GL10 gl)
    {
        // All pages are cleared and the overlay is set up with the new GL context before
        // AnnotationHelper is built.
        bookView.clearAllPages();
        pageOverlay.init(gl, getContext());
        ((Activity)getContext()).runOnUiThread(
                () -> annotationHelper = new AnnotationHelper(this, this, this, getContext(),
                isMedia365Book(), quoteListener));
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int ow, final int oh)
    {
        super.onSizeChanged(w, h, ow, oh);

        // Low-priority engine jobs pause while the ViewSize event is posted and a frame requested,
        // then resume.
        JobEngine jobEngine = AdobeEngine.getInstance();
        if (jobEngine != null)
        {
            jobEngine.pauseLowPriorityJobs();
        }

        EventBus.post(new ViewSize(w, h));
        requestRender();

        if (jobEngine != null)
        {
            jobEngine.resumeLowPriorityJobs();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h)
    {
        // Builds the AnnotationHelper only if the one from onSurfaceCreated has not been set yet.
        if (annotationHelper == null) {
            ((Activity)getContext()).runOnUiThread(() -> annotationHelper = new AnnotationHelper(this, this, this, getContext(), isMedia365Book(), quoteListener));
        }
    }

    public void setAllowLastPageCurl(boolean allowLastPageCurl)
    {
        this.allowLastPageCurl = allowLastPageCurl;
    }

    /**
     * Fixed-length variant: 200 stays 200, while 500 is clamped to 300.
     */
    private void setAnimationTime(long time)
    {
        animationStartTime = System.currentTimeMillis();
        animationDuration = Math.min(time, longAnimationTime);
        animating = true;
    }

    /**
     * Set the flag which indicates whether the left page is rendered or not.
     *
     * @param visible
     */
    public void setRenderLeftPage(boolean visible)
    {
        bookView.setRenderLeftPage(visible);
    }

    @Override
    public ShowMode getShowMode()
    {
        // VIEW_MODE_ONE maps to ONE_PAGE; every other value maps to TWO_PAGES.
        return (viewMode == VIEW_MODE_ONE) ? ShowMode.ONE_PAGE : ShowMode.TWO_PAGES;
    }

    @Override
    public void gotoLocation(RelativeLocation location)
    {
        // Ignored until the default provider reports the book as loaded; a null location
        // re-applies the current one.
        if (DefaultBookProvider.getInstance().isLoaded() == false)
        {
            return;
        }
        runUiUpdate();
        moveToLocation(location == null ? this.location : location);
    }

    public RelativeLocation getCurrentLocation()
    {
        return location;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The bars are locked and the annotation panel hidden before the selection clear is
        // queued.
        if (annotationHelper != null)
        {
            BarsController.setLocked(getContext(), true);
            annotationHelper.hidePanel();
        }
        removeSelection(false);
        paused = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The bars are attached to the ViewerActivity's container again on each resume.
        BarsController.attach(((ViewerActivity) getContext()).getBarsContainer());
        paused = false;
    }

    @Override
    public void setBackgroundColor(int color)
    {
        renderer.setBackgroundColor(color);
    }

    public BookViewPort getBookView()
    {
        return bookView;
    }

    @Override
    public boolean isIdle()
    {
        // Idle means no curl state is set, even if an animation flag is still pending.
        return curlState == CURL_NONE;
    }

    public boolean isPaused()
    {
        return paused;
    }

    @Override
    public RelativeLocation getLocation()
    {
        return location;
    }

    /**
     * Must be set before the AnnotationHelper is built, since the construction reads quoteListener
     * when it runs.
     */
    public void setOnQuoteListener(OnQuoteListener quoteListener)
    {
        this.quoteListener = quoteListener;
    }

    @Override
    public void onLocationChanged()
    {
        // The pages around the current location are reloaded and committed.
        pageUpdater.loadPages(location, true);
        PageJobQueue.commit();
    }

    @Override
    public boolean onAnimationFinish()
    {
        // Redraws the curl from the stored touch state unless animations are off; returns true in
        // both cases.
        if (pageAnimation != PageTurnAnimation.None)
        {
            animateCurl(touchState);
        }
        return true;
    }

    public void setEnableTouchPressure(boolean enable)
    {
        touchPressureEnabled = enable;
    }

    boolean isUiVisible()
    {
        // The context must be a ViewerActivity; visible means it shows a decorator.
        return ((ViewerActivity) getContext()).hasDecorator();
    }

    @Override
    public boolean isCurlingForward()
    {
        return curlState == CURL_LEFT;
    }

    @Override
    public boolean isCurlingBackward()
    {
        return curlState == CURL_RIGHT;
    }

    @Override
    public void finishCurl()
    {
        // startPos and animationStartTime stay as the begin call set them. A backward curl heads
        // back to the right edge and ends in turnPageBackward without moving the location; a
        // forward curl heads left and ends in turnPageForward, also without advancing, since
        // advanceLocation follows only CURL_RIGHT.
        RectF rightRect = renderer.getPageRect(2);
        RectF leftRect = renderer.getPageRect(1);
        if (curlState == CURL_RIGHT)
        {
            endPos.set(cornerPoint);
            endPos.x = renderer.getPageRect(2).right;
            turnDirection = TURN_RIGHT;
            animating = true;
            requestRender();
        } else if (curlState == CURL_LEFT)
        {
            endPos.set(cornerPoint);
            if (viewMode == VIEW_MODE_TWO)
            {
                endPos.x = leftRect.left;
            } else
            {
                endPos.x = rightRect.left;
            }
            turnDirection = TURN_LEFT;
            animating = true;
            requestRender();
        }
    }

    /**
     * Updates the location after the page is found.
     */
    private void updateLocation(boolean forceUpdate, boolean normalize)
    {
        // Each location update first clears any selection, which queues an engine job.
        clearSelection();

        // invalidate the saved location if we are setting a new one
        if (location.getPageOffset() != 0)
        {
            // A location with a page offset is a new target, so the saved location no longer
            // applies.
            savedLocation = null;
        }

        if (normalize)
        {
            // A null result from the engine keeps the location as it is.
            RelativeLocation normalized = AdobeEngine.getInstance().normalizeLocation(location);
            if (normalized != null)
            {
                this.location = normalized;
            }
        }

        // After leaving search mode, the left page is set one step back (two in two-page mode) and
        // both flags are cleared.
        if (searchMode && needsRefresh)
        {
            int off = this.getShowMode() == ShowMode.TWO_PAGES ? 2 : 1;
            RelativeLocation currentLocation = location.shiftBackward(off);
            bookView.setLeftLocation(currentLocation, getShowMode());
            searchMode = false;
            needsRefresh = false;
        }

        // Subscribers learn of the new location after all the updates above.
        EventBus.post(new LocationChangedEvent(location));
    }

    public void setBasicBookInfoProvider(AdFailureListener
                                                 bookInfoProvider) {
        this.bookInfoProvider = bookInfoProvider;
    }

    /**
     * Replaces the provider and takes its current location, mapped to a page start with a zero
     * page offset.
     */
    public void setBitmapProvider(BookProvider bookProvider)
    {
        this.bookProvider = bookProvider;
        RelativeLocation currentLocation = bookProvider.getCurrentLocation();
        try
        {
            Location pageLocation = AdobeEngine.getInstance().findPageLocation(currentLocation, currentLocation.getPageOffset());
            // The parity combines the even flag with the offset: an even page with offset 1 gives
            // (0 + 1) % 2 = 1, odd; an odd page with offset 1 gives (1 + 1) % 2 = 0, even.
            boolean evenPage = ((currentLocation.isEvenPage() ? 0 : 1) + currentLocation.getPageOffset()) % 2 == 0;
            // Without a valid page location the book start is used, counted as an even page.
            if (pageLocation == null || !pageLocation.isValidLocation())
            {
                pageLocation = AdobeEngine.getInstance().getBookStartLocation();
                evenPage = true;
            }
            this.location = new RelativeLocation(pageLocation.asDouble(), 0, evenPage);
        } catch (Exception e)
        {
            // On any engine exception the provider's location is used unmapped.
            this.location = currentLocation;
        }
    }

    /**
     * Queues a priority job that clears the selection; the field is set to null later, in
     * ClearSelectionCallback.
     */
    public synchronized void removeSelection(boolean animate)
    {
        if (this.selection == null)
        {
            return;
        }

        JobEngine engine = AdobeEngine.getInstance();

        // On a thread without a Looper one is prepared, and loop() then keeps this call waiting
        // until ClearSelectionCallback quits it; on a thread with a Looper the call returns at
        // once.
        boolean didPrepare = Looper.myLooper() == null;
        if (didPrepare)
        {
            Looper.prepare();
        }
        // The current selection is captured so the callback clears the field only if it still
        // holds this same object.
        PageSelection sOld = this.selection;
        ClearSelectionCallback activeSelectionCallback = new ClearSelectionCallback(this, didPrepare, sOld);
        // The clear job runs at priority 8 and reports to the callback.
        engine.addPriorityJob(new ClearSelectionJob(this, activeSelectionCallback, 8, sOld));

        if (didPrepare)
        {
            Looper.loop();
        }
    }

    @Override
    public synchronized void clearSelection()
    {
        // Same as removeSelection with animate true.
        removeSelection(true);
    }

    @Override
    public synchronized int getSelectPin()
    {
        return selectPin;
    }

    @Override
    public synchronized void setSelectPin(int pin)
    {
        selectPin = pin;
    }

    @Override
    public PageSelection getSelection()
    {
        return selection;
    }

    /**
     * Select the word at the specified coordinates
     * @param x
     * @param y
     */
    @Override
    public void setSelectionAt(float x, float y)
    {
        // Coordinates are truncated to int before the book view looks up the word.
        selection = bookView.selectAt((int) x, (int) y, getShowMode());
    }

    @Override
    public synchronized void updateSelection(PointF point)
    {
        // The pin in selectPin is moved to the point; the result replaces the field even when
        // null, and the rest only logs its corners.
        this.selection = bookView.selectAtPoint(selectPin, point, getShowMode());
        Selection sel;
        if (this.selection != null)
        {
            sel = this.selection.getSelection();
        } else
        {
            sel = null;
        }
        if (sel != null)
            Logger.debug("Start("+sel.getStartRect().getLeft()+","+sel.getStartRect().getTop()+") - End("+
            sel.getEndRect().getRight()+","+sel.getEndRect().getBottom()+")");
    }

    /**
     * Find if there is an existing pin near the current position
     * @param p
     * @return 0=no pin around; 1=pin around the START selection; 2= pin around an END selection
     */
    @Override
    public synchronized int nearPin(PointF p)
    {
        if(selection == null || selection.getSelection() == null)
            return 0;

        Rect startRect = selection.getSelection().getStartRect();
        Rect endRect = selection.getSelection().getEndRect();

        // The touch point is converted to page coordinates before it is compared with the
        // selection rectangles.
        PointF tPoint = CurlBookVew.pointForPageStatic(p, getShowMode());
        Logger.debug("nearToPin(PointF p) - p.x="+tPoint.x+", p.y="+tPoint.y);

        // enlarge the start rect, so that the touch target is a bit wider
        android.graphics.Rect sRect = new android.graphics.Rect(startRect.getLeft(), startRect.getTop(),
                startRect.getRight(), startRect.getBottom());
        // Each side grows by selectionPadding, so the touch target is 40 dp taller and wider than
        // the rectangle.
        sRect.left -= selectionPadding;
        sRect.right += selectionPadding;
        sRect.top -= selectionPadding;
        sRect.bottom += selectionPadding;

        Logger.debug("nearToPin(PointF p) - r.left="+sRect.left+", r.top="+sRect.top+", r.right="+sRect.right+", r.bottom="+sRect.bottom);

        List<Pair<Float,Integer>> distanceList = new ArrayList<>();

        // A pin is a candidate only when the enlarged rectangle contains the point; its score is
        // the distance to that rectangle's center.
        if(sRect.contains((int)tPoint.x, (int)tPoint.y))
        {
            float d = distanceBetween(tPoint, new PointF(sRect.centerX(),sRect.centerY()));
            distanceList.add(new Pair<>(d, 1));
        }

        android.graphics.Rect eRect = new android.graphics.Rect(endRect.getLeft(), endRect.getTop(), endRect.getRight(), endRect.getBottom());
        eRect.left -= selectionPadding;
        eRect.right += selectionPadding;
        eRect.top -= selectionPadding;
        eRect.bottom += selectionPadding;

        Logger.debug("nearToPin(PointF p) - r.left="+eRect.left+", r.top="+eRect.top+", r.right="+eRect.right+", r.bottom="+eRect.bottom);

        if(eRect.contains((int)tPoint.x, (int)tPoint.y))
        {
            float d = distanceBetween(tPoint, new PointF(eRect.centerX(),eRect.centerY()));
            distanceList.add(new Pair<>(d, 2));
        }

        // Sort the distances so that the closer pin is first
        Collections.sort(distanceList, new PinDistanceComparator(this));
        if(!distanceList.isEmpty())
            return distanceList.get(0).second;
        else return 0;
    }

    @Override
    public synchronized int getPinAt(PointF p)
    {
        // Make sure we have a valid selection
        if(selection == null || selection.getSelection() == null)
            return 0;

        // Above the bottom of the start rectangle (its top plus height) counts as the start pin;
        // with top 100 and height 20, y 115 gives 1.
        if(p.y < selection.getSelection().getStartRect().getTop() + selection.getSelection().getStartRect().getHeight())
            return 1;

        // Below the end rectangle's bottom plus one more rectangle height counts as the end pin.
        if(p.y > selection.getSelection().getEndRect().getBottom() + selection.getSelection().getEndRect().getHeight())
            return 2;

        // Otherwise, use the last dragged pin
        return selectPin;
    }

    public void setMarks(ArrayList<PageMark> list, boolean keepExisting)
    {
        // Marks go to the renderer, and a frame is requested to show them.
        renderer.setMarks(list, keepExisting);
        requestRender();
    }

    @Override
    public synchronized boolean hasSelectionRange()
    {
        return selection != null && selection.getSelection() != null;
    }

    @Override
    public boolean isAboveSelection(PointF pivot)
    {
        // Requires a selection range; the limit is selectionPadding above the start rectangle's
        // top.
        Rect startRect = selection.getSelection().getStartRect();
        return pivot.y < startRect.getTop() - selectionPadding;
    }

    @Override
    public boolean isBelowSelection(PointF pivot)
    {
        // Requires a selection range; the limit is selectionPadding below the end rectangle's
        // bottom.
        Rect endRect = selection.getSelection().getEndRect();
        return pivot.y > endRect.getBottom() + selectionPadding;
    }

    @Override
    public void onEvent(MoveToPageEvent moveToPageEvent)
    {
        // needsRefresh is set only when a search move is followed by a move from another source,
        // and cleared by every other pair of events.
        boolean wasSearch = searchMode;
        searchMode = moveToPageEvent.getSource() == MoveToPageEvent.Source.Search;
        needsRefresh = wasSearch && !searchMode;
        moveToLocation(moveToPageEvent.getLocation());
    }

    synchronized boolean hasCurrentPage()
    {
        // A current page exists once the book view is no longer loading for this show mode.
        return !bookView.isLoading(getShowMode());
    }

    synchronized void onUsermarkChanged(UsermarkChangedEvent usermarkModifiedEvent)
    {
        // Pages are dropped, the selection at the mark's location updated, then the left page
        // refreshed and the right page shown.
        bookView.removeAllPages();
        ShowMode showMode = getShowMode();
        bookView.updateSelectionAt(usermarkModifiedEvent.getLocation(), showMode);
        bookView.refreshLeftPage();
        bookView.showRightPage();
    }

    synchronized void onUserMarksChanged(UsermarkAddedEvent usermarkModifiedEvent)
    {
        // Same order as onUsermarkChanged, with the preloaded range between start and end updated
        // as well.
        bookView.removeAllPages();
        ShowMode showMode = getShowMode();
        bookView.updateSelection(usermarkModifiedEvent.getStart(), usermarkModifiedEvent.getEnd(), showMode);
        pageUpdater.updateRange(usermarkModifiedEvent.getStart(), usermarkModifiedEvent.getEnd(), showMode);
        bookView.refreshLeftPage();
        bookView.showRightPage();
    }

    /** A note changed: the page it may lie on is drawn again. */
    void onNoteChanged(NoteEvent event)
    {
        redrawCurrentPage();
    }

    /** The user marks were shown or hidden: the pages' marks are set again. */
    void applyUserMarks(UserMarksEvent event)
    {
        updatePages();
    }

    final void redrawCurrentPage()
    {
        // The right page is set again and committed only when the provider has a page at the
        // current location.
        if (bookProvider.hasNextPage(location))
        {
            bookView.setRightLocation(location, getShowMode());
            PageJobQueue.commit();
        }
    }

    /** A fling turns the page unless a note is being animated. */
    @Override
    public boolean isFlingEnabled()
    {
        return !selectionInProgress;
    }

    /** The selection overlay is shown while a selection is made. */
    @Override
    public void updateOverlay()
    {
        pageOverlay.setVisible(hasSelectionRange());
        requestRender();
    }

    /** The page being turned falls back: the location stays. */
    @Override
    public void cancelPageTurn()
    {
        // endPos becomes the corner, so the fold animates back from startPos to it.
        endPos.set(cornerPoint);
        turnDirection = TURN_NONE;
        animating = true;
        requestRender();
    }

    /** Lays out the pages at the given page infos into a curl page on the page thread, then draws them. */
    static class ShowPagesJob implements PageExecutor
    {
        private final PageCurlView view;
        private final CurlPage page;
        private final PageInfo front;
        private final PageInfo back;

        ShowPagesJob(PageCurlView view, PageInfo[] info, boolean rightPage, CurlPage page, PageInfo front, PageInfo back,
                boolean anim)
        {
            this.view = view;
            this.page = page;
            this.front = front;
            this.back = back;
        }

        @Override
        public void execute()
        {
            // Both infos are handed to the page; back is null in one-page mode.
            page.startLoading(front, back);
            // The render target is one page on from the last page shown: the back page's location
            // when present, else the front's.
            Location last = back != null ? back.getLocation() : front.getLocation();
            page.render(BookProviderHolder.getInstance().findPageLocation(last, 1));
            // The surface only draws on request, so a frame is asked for once the page is
            // rendered.
            view.requestRender();
        }
    }

    /** Clears the engine's selection and redraws the page it was on. */
    static class ClearSelectionJob extends ResultJob<SelectionResult>
    {
        private final PageSelection selection;

        ClearSelectionJob(PageCurlView view, JobListener listener, int priority, PageSelection selection)
        {
            super(listener, priority);
            this.selection = selection;
        }

        @Override
        protected void doJob() throws Exception
        {
            // The engine clears its selection with a null bitmap, and the result is stored with
            // setResult.
            setResult(AdobeEngine.getInstance().clearSelection((Bitmap) null));
        }
    }

    /**
     * Once the selection is cleared the view forgets it (unless a new one was made meanwhile) and hides the overlay;
     * the looper prepared for the wait is quit.
     */
    static class ClearSelectionCallback implements JobListener
    {
        private final PageCurlView view;
        private final Looper looper;
        private final PageSelection cleared;

        ClearSelectionCallback(PageCurlView view, boolean didPrepare, PageSelection cleared)
        {
            this.view = view;
            // Looper.myLooper() is read in the constructor, on the thread that called
            // removeSelection, so the looper it prepared is the one quit here.
            this.looper = didPrepare ? Looper.myLooper() : null;
            this.cleared = cleared;
        }

        @Override
        public void onJobFinished(Job job)
        {
            synchronized (view)
            {
                // A selection made while the job ran is kept; only the one that was cleared is
                // dropped.
                if (view.selection == cleared)
                {
                    view.selection = null;
                }
            }
            view.pageOverlay.setVisible(false);
            view.requestRender();
            // Quitting ends the loop() call that keeps removeSelection waiting.
            if (looper != null)
            {
                looper.quit();
            }
        }
    }

    /** Shows a note's mark for the given time in steps, then lets the pages turn again. */
    static class NoteAnimationThread extends Thread
    {
        private final PageCurlView view;
        private final long duration;
        private final int steps;

        NoteAnimationThread(PageCurlView view, long duration, int steps, Note note)
        {
            this.view = view;
            this.duration = duration;
            this.steps = steps;
        }

        @Override
        public void run()
        {
            try
            {
                // With animateNote's values this is 30 redraws spaced 300 / 30 = 10 ms apart.
                for (int i = 0; i < steps; i++)
                {
                    view.requestRender();
                    Thread.sleep(duration / steps);
                }
            } catch (InterruptedException e)
            {
                // The interrupt flag is restored and the loop ends early.
                Thread.currentThread().interrupt();
            }
            // Runs after the loop ends for any reason, so page turns are unblocked even after an
            // interrupt.
            view.selectionInProgress = false;
        }
    }

    /** The page view is drawn again with its current pages. */
    static class UiUpdateRunnable implements Runnable
    {
        private final PageCurlView view;

        UiUpdateRunnable(PageCurlView view)
        {
            this.view = view;
        }

        @Override
        public void run()
        {
            // invalidate redraws the view, and requestRender asks the GL renderer for a frame.
            view.invalidate();
            view.requestRender();
        }
    }

    /** The page view's parent lays its children out again at the new size. */
    static class RelayoutRunnable implements Runnable
    {
        private final PageCurlView view;
        private final ViewGroup parent;

        RelayoutRunnable(PageCurlView view, ViewGroup parent)
        {
            this.view = view;
            this.parent = parent;
        }

        @Override
        public void run()
        {
            // The parent was read when the runnable was made and is null when the view had none.
            if (parent != null)
            {
                parent.requestLayout();
            }
        }
    }

    /** Orders (distance, pin) pairs by distance, the nearer pin first. */
    static class PinDistanceComparator implements java.util.Comparator<Pair<Float, Integer>>
    {
        PinDistanceComparator(PageCurlView view)
        {
        }

        @Override
        public int compare(Pair<Float, Integer> a, Pair<Float, Integer> b)
        {
            // Float.compare orders by distance ascending, so the nearer pin comes first.
            return Float.compare(a.first, b.first);
        }
    }
}
