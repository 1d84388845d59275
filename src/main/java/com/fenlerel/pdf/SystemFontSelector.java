/*
 * Reads the device's font configuration XML into a static list of Family records. A request is
 * then resolved by family name, by language, or by position among the unnamed fallback families.
 * The chosen file's absolute path and its variation axes are written into a PDFFontSearchData. The
 * list is built once by loadFontDescriptors. That method uses the fonts.xml handler when that file
 * exists, and otherwise feeds both legacy files through one shared handler. Both handlers keep
 * only families with at least one existing non-emoji file, so select never returns null for a
 * stored family.
 */
package com.fenlerel.pdf;

import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SystemFontSelector {
    /**
     * Lazily filled cache shared by every instance; it stays null while loading fails, so the next
     * getSystemFont call tries to load again.
     */
    static ArrayList<Family> mFontFamilies;
    static final String FONTS_FOLDER = "/system/fonts/";
    static final String TAG = "SystemFontSelector";

    public static final String TYPEFACE_SANS_SERIF = "sans-serif";
    public static final String TYPEFACE_SANS_SERIF_CONDENSED = "sans-serif-condensed";
    public static final String TYPEFACE_MONOSPACE = "monospace";
    public static final String TYPEFACE_SERIF = "serif";

    /**
     * Weights use the 100 to 900 scale; the legacy handler assigns these values from keywords in
     * the file name.
     */
    public static final int WEIGHT_THIN =100;
    public static final int WEIGHT_LIGHT =300;
    public static final int WEIGHT_REGULAR = 400;
    public static final int WEIGHT_MEDIUM = 500;
    public static final int WEIGHT_BOLD = 700;
    public static final int WEIGHT_BLACK = 900;

    static class Typeface {
        String fileName;
        /**
         * Variation settings as (packed four-byte tag, value) pairs; null when the font declares
         * no axis.
         */
        ArrayList<Pair<Integer, Float>> axes;
        int weight;
        boolean italic;
    }

    static class Family {
        /**
         * Null when no name was declared; only such families are candidates in getSystemFont's
         * final loop.
         */
        ArrayList<String> names;
        ArrayList<Typeface> fonts;
        String lang;
    }

    /**
     * SAX handler for the single fonts.xml format, where family names, weights and styles are
     * attributes and the file name is the text of the font element.
     */
    static class AndroidLSystemFontsHandler extends DefaultHandler {

        ArrayList<Family> mFontFamilies;
        Family mFamily;
        /**
         * Named families wait here until the root closes, so that aliases can still append to
         * them; a later family with the same name replaces the earlier one.
         */
        HashMap<String, Family> mFamiliesByName = new HashMap<>();
        Typeface mFont;
        String mPath = "";
        String mMainName;
        StringBuilder mData;

        AndroidLSystemFontsHandler(ArrayList<Family> families) {
            mFontFamilies = families;
        }

        @Override
        public void startElement(String namespace, String localName, String qName, Attributes attributes) throws SAXException {
            // mPath holds the slash-joined local names from the root, e.g. /familyset/family/font
            // while inside a font element; endElement trims the last segment.
            mPath += "/" + localName;
            if (mPath.equals("/familyset/family")) {
                mFamily = new Family();
                mFamily.fonts = new ArrayList<>();
                mFamily.lang = attributes.getValue("lang");
                mMainName = attributes.getValue("name");
                if (mMainName != null) {
                    mFamily.names = new ArrayList<>();
                    mFamily.names.add(mMainName);
                }
            } else if (mPath.equals("/familyset/family/font")) {
                mFont = new Typeface();
                mData = new StringBuilder();
                try {
                    // A missing or non-numeric weight makes parseInt throw, and the weight falls
                    // back to 400.
                    mFont.weight = Integer.parseInt(attributes.getValue("weight"));
                } catch (Throwable ignored) {
                    mFont.weight = 400;
                }
                mFont.italic = "italic".equals(attributes.getValue("style"));
            } else if (mPath.equals("/familyset/family/font/axis")) {
                try {
                    String tag = attributes.getValue("tag");
                    // A null tag, a tag shorter than four bytes, or a missing or non-numeric
                    // stylevalue throws here, and that axis is skipped.
                    float value = Float.parseFloat(attributes.getValue("stylevalue"));
                    if (mFont.axes == null)
                        mFont.axes = new ArrayList<>();
                    mFont.axes.add(new Pair<>(toAxisTag(tag), value));
                } catch (Throwable ignored) {
                }
            } else if (mPath.equals("/familyset/alias")) {
                // Aliases resolve only to families that are already closed and kept, so an alias
                // naming a later or dropped family is ignored.
                String to = attributes.getValue("to");
                Family family = mFamiliesByName.get(to);
                if (family != null)
                    family.names.add(attributes.getValue("name"));
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            if (mPath.equals("/familyset/family/font")) {
                // Text may arrive in several chunks, so it is appended; text inside the nested
                // axis element is not collected because mPath differs there.
                mData.append(ch, start, length);
            }
        }

        @Override
        public void endElement(String namespace, String localName, String qName) {
            // Match against the path of the element being closed, then step up one level
            String path = mPath;
            // Closing font in /familyset/family/font removes the name and its slash, leaving
            // /familyset/family.
            mPath = path.substring(0, path.length() - localName.length() - 1);

            if (path.equals("/familyset/family/font")) {
                String name = mData.toString().trim();
                if (!isEmojiName(name)) {
                    mFont.fileName = name;
                    // A file is kept only if it exists under FONTS_FOLDER; emoji files are skipped
                    // even when present.
                    if (new File(FONTS_FOLDER, mFont.fileName).exists())
                        mFamily.fonts.add(mFont);
                }
                mFont = null;
                mData = null;
            } else if (path.equals("/familyset/family")) {
                // Families left without any usable file are dropped, which keeps select from
                // returning null later.
                if (!mFamily.fonts.isEmpty()) {
                    if (mMainName != null) {
                        mFamiliesByName.put(mMainName, mFamily);
                    } else {
                        mFontFamilies.add(mFamily);
                    }
                }
                mFamily = null;
            } else if (path.equals("/familyset")) {
                // Named families join the list only now, after every unnamed one and in HashMap
                // iteration order.
                mFontFamilies.addAll(mFamiliesByName.values());
            }
        }
    }

    /**
     * SAX handler for the older split format, where names sit in nameset/name elements and each
     * file in a fileset/file element; one instance receives both legacy files, so their families
     * accumulate in one list.
     */
    static class SystemFontsHandler extends DefaultHandler {

        ArrayList<Family> mFontFamilies;
        Family mFamily;
        String mPath = "";
        String mData;

        SystemFontsHandler(ArrayList<Family> families) {
            mFontFamilies = families;
        }

        @Override
        public void startElement(String namespace, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            mPath += "/" + localName;
            if (mPath.compareTo("/familyset/family") == 0) {
                mFamily = new Family();
            } else if (mPath.compareTo("/familyset/family/nameset") == 0)
                mFamily.names = new ArrayList<String>();
            else if (mPath.compareTo("/familyset/family/fileset") == 0)
                mFamily.fonts = new ArrayList<Typeface>();
            else if (mPath.compareTo("/familyset/family/nameset/name") == 0)
                mData = "";
            else if (mPath.compareTo("/familyset/family/fileset/file") == 0) {
                // Each file element overwrites the family's lang, so the attribute of the last
                // file wins, even if it is null.
                mFamily.lang = attributes.getValue("lang");
                mData = "";
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            if (mPath.compareTo("/familyset/family/nameset/name") == 0)
                mData += new String(ch, start, length);
            else if (mPath.compareTo("/familyset/family/fileset/file") == 0)
                mData += new String(ch, start, length);

        }

        @Override
        public void endElement(String namespace, String localName, String qName) {
            // Match against the path of the element being closed, then step up one level
            String path = mPath;
            mPath = path.substring(0, path.length() - localName.length() - 1);
            if (path.compareTo("/familyset/family") == 0) {
                if (!mFamily.fonts.isEmpty())
                    mFontFamilies.add(mFamily);
                mFamily = null;
            } else if (path.compareTo("/familyset/family/nameset/name") == 0) {
                mFamily.names.add(mData);
                mData = null;
            } else if (path.compareTo("/familyset/family/fileset/file") == 0) {
                if (!isEmojiName(mData)) {
                    if (new File(FONTS_FOLDER, mData).exists()) {
                        Typeface tf = new Typeface();
                        tf.weight = WEIGHT_REGULAR;
                        tf.fileName = mData;
                        // Style and weight come only from substrings of the file name:
                        // Roboto-BoldItalic.ttf becomes italic at 700. Thin is tested before
                        // Light, Medium, Bold and Black, so the first keyword found wins.
                        if (mData.contains("Italic"))
                            tf.italic = true;
                        if (mData.contains("Thin"))
                            tf.weight = WEIGHT_THIN;
                        else if (mData.contains("Light"))
                            tf.weight = WEIGHT_LIGHT;
                        else if (mData.contains("Medium"))
                            tf.weight = WEIGHT_MEDIUM;
                        else if (mData.contains("Bold"))
                            tf.weight = WEIGHT_BOLD;
                        else if (mData.contains("Black"))
                            tf.weight = WEIGHT_BLACK;

                        mFamily.fonts.add(tf);
                    } else
                        Log.d(TAG, "Font \"" + mData + "\" is missing.");
                }
                mData = null;
            }
        }
    }

    static boolean isEmojiName(String name) {
        return isEmojiFont(name);
    }

    private static boolean isEmojiFont(String name) {
        return name.equals("NotoColorEmoji.ttf") || name.equals("SamsungColorEmoji.ttf");
    }

    static int toAxisTag(String tag) {
        return makeAxis(tag);
    }

    /**
     * Returns null on any parser, SAX or I/O error, discarding the families parsed so far. Returns
     * an empty list when no configuration file exists, and that empty list is then cached.
     */
    static synchronized ArrayList<Family> loadFontDescriptors() {
        try {
            ArrayList<Family> families = new ArrayList<>();
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            File xml = new File("/system/etc/fonts.xml");
            // fonts.xml takes precedence; the legacy files are read only when it is absent, the
            // system list first and the fallback list appended after it.
            if (xml.exists()) {
                parser.parse(xml, new AndroidLSystemFontsHandler(families));
            } else {
                SystemFontsHandler handler = new SystemFontsHandler(families);
                xml = new File("/system/etc/system_fonts.xml");
                if (xml.exists())
                    parser.parse(xml, handler);
                xml = new File("/system/etc/fallback_fonts.xml");
                if (xml.exists())
                    parser.parse(xml, handler);
            }
            return families;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return null;
        } catch (SAXException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int makeAxis(String axis) {
        byte[] magicBytes = axis.getBytes(StandardCharsets.UTF_8);
        // Packs the first four UTF-8 bytes big-endian, so wght becomes 0x77676874; fewer than four
        // bytes throws ArrayIndexOutOfBoundsException, which the axis parser catches.
        return ((magicBytes[0])<<24) |
                ((magicBytes[0 + 1])<<16) |
                ((magicBytes[0 + 2])<<8) |
                (magicBytes[0 + 3]);
    }

    /**
     * Picks the font whose weight is closest to the request, preferring a matching italic flag and
     * using any style only when none matches. The strict comparison keeps the earlier font on
     * ties, so asking for 500 among 400 and 600 yields 400. Returns null only for an empty font
     * list.
     */
    static Typeface select(Family family, int weight, boolean italic) {

        Typeface bestTf = null;
        for (Typeface tf : family.fonts) {
            if (tf.italic == italic) {
                if (bestTf == null || Math.abs(bestTf.weight-weight) > Math.abs(tf.weight-weight))
                    bestTf = tf;
            }
        }
        if (bestTf != null)
            return bestTf;
        for (Typeface tf : family.fonts) {
            if (bestTf == null || Math.abs(bestTf.weight-weight) > Math.abs(tf.weight-weight))
                bestTf = tf;
        }
        return bestTf;
    }

    private static void setupFontResult(Family family, int weight, boolean italic, PDFFontSearchData font) {

        Typeface tf = select(family, weight, italic);
        // Relies on select returning non-null, which holds for every family the handlers keep.
        File file = new File(FONTS_FOLDER, tf.fileName);
        font.set(file.getAbsolutePath(), tf.axes);
    }

    /**
     * Tries, in order, an exact family-name match, an exact lang match, and then an unnamed family
     * chosen by fallback. A positive fallback first drops type, then lang, one level each, before
     * counting. fontResult is left untouched when nothing matches.
     */
    public void getSystemFont(String type, int weight, boolean italic, String lang, int fallback,
                                     @NonNull PDFFontSearchData fontResult) {

        if (mFontFamilies == null)
            mFontFamilies = loadFontDescriptors();
        if (mFontFamilies == null)
            return;

        if (type != null) {
            if (fallback > 0) {
                // Example: type serif, lang ja and fallback 2 recurse to (null, ja, 1), then to
                // (null, null, 0), which takes the first unnamed family.
                getSystemFont(null, weight, italic, lang, fallback - 1, fontResult);
                return;
            }

            for (Family item : mFontFamilies) {
                if (item.names != null) {
                    for (String name : item.names) {
                        if (name.compareTo(type) == 0) {
                            setupFontResult(item, weight, italic, fontResult);
                            return;
                        }
                    }
                }
            }
        }

        // Also reached when no family name equals type; with fallback 0 the search goes on by
        // language.
        if (lang != null) {
            if (fallback > 0) {
                getSystemFont(null, weight, italic, null, fallback - 1, fontResult);
                return;
            }

            for (Family item : mFontFamilies) {
                if (item.lang != null) {
                    if (item.lang.compareTo(lang) == 0) {
                        setupFontResult(item, weight, italic, fontResult);
                        return;
                    }
                }

            }
        }

        for (Family item : mFontFamilies)
            if (item.names == null && (lang == null || item.lang == null)) {
                if (fallback == 0) {
                    setupFontResult(item, weight, italic, fontResult);
                    return;
                }
                fallback--;
            }
    }
}
