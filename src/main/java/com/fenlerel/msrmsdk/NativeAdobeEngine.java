/*
 * Java side of a JNI binding to a native document and DRM engine: most members are native
 * declarations, and the Java methods mostly turn Location objects into the double positions the
 * native overloads take, or wrap returned doubles back into Location. The native engine is tracked
 * as a long handle in _hEngine. setEngine stores the handle, and releaseEngine closes it once and
 * zeroes it; finalize calls releaseEngine as a fallback. Asset lookups go to the EngineConfig
 * given at construction. loadNativeLibrary has to succeed before any native method here is called,
 * or the JVM throws UnsatisfiedLinkError.
 */
package com.fenlerel.msrmsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;

import com.fenlerel.msrmsdk.epub.layout.LayoutConfig;
import com.fenlerel.msrmsdk.jobs.Cancelator;

import java.io.File;

public class NativeAdobeEngine
{

    /**
     * loadNativeLibrary spells the same name as its own literals rather than reading this
     * constant, so a rename must change both places.
     */
    public static final String LIBRARY_NAME = "msrmsdk";

    /**
     * Each flag is a distinct single bit, so they can be OR-ed together and tested apart; for
     * example FLAG_2 | FLAG_8 is 10.
     */
    public static final int FLAG_1 = (1 << 0);
    public static final int FLAG_2 = (1 << 1);
    public static final int FLAG_4 = (1 << 2);
    public static final int FLAG_8 = (1 << 3);
    public static final int FLAG_16 = (1 << 4);

    public static final String DISPLAY_MODE = "display";
    public static final String PRINT_MODE = "print";
    public static final String EXCERPT_MODE = "excerpt";
    public static final String PLAY_MODE = "play";

    /**
     * MODE_INVALID is negative, so it cannot equal any of the non-negative mode values 0 to 3.
     */
    public static final int MODE_NONE = 0x0;
    public static final int MODE_FIRST = 0x1;
    public static final int MODE_SECOND = 0x2;
    public static final int MODE_THIRD = 0x3;
    public static final int MODE_INVALID = -0x4;

    protected native void native_activateDevice(String deviceClass, String deviceName, Cancelator cancelator) throws MSRMSDKException;

    protected native void native_showPageNumbers(boolean enable);
    protected native void native_initBitmapBuffer(int width, int height) throws MSRMSDKException;
    protected native boolean native_saveDocument(String toPath);
    /**
     * Annotation parameters are passed as SparseArray entries keyed by an int parameter id;
     * native_createAnnot takes an array of the same shape.
     */
    public native void native_setAnnotParam(Annot annot, int param_id, Object value);
    public native SparseArray<Object> native_getAnnotParams(Annot annot);
    public native SparseArray<Object> native_getAnnotParam(Annot annot, int param_id);
    public native Annot native_createAnnot(int annot_type, SparseArray<Object> params);
    public native void native_deleteAnnot(Annot annot);
    public native Annot native_hitTestForAnnotation(double x, double y, int pageIdx);
    public native int native_addHighlight(int color, Location beginningLoc, Location endingLoc);
    public native void native_removeAllHighlights(int pageLocation);
    public native SearchTextBoxes native_getSearchTextBoxes(Location startLocation, String query);
    public native Box[] native_getBoxesFromLocationToLocation(Location fromLoc, Location toLoc);
    public native Box[] native_getBoxesFromPointToPoint(double pageLocation, double x1, double y1, double x2, double y2);
    protected native Location native_getLocationAtPoint(Location beginningLoc, double x, double y);
    public native Rect native_getInvalidRect() throws MSRMSDKException;
    public native LinkInfo native_getLinkAtPoint(Location pageLocation, double x, double y, double yOff) throws MSRMSDKException;
    /**
     * The license methods below address a license by int index, and native_getLicensesCount
     * reports how many licenses there are.
     */
    public native DRMActivation[] native_getActivations() throws MSRMSDKException;
    public native DRMPermission[] native_getLicensePermissions(int index, String license) throws MSRMSDKException;
    public native DRMLicense native_getLicense(int index) throws MSRMSDKException;
    public native int native_getLicensesCount() throws MSRMSDKException;
    public native int native_getCurrentLicenseRightConsumation(int index, String right) throws MSRMSDKException;
    public native void native_consumeLicenseRight(int index, String right, int consumation) throws MSRMSDKException;
    public native Selection native_getLastSelection() throws MSRMSDKException;

    /**
     * Source of asset bytes for getAssetBytes; it is also exposed through getResourceProvider.
     */
    private final EngineConfig resourceProvider;
    private final String privateStoragePath;
    private final String androidId;
    /**
     * Native engine handle, where 0 means none is held; written by setEngine and reset to 0 by
     * releaseEngine.
     */
    private long _hEngine;

    protected NativeAdobeEngine(EngineConfig resourceProvider, String androidId, String privateStoragePath)
    {
        this.resourceProvider = resourceProvider;
        this.privateStoragePath = privateStoragePath;
        this.androidId = androidId;
    }

    /**
     * In a debuggable build only the plain "msrmsdk" library is loaded. Otherwise the library name
     * gets the app's versionCode appended, so versionCode 42 loads "msrmsdk.42", which Android
     * maps to libmsrmsdk.42.so. The plain name is the fallback when the package lookup fails or
     * the versioned library is absent. An UnsatisfiedLinkError from a fallback load is not caught
     * and reaches the caller.
     */
    public static void loadNativeLibrary(Context context, boolean isDebuggable)
    {
        if (isDebuggable) {
            System.loadLibrary("msrmsdk");
        } else {
            PackageManager pm = context.getPackageManager();
            String libName = "msrmsdk";

            try {
                String packageName = context.getPackageName();
                PackageInfo info = pm.getPackageInfo(packageName, 0);
                libName += "." + Integer.toString(info.versionCode);
                System.loadLibrary(libName);
            } catch (PackageManager.NameNotFoundException pnfe) {
                pnfe.printStackTrace();
                System.loadLibrary("msrmsdk");
            } catch (UnsatisfiedLinkError ule) {
                Log.e("MSPDF viewer", "Can't load " + libName + ". Now trying msrmsdk");
                System.loadLibrary("msrmsdk");
            }
        }
    }

    /**
     * Build.MODEL is used as the device name, with the fixed text "AndroidDevice" when it is null
     * or empty.
     */
    protected String getAndroidDeviceName()
    {
        String deviceName = Build.MODEL;
        if (deviceName == null || deviceName.equals(""))
            deviceName = "AndroidDevice";
        return deviceName;
    }

    protected String getAndroidID()
    {
        return androidId;
    }

    public AssetResult getAssetBytes(String assetPath)
    {
        return resourceProvider.getAssetBytes(assetPath);
    }

    public long getEngine()
    {
        return _hEngine;
    }

    /**
     * Appends a "Digital Editions" folder to the shared external storage root; with a root of
     * /sdcard the result is /sdcard/Digital Editions.
     */
    protected String getExternalStorageDirectory()
    {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Digital Editions";
    }

    protected String getPrivateStoragePath()
    {
        return privateStoragePath;
    }

    public EngineConfig getResourceProvider()
    {
        return resourceProvider;
    }

    /**
     * Kept for callers that still hold raw double positions; it wraps both ends in Location and
     * calls the native overload.
     */
    @Deprecated
    protected int native_addHighlight(int color, double beginningLoc, double endingLoc)
    {
        return native_addHighlight(color, new Location(beginningLoc), new Location(endingLoc));
    }

    /**
     * Converts the position to a double, asks the native layer for the location pageOffset pages
     * away, and wraps the double it returns.
     */
    public Location native_findPageLocation(Location position, int pageOffset) throws MSRMSDKException
    {
        return new Location(native_findPageLocation(position.asDouble(), pageOffset));
    }

    /**
     * Wraps both bounds in Location and calls the six-argument native_findText, passing l and h on
     * as rangeBefore and rangeAfter.
     */
    @Deprecated
    protected SearchResult native_findText(double startLocation, double endLocation, int flags, String word, int l, int h)
    {
        return native_findText(new Location(startLocation), new Location(endLocation), flags, word, l, h);
    }

    protected Location native_getEndLocationL()
    {
        return new Location(native_getEndLocation());
    }

    @Deprecated
    protected LinkInfo native_getLinkAtPoint(double pageLocation, double x, double y, double yOff) throws MSRMSDKException
    {
        return native_getLinkAtPoint(new Location(pageLocation), x, y, yOff);
    }

    public Location native_getStartLocationL()
    {
        return new Location(native_getStartLocation());
    }

    protected String native_getText(Location startLocation, Location endLocation)
    {
        return native_getText(startLocation.asDouble(), endLocation.asDouble());
    }

    protected String native_getTextAfter(Location location, int pageIndex, int length)
    {
        return native_getTextAfter(location.asDouble(), pageIndex, length);
    }

    protected native void native_setFontSize(int fontSize);
    protected native void native_setBackgroundColor(int color);

    /**
     * Always true in this class; it is not final, so a subclass can override it.
     */
    public boolean canContinueSearch()
    {
        return true;
    }

    /**
     * Highlights every match of searchTerm from location up to the next whole-number location.
     * Each match found through native_findText is passed to native_addHighlight, and the next
     * search starts at the end of that match. The loop stops when no match is found or when a
     * match ends at or past the page end. It relies on each match's end lying after its start so
     * the search moves forward.
     */
    public void native_higlightSearchTextOnPage(Location location, String searchTerm)
    {
        // The (int) cast truncates, so a location of 5.3 gives a page end of 6.0.
        Location endOfPageLocation = new Location((int)location.asDouble()+1);
        Location startLocationForSearch = location;

        do {
            // The trailing arguments go to the native overload as searchMode 0, rangeBefore 1 and
            // rangeAfter 20.
            SearchResult searchResult = native_findText(startLocationForSearch, endOfPageLocation, 0, searchTerm, 1, 20);

            if(!searchResult.textFound())
            {
                return;
            }

            native_addHighlight(3, searchResult.getBeginning(), searchResult.getEnd());
            // Starting the next search at this match's end keeps the same match from being found
            // again.
            startLocationForSearch = searchResult.getEnd();
        }
        while((int)startLocationForSearch.asDouble() < (int)endOfPageLocation.asDouble());
    }

    public Location native_nextPageLocation(Location position) throws MSRMSDKException
    {
        return new Location(native_nextPageLocation(position.asDouble()));
    }

    /**
     * Each public or protected render and select method from here down converts its Location
     * arguments with asDouble and delegates to the private native overload of the same name.
     */
    public BitmapBuffer native_renderPDFPage(Location pageLocation, int pageIndex, double screenScale)
            throws MSRMSDKException
    {
        return native_renderPDFPage(pageLocation.asDouble(), pageIndex, screenScale);
    }

    /**
     * In this overload the region is given as x, y, width and height. The Rect overloads of
     * native_renderPage instead pass the four edges.
     */
    public BitmapBuffer native_renderPDFPage(Location pageLocation, int pageIndex, int x,
                                             int y, int width, int height, double screenScale)
            throws MSRMSDKException
    {
        return native_renderPDFPage(pageLocation.asDouble(), pageIndex, x, y, width, height,
                screenScale);
    }

    protected BitmapBuffer native_renderPage(Location pageLocation, int pageIndex) throws
            MSRMSDKException
    {
        return native_renderPage(pageLocation.asDouble(), pageIndex);
    }

    protected BitmapBuffer native_renderPage(Location pageLocation, int pageIndex, Rect bounds) throws
            MSRMSDKException
    {
        // The Rect is unpacked as left, top, right and bottom edges, not as width and height.
        return native_renderPage(pageLocation.asDouble(), pageIndex, bounds.getLeft(),
                bounds.getTop(), bounds.getRight(), bounds.getBottom());
    }

    public void native_renderPDFPage(Bitmap bitmap, Location pageLocation, int pageIndex,
                                     int x, int y, int width, int height, double screenScale)
            throws MSRMSDKException
    {
        native_renderPDFPage(bitmap, pageLocation.asDouble(), pageIndex, x, y, width, height,
                screenScale);
    }

    protected void native_renderPage(Bitmap bitmap, Location pageLocation, int pageIndex) throws
            MSRMSDKException
    {
        native_renderPage(bitmap, pageLocation.asDouble(), pageIndex);
    }

    /**
     * This public overload always renders at screenScale 1.0; the protected overload below takes
     * the scale from the caller.
     */
    public void native_renderPage(Bitmap bitmap, Location pageLocation, int pageIndex,
                                  Rect bounds) throws MSRMSDKException
    {
        native_renderPage(bitmap, pageLocation.asDouble(), pageIndex, bounds.getLeft(),
                bounds.getTop(), bounds.getRight(), bounds.getBottom(), 1.0);
    }

    protected void native_renderPage(Bitmap bitmap, Location pageLocation, int pageIndex,
                                     Rect bounds, double screenScale)
            throws MSRMSDKException
    {
        native_renderPage(bitmap, pageLocation.asDouble(), pageIndex, bounds.getLeft(),
                bounds.getTop(), bounds.getRight(), bounds.getBottom(),
                screenScale);
    }

    public Selection native_selectRange(Location startLocation, Location endLocation) throws
            MSRMSDKException
    {
        return native_selectRange(startLocation.asDouble(), endLocation.asDouble());
    }

    protected Selection native_selectWordAtPoint(Location location, int x, int y) throws
            MSRMSDKException
    {
        return native_selectWordAtPoint(location.asDouble(), x, y);
    }

    /**
     * These private native overloads take raw doubles and are reached only through the Location
     * wrappers above.
     */
    private native BitmapBuffer native_renderPDFPage(double pageLocation, int pageIndex, double screenScale)
            throws MSRMSDKException;

    private native BitmapBuffer native_renderPDFPage(double pageLocation, int pageIndex, int x, int y,
                                                     int width, int height, double screenScale)
            throws MSRMSDKException;

    private native void native_renderPDFPage(Bitmap bitmap, double pageLocation, int pageIndex, int x,
                                             int y, int width, int height, double screenScale)
            throws MSRMSDKException;

    private native BitmapBuffer native_renderPage(double pageLocation, int pageIndex) throws MSRMSDKException;

    private native BitmapBuffer native_renderPage(double pageLocation, int pageIndex, int left, int top,
                                                  int right, int bottom) throws MSRMSDKException;

    private native void native_renderPage(Bitmap bitmap, double pageLocation, int pageIndex)
            throws MSRMSDKException;

    private native void native_renderPage(Bitmap bitmap, double pageLocation, int pageIndex, int left,
                                          int top, int right, int bottom, double screenScale)
            throws MSRMSDKException;

    private native Selection native_selectRange(double startLocation, double endLocation) throws
            MSRMSDKException;

    private native Selection native_selectWordAtPoint(double location, int x, int y) throws
            MSRMSDKException;

    protected native void native_enableEpubFormat();

    /**
     * Flattens the page settings and text settings into the thirteen-argument native call. The
     * four margin arguments (left, top, right, bottom) are always 0. Both _pageSettings and
     * _textSettings must be non-null, or the field access throws NullPointerException.
     */
    public void native_setupLayout(LayoutConfig layoutConfig) throws MSRMSDKException
    {
        native_setupLayout(layoutConfig._pageSettings.getWidth(), layoutConfig._pageSettings.getHeight(),
                layoutConfig._pageSettings.getHorizontalResolution(),
                layoutConfig._pageSettings.getVerticalResolution(),
                layoutConfig._pageSettings.getLineLength(),
                layoutConfig._textSettings.getFontName(), layoutConfig._textSettings.getFontSize(),
                layoutConfig._textSettings.getBackgroundColor(), 0, 0, 0, 0,
                layoutConfig._textSettings.isShowPageNumbers());
    }

    native protected Selection native_clearSelection() throws MSRMSDKException;

    /**
     * The non-zero check keeps native_closeEngine from running twice, since zeroing the handle
     * makes a later finalize a no-op after an explicit release.
     */
    protected void releaseEngine()
    {
        if (_hEngine != 0) {
            native_closeEngine();
            _hEngine = 0;
        }
    }

    /**
     * Overwrites the stored handle without closing any handle held before, so releaseEngine only
     * acts on the last value set here.
     */
    public void setEngine(long hEngine)
    {
        this._hEngine = hEngine;
    }

    /**
     * Releases the native engine when the object is collected if releaseEngine was not already
     * called.
     */
    @Override
    protected void finalize()
    {
        releaseEngine();
    }

    /**
     * Raw-double form used by the Location-based native_findPageLocation above.
     */
    protected native double native_findPageLocation(double position, int pageOffset) throws
            MSRMSDKException;

    protected native SearchResult native_findText(Location startLocation, Location endLocation,
                                                  int searchMode, String word);

    /**
     * The deprecated double-based native_findText above delegates to this overload.
     */
    protected native SearchResult native_findText(Location startLocation, Location endLocation,
                                                  int searchMode,
                                                  String word, int rangeBefore, int rangeAfter);

    /**
     * Runs with a DRMObserver and a Cancelator supplied by the caller, and returns a String
     * result.
     */
    protected native String native_fulfillACSM(String acsValue, DRMObserver observer,
                                               Cancelator cancelator)
            throws MSRMSDKException;

    protected native void native_closeEngine();
    protected native void native_closeDocument() throws MSRMSDKException;
    protected native String native_getMetadata(String tag, int encoding) throws MSRMSDKException;
    protected native int native_getPageCount() throws MSRMSDKException;
    protected native NativeTOCItem native_getTOCRoot() throws MSRMSDKException;
    protected native String native_getTitle() throws MSRMSDKException;
    protected native double native_getMaxPageWidth() throws MSRMSDKException;

    protected native void native_loadDocument(String sidecar) throws MSRMSDKException;
    /**
     * Same as the single-argument load, with a password for the document.
     */
    protected native void native_loadDocument(String sidecar,
                                              String password) throws MSRMSDKException;
    protected native void native_reloadDocument() throws MSRMSDKException;
    protected native void native_initEngine(String privateStoragePath, String externalStoragePath) throws MSRMSDKException;
    protected native void native_updateDocument();
    protected native void native_setupLayout(double width, double height, int hres, int vres,
                                             double lineLength, String fontList, double fontSize,
                                             int backgroundColor,
                                             double left, double top, double right, double bottom,
                                             boolean printPageNumbers)
            throws MSRMSDKException;
    /**
     * Shorter layout call that carries no font, colour or margin arguments.
     */
    protected native void native_setupLayout(double width, double height, int hres, int vres,
                                             double lineLength,
                                             boolean printPageNumbers)
            throws MSRMSDKException;
    protected native void native_deactivateDevice(Cancelator cancelator) throws MSRMSDKException;
    protected native String native_getText(double startLocation, double endLocation);
    protected native String native_getTextAfter(double location, int pageIndex, int length);
    protected native Selection native_moveSelectionLeftEndTo(int x, int y) throws MSRMSDKException;
    protected native Selection native_moveSelectionRightEndTo(int x, int y) throws MSRMSDKException;
    protected native double native_nextPageLocation(double position) throws MSRMSDKException;
    protected native void native_setDefaultHighlightColor(int type, int color);
    protected native int native_getHighlightCount(int type);
    protected native int native_getHighlightColor(int type, int highlightId);
    protected native void native_setHighlightColor(int type, int highlightId, int color);
    protected native void native_removeHighlight(int type, int highlightId);
    /**
     * native_getStartLocationL and native_getEndLocationL wrap these raw doubles in Location.
     */
    protected native double native_getStartLocation();
    protected native double native_getEndLocation();
    protected native Location native_seekLocation(Location currentLocation, int downCount);
    public native RectD native_getPageSize();
}
