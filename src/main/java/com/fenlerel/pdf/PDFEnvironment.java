/*
 * Supplies a PDF engine with platform services: bundled assets (CMaps, a CMYK ICC profile, icons),
 * temp and cache paths, random bytes, a string's encodings in every charset that can hold it,
 * system font lookup, and three reentrant locks. Font lookup first checks a map filled by
 * onFontResolved, keyed by name, supported CID collection, flags and weight. On a miss it maps
 * known PDF font names, or hints parsed from the name, to an Android family, weight, italic choice
 * and language, then asks SystemFontSelector. Each onLock, or onTryLock that returns 0, must be
 * balanced by an onUnlock on the same thread.
 */
package com.fenlerel.pdf;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.fenlerel.pdf.js.JSClient;
import com.fenlerel.pdf.js.JSEngine;
import com.fenlerel.pdf.msconnect.MSConnectInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.SortedMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PDFEnvironment {
    public static String TAG = "PDFEnvironment";
    public static final String FN_COURIER = "Courier";
    public static final String FN_HELVETICA = "Helvetica";
    public static final String FN_TIMES_ROMAN = "Times-Roman";
    public static final String FN_COURIER_BOLD = "Courier-Bold";
    public static final String FN_COURIER_OBLIQUE = "Courier-Oblique";
    public static final String FN_COURIER_BOLD_OBLIQUE = "Courier-BoldOblique";
    public static final String FN_HELVETICA_BOLD = "Helvetica-Bold";
    public static final String FN_HELVETICA_OBLIQUE = "Helvetica-Oblique";
    public static final String FN_HELVETICA_BOLD_OBLIQUE = "Helvetica-BoldOblique";
    public static final String FN_TIMES_BOLD = "Times-Bold";
    public static final String FN_TIMES_ITALIC = "Times-Italic";
    public static final String FN_TIMES_BOLD_ITALIC = "Times-BoldItalic";
    public static final String FN_SYMBOL = "Symbol";
    public static final String FN_ZAPF_DINGBATS = "ZapfDingbats";
    public static final String FN_COURIERSTD = "CourierStd";
    public static final String FN_COURIERSTD_BOLD = "CourierStd-Bold";
    public static final String FN_COURIERSTD_OBLIQUE = "CourierStd-Oblique";
    public static final String FN_COURIERSTD_BOLD_OBLIQUE = "CourierStd-BoldOblique";
    public static final String FN_MINIONPRO = "MinionPro-Regular";
    public static final String FN_MINIONPRO_BOLD = "MinionPro-Bold";
    public static final String FN_MINIONPRO_ITALIC = "MinionPro-It";
    public static final String FN_MINIONPRO_BOLD_ITALIC = "MinionPro-BoldIt";
    public static final String FN_MYRIADPRO = "MyriadPro-Regular";
    public static final String FN_MYRIADPRO_BOLD = "MyriadPro-Bold";
    public static final String FN_MYRIADPRO_ITALIC = "MyriadPro-It";
    public static final String FN_MYRIADPRO_BOLD_ITALIC = "MyriadPro-BoldIt";
    /**
     * Bit masks tested in getSystemFontPath: FF_SERIF selects the serif family, and FF_ITALIC or
     * FF_SCRIPT select italic; the fallback name parser can also add FF_SERIF and FF_ITALIC.
     */
    public static final int FF_FIXED_PITCH = 1;
    public static final int FF_SERIF = 2;
    public static final int FF_SYMBOLIC = 4;
    public static final int FF_SCRIPT = 8;
    public static final int FF_NONSYMBOLIC = 32;
    public static final int FF_ITALIC = 64;
    public static final int FF_ALL_CAPS = 65536;
    public static final int FF_SMALL_CAPS = 131072;
    public static final int FF_FORCE_BOLD = 262144;
    /**
     * Indexes into mLocks for onLock, onTryLock and onUnlock; NUM_LOCKS equals the size of the
     * array built in the constructor.
     */
    public static final int READ_LOCK = 0;
    public static final int WRITE_LOCK = 1;
    public static final int REF_COUNT_LOCK = 2;
    public static final int NUM_LOCKS = 3;
    /**
     * Static, so one SecureRandom is shared by all instances once generateRandomSequence first
     * creates it.
     */
    private static Random mRandom;
    protected Context mContext;
    /**
     * Cache read by getSystemFontPath and written only by onFontResolved; it stores the caller's
     * PDFFontSearchData object itself, not a copy.
     */
    private ConcurrentHashMap<FontDescription, PDFFontSearchData> _resolvedFonts;
    private boolean isSingleThread;
    @Nullable
    private JSEngine mJSEngine;
    private Lock[] mLocks;
    private File mCacheDir;
    SystemFontSelector mSystemFontSelector;

    public PDFEnvironment(Context context) {
        this._resolvedFonts = new ConcurrentHashMap<>();
        this.isSingleThread = false;
        this.mSystemFontSelector = new SystemFontSelector();
        Lock[] locks = new Lock[3];
        locks[0] = new Lock();
        locks[1] = new Lock();
        locks[2] = new Lock();
        this.mLocks = locks;
        // The application context is kept, so the possibly short-lived context passed in is not
        // the one retained.
        this.mContext = context.getApplicationContext();

        // If JSEngine construction throws PDFError, mJSEngine stays null; setJSClient then does
        // nothing and createJSEngine returns null.
        try {
            this.mJSEngine = new JSEngine(this.mContext);
        } catch (PDFError e) {
            this.mJSEngine = null;
        }

    }

    /**
     * With the one-argument constructor mCacheDir stays null, and createTempFile, getCacheFilePath
     * and getUpdatePath then return null.
     */
    public PDFEnvironment(Context context, File cacheDir) {
        this(context);
        this.mCacheDir = cacheDir;
    }

    public PDFEnvironment(Context context, File cacheDir, JSClient client) {
        this(context, cacheDir);
        this.setJSClient(client);
    }

    /**
     * Keeps only the four Adobe collections that getSystemFontPath maps to a language; any other
     * value, including null, becomes null, so such fonts share one cache key and get no language
     * hint.
     */
    private String getSupportedCIDFontCollection(String collection) {
        if (!ObjectsCompat.equals(collection, "Adobe-Korea1") && !ObjectsCompat.equals(collection, "Adobe-Japan1") && !ObjectsCompat.equals(collection, "Adobe-CNS1") && !ObjectsCompat.equals(collection, "Adobe-GB1")) {
            collection = null;
        }

        return collection;
    }

    /**
     * Reads the whole asset in 1000-byte chunks until read returns 0 or -1; the finally block
     * closes the stream even when reading throws, and an IOException from open propagates.
     */
    private byte[] loadAsset(String assetPath) throws IOException {
        InputStream stream = this.getAssets().open(assetPath);
        try {
            byte[] buffer = new byte[1000];
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            while (true) {
                int read = stream.read(buffer);
                if (read <= 0) {
                    return output.toByteArray();
                }

                output.write(buffer, 0, read);
            }
        } finally {
            stream.close();
        }
    }

    /**
     * REPORT makes the encoder fail instead of substituting replacement bytes, so a charset adds
     * an entry only when it encodes the full text exactly; a failing charset adds nothing.
     */
    protected void convertStringToCharset(String text, Charset charset, ArrayList<byte[]> list) {
        CharsetEncoder encoder = charset.newEncoder();
        CodingErrorAction action = CodingErrorAction.REPORT;
        encoder.onMalformedInput(action);
        encoder.onUnmappableCharacter(action);
        if (encoder.canEncode(text)) {
            ByteBuffer buffer = null;

            try {
                buffer = encoder.encode(CharBuffer.wrap(text));
            } catch (CharacterCodingException e) {
            }

            if (buffer != null) {
                // The backing array may be larger than the encoded data
                list.add(Arrays.copyOf(buffer.array(), buffer.limit()));
            }
        }

    }

    /**
     * Protected hooks that return null here; a subclass can override them to supply these objects.
     */
    @Nullable
    protected MSConnectInfo createMsConnectInfo() {
        return null;
    }

    protected PDFTextRecognizer createTextRecognizer(@NonNull String[] languages) {
        return null;
    }

    /**
     * Returns the engine built in the constructor, so every call shares one instance, or null if
     * it could not be created.
     */
    protected JSEngine createJSEngine() {
        return this.mJSEngine;
    }

    /**
     * Creates an empty file named by a random UUID plus ".temp" in mCacheDir and returns its
     * absolute path; it returns null when there is no cache directory, on an I/O error, or when
     * createNewFile reports the name already exists.
     */
    public String createTempFile() {
        if (this.mCacheDir == null) {
            return null;
        } else {
            String fileName = UUID.randomUUID().toString() + ".temp";
            File file = new File(this.mCacheDir, fileName);

            boolean created;
            try {
                created = file.createNewFile();
            } catch (IOException e) {
                return null;
            }

            return created ? file.getAbsolutePath() : null;
        }
    }

    /**
     * Uses AsyncTask's shared thread pool, so several tasks may run in parallel instead of one
     * after another.
     */
    public void execPDFAsyncTask(PDFAsyncTask task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    public String generateDocId() {
        return UUID.randomUUID().toString();
    }

    /**
     * length must not be negative, since new byte[] throws for that; zero gives an empty array.
     */
    public byte[] generateRandomSequence(int length) {
        byte[] bytes = new byte[length];
        if (mRandom == null) {
            mRandom = new SecureRandom();
        }

        mRandom.nextBytes(bytes);
        return bytes;
    }

    public AssetManager getAssets() {
        return this.mContext.getAssets();
    }

    public File getCacheDir() {
        return this.mCacheDir;
    }

    public String getCacheDirPath() {
        // Lives under the app's files directory, independent of mCacheDir; the directory is
        // created on first use and the path is returned whether or not mkdirs succeeds.
        File dir = new File(this.mContext.getFilesDir(), "pdfcache");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath();
    }

    public String getCacheFilePath() {
        return this.mCacheDir == null ? null : (new File(this.mCacheDir, ".cached")).getAbsolutePath();
    }

    /**
     * Returns one byte array per charset that can encode the whole text: charsets whose names
     * start with "windows" first, then the rest, each group in availableCharsets' sorted name
     * order. Identical arrays can repeat; for "abc", many ASCII-compatible charsets give the same
     * three bytes.
     */
    public ArrayList<byte[]> getCharSetRepresentations(String text) {
        ArrayList<byte[]> list = new ArrayList<>();
        SortedMap<String, Charset> charsets = Charset.availableCharsets();

        // Windows code pages are tried first
        for (Map.Entry<String, Charset> entry : charsets.entrySet()) {
            if (entry.getKey().startsWith("windows")) {
                this.convertStringToCharset(text, entry.getValue(), list);
            }
        }

        for (Map.Entry<String, Charset> entry : charsets.entrySet()) {
            if (!entry.getKey().startsWith("windows")) {
                this.convertStringToCharset(text, entry.getValue(), list);
            }
        }

        return list;
    }

    public long getDocumentCacheSize() {
        // One eighth of the heap limit; with a 256 MB maximum this is 32 MB.
        return Runtime.getRuntime().maxMemory() / 8L;
    }

    public byte[] getSystemCMYKProfile() throws IOException {
        return this.loadAsset("pdf/ICCProfiles/USWebCoatedSWOP.icc");
    }

    /**
     * A CMap that is not bundled yields null rather than an exception; other I/O errors still
     * propagate.
     */
    public InputStream getSystemCMapStream(String name) throws IOException {
        try {
            return this.getAssets().open("pdf/cmap/" + name);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Fills data with a system font for the requested PDF font. The cache is consulted only for a
     * non-null name at index 0, and a hit copies the cached path and axes into data through set.
     */
    public void getSystemFontPath(String name, String cidFontCollection, int flags, int weight, int index, @NonNull PDFFontSearchData data) {
        cidFontCollection = this.getSupportedCIDFontCollection(cidFontCollection);
        if (name != null && index == 0) {
            PDFFontSearchData resolved = this._resolvedFonts.get(new FontDescription(name, cidFontCollection, flags, weight));
            if (resolved != null) {
                data.set(resolved.getPath(), resolved.getAxes());
                return;
            }
        }

        // fontName is used for logging and as scratch space while parsing unknown names, so the
        // log may show only the style suffix.
        String fontName = name;
        // Default family, kept for the Helvetica names and for unknown names without FF_SERIF.
        String family = "sans-serif-condensed";
        boolean italic;
        // Each known name fixes italic, may change the family, and forces weight 700 for bold
        // variants; non-bold names keep the caller's weight.
        if ("Helvetica".equals(name)) {
            italic = false;
        } else if ("Helvetica-Oblique".equals(name)) {
            italic = true;
        } else if ("Helvetica-Bold".equals(name)) {
            italic = false;
            weight = 700;
        } else if ("Helvetica-BoldOblique".equals(name)) {
            italic = true;
            weight = 700;
        } else if ("Times-Roman".equals(name)) {
            italic = false;
            family = "serif";
        } else if ("Times-Bold".equals(name)) {
            italic = false;
            family = "serif";
            weight = 700;
        } else if ("Times-Italic".equals(name)) {
            italic = true;
            family = "serif";
        } else if ("Times-BoldItalic".equals(name)) {
            italic = true;
            family = "serif";
            weight = 700;
        } else if ("Courier".equals(name)) {
            italic = false;
            family = "monospace";
        } else if ("Courier-Oblique".equals(name)) {
            italic = true;
            family = "monospace";
        } else if ("Courier-Bold".equals(name)) {
            italic = false;
            family = "monospace";
            weight = 700;
        } else if ("Courier-BoldOblique".equals(name)) {
            italic = true;
            family = "monospace";
            weight = 700;
        } else if ("CourierStd".equals(name)) {
            italic = false;
            family = "monospace";
        } else if ("CourierStd-Bold".equals(name)) {
            italic = false;
            family = "monospace";
            weight = 700;
        } else if ("CourierStd-Oblique".equals(name)) {
            italic = true;
            family = "monospace";
        } else if ("CourierStd-BoldOblique".equals(name)) {
            italic = true;
            family = "monospace";
            weight = 700;
        } else if ("MinionPro-Regular".equals(name)) {
            italic = false;
            family = "serif";
        } else if ("MinionPro-Bold".equals(name)) {
            italic = false;
            family = "serif";
            weight = 700;
        } else if ("MinionPro-It".equals(name)) {
            italic = true;
            family = "serif";
        } else if ("MinionPro-BoldIt".equals(name)) {
            italic = true;
            family = "serif";
            weight = 700;
        } else if ("MyriadPro-Regular".equals(name)) {
            italic = false;
            family = "sans-serif";
        } else if ("MyriadPro-Bold".equals(name)) {
            italic = false;
            family = "sans-serif";
            weight = 700;
        } else if ("MyriadPro-It".equals(name)) {
            italic = true;
            family = "sans-serif";
        } else if ("MyriadPro-BoldIt".equals(name)) {
            italic = true;
            family = "sans-serif";
            weight = 700;
        } else {
            // Fallback parsing: "Times New Roman,BoldItalic" loses its spaces, and the
            // TimesNewRoman prefix adds FF_SERIF. With no '-', the ',' at index 13 splits off
            // "bolditalic", which sets weight 700 and FF_ITALIC, so the result is a serif, bold,
            // italic font.
            if (name != null) {
                fontName = name.replace(" ", "");
                if (fontName.startsWith("TimesNewRoman")) {
                    flags |= FF_SERIF;
                }

                // The style part follows a '-' or, failing that, a ','
                int separator = fontName.indexOf('-');
                if (separator < 0) {
                    separator = fontName.indexOf(',');
                }

                if (separator >= 0) {
                    fontName = fontName.substring(separator + 1).toLowerCase(Locale.ENGLISH);
                    if (fontName.contains("bold")) {
                        weight = 700;
                    }

                    if (fontName.contains("italic")) {
                        flags |= FF_ITALIC;
                    }
                }
            }

            // FF_SERIF can come from the caller's flags or from the TimesNewRoman prefix above.
            if ((flags & FF_SERIF) != 0) {
                family = "serif";
            }

            // FF_SCRIPT also selects italic, so an upright script font is still requested as
            // italic.
            italic = (flags & (FF_ITALIC | FF_SCRIPT)) != 0;
        }

        // Stays null for a null or unsupported collection, so the selector gets no language
        // preference.
        String language = null;
        if (cidFontCollection != null) {
            if (cidFontCollection.equals("Adobe-Korea1")) {
                language = "ko";
            } else if (cidFontCollection.equals("Adobe-Japan1")) {
                language = "ja";
            } else if (cidFontCollection.equals("Adobe-CNS1")) {
                language = "zh-Hant";
            } else if (cidFontCollection.equals("Adobe-GB1")) {
                language = "zh-Hans";
            }
        }

        // The result is not cached here; it enters _resolvedFonts only when onFontResolved is
        // later called with it.
        this.mSystemFontSelector.getSystemFont(family, weight, italic, language, index, data);
        Log.d(TAG, " getSystemFontPath(" + fontName + ", " + cidFontCollection + ", " + flags + ", " + index + ")" + data.getPath());
    }

    public byte[] getSystemIcons() throws IOException {
        return this.loadAsset("pdf/icons.pdf");
    }

    public String getUpdatePath() {
        return this.mCacheDir == null ? null : (new File(this.mCacheDir, ".update")).getAbsolutePath();
    }

    public String getUserCacheDirPath() {
        return this.getCacheDirPath();
    }

    public final boolean isSingleThread() {
        return this.isSingleThread;
    }

    /**
     * Normalises the collection the same way getSystemFontPath does, so a later lookup with the
     * same inputs finds the entry; index is not part of the key.
     */
    public void onFontResolved(String name, String cidFontCollection, int flags, int weight, PDFFontSearchData data) {
        cidFontCollection = this.getSupportedCIDFontCollection(cidFontCollection);
        this._resolvedFonts.put(new FontDescription(name, cidFontCollection, flags, weight), data);
    }

    /**
     * A free lock (count 0) is claimed by the calling thread, and the owner re-enters by
     * incrementing the count. Other threads wait on the Lock monitor until onUnlock drops the
     * count to 0 and notifies them. An interrupt is printed and waiting resumes, so the method
     * returns only after acquiring. Example: thread A locks twice (count 2) while B waits; after
     * A's second unlock the count is 0 and B claims the lock.
     */
    public final void onLock(int lockIndex) {
        synchronized(this.mLocks[lockIndex]) {
            while(true) {
                if (this.mLocks[lockIndex].lockCount == 0) {
                    this.mLocks[lockIndex].owner = Thread.currentThread().getId();
                }

                if (this.mLocks[lockIndex].owner == Thread.currentThread().getId()) {
                    this.mLocks[lockIndex].lockCount++;
                    return;
                }

                try {
                    this.mLocks[lockIndex].wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Returns -994 when the lock is held by another thread
    public final int onTryLock(int lockIndex) {
        // Non-blocking form of onLock with the same claim-or-reenter rule; on success it
        // increments the count and returns 0.
        synchronized(this.mLocks[lockIndex]) {
            if (this.mLocks[lockIndex].lockCount == 0) {
                this.mLocks[lockIndex].owner = Thread.currentThread().getId();
            }

            if (this.mLocks[lockIndex].owner != Thread.currentThread().getId()) {
                return -994;
            }

            this.mLocks[lockIndex].lockCount++;
        }

        return 0;
    }

    public final void onUnlock(int lockIndex) {
        synchronized(this.mLocks[lockIndex]) {
            // Only the owning thread with a nonzero count may unlock; anything else throws. The
            // owner field is not cleared at zero but is overwritten by the next thread that claims
            // the lock.
            if (this.mLocks[lockIndex].owner == Thread.currentThread().getId() && this.mLocks[lockIndex].lockCount != 0) {
                Lock lock = this.mLocks[lockIndex];
                int lockCount = lock.lockCount - 1;
                lock.lockCount = lockCount;
                if (lockCount == 0) {
                    lock.notifyAll();
                }

            } else {
                throw new RuntimeException("Unexpected");
            }
        }
    }

    public boolean runningOnMainThread() {
        // True only when the current thread is the one running the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public void setIsSingleThreaded(boolean isSingleThread) {
        this.isSingleThread = isSingleThread;
    }

    /**
     * Does nothing when no JSEngine could be created.
     */
    public void setJSClient(@Nullable JSClient client) {
        JSEngine engine = this.mJSEngine;
        if (engine != null) {
            engine.setJSClient(client);
        }

    }

    /**
     * Cache key for _resolvedFonts; equals and hashCode cover all four fields, and name and
     * cidFontCollection may be null.
     */
    class FontDescription {
        String cidFontCollection;
        String name;
        int flags;
        int weight;

        public FontDescription(String name, String cidFontCollection, int flags, int weight) {
            this.name = name;
            this.cidFontCollection = cidFontCollection;
            this.flags = flags;
            this.weight = weight;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                PDFEnvironment.FontDescription description = (PDFEnvironment.FontDescription)o;
                return this.flags == description.flags && this.weight == description.weight && Objects.equals(this.name, description.name) && Objects.equals(this.cidFontCollection, description.cidFontCollection);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.name, this.cidFontCollection, this.flags, this.weight);
        }
    }

    /**
     * lockCount is the re-entry depth, and owner is the thread id of the last claimer, meaningful
     * only while lockCount is above 0. The object's monitor guards both fields and is also used
     * for wait and notifyAll.
     */
    private class Lock {
        public int lockCount;
        public long owner;
    }
}
