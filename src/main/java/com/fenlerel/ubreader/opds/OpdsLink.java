package com.fenlerel.ubreader.opds;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Represents a OPDS link. It takes as input a {@link XmlPullParser} that is placed just one line before the link tag
 * "link" is processed. All fields are filed accordingly to attributes encountered while the "link" tag is processed. Many fields have
 * they respective value as enumeration because although initially they were provided as plain text in general situations a small fixed list of
 * values is expected.
 */
public class OpdsLink implements Serializable {
    
    private final static String LINK_TAG = "link";
    private final static String REL_ATTR = "rel";
    private final static String HREF_ATTR = "href";
    private final static String TITLE_ATTR = "title";
    private final static String FACET_GROUP_ATTR = "facetGroup";
    private final static String ACTIVE_FACET_ATTR = "activeFacet";
    private final static String COUNT_ATTR = "count";
    private final static String CURRENCY_CODE_ATTR = "currencycode";
    private final static String UPDATED_ATTR = "updated";
    private final static String PRICE_TAG = "price";
    private final static String TYPE_ATTR = "type";
    private final static String INDIRECT_ACQUISITION_TAG = "indirectAcquisition";
    private final static String KIND = "kind";
    private final static String OPENSEARCH_TYPE = "application/opensearchdescription+xml";
    private final static String ACQUISITION_KIND = "acquisition";
    private final static String NAVIGATION_KIND = "navigation";
    /**
     * Shared by every link. The Z is a quoted literal, so only timestamps ending in Z parse, e.g.
     * "2011-05-03T10:00:00Z". A numeric offset such as "+02:00" fails.
     */
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    
    /**
     * Link families, by the type of document on their destination
     */
    public enum Type {
        Navigation,
        Acquisition,
        Search,
        Image,
        Html,
        Entry,
        EPUB,
        General
    }
    
    /**
     * Link relations, controls on what way the current page is linked with the link's destination
     */
    public enum Rel {
        Self("self"),
        Start("start"),
        Search("search"),
        Shelf("http://opds-spec.org/shelf"),
        Featured("http://opds-spec.org/featured"),
        Popular("http://opds-spec.org/sort/popular"),
        NewBooks("http://opds-spec.org/sort/new"),
        Subscriptions("http://opds-spec.org/subscriptions"),
        Recommended("http://opds-spec.org/recommended"),
        Facet("http://opds-spec.org/facet"),
        Subsection("subsection"),
        Image("http://opds-spec.org/image"),
        Thumbnail("http://opds-spec.org/image/thumbnail"),
        Alternate("alternate"),
        Buy("http://opds-spec.org/acquisition/buy"),
        Next("next"),
        Previous("previous"),
        Sample("http://opds-spec.org/acquisition/sample"),
        SameAuthor("http://www.feedbooks.com/opds/same_author"),
        SameSearies("http://www.feedbooks.com/opds/same_series"),
        Related("related"),
        Comments("replies"),
        Acquisition("http://opds-spec.org/acquisition"),
        License("license"),
        Contents("contents"),
        ShortcutIcon("shortcut icon"),
        appleTouchIcon("apple-touch-icon")
        ;
        
        private final String opdsValue;
        
        private Rel(String opdsValue) {
            this.opdsValue = opdsValue;
        }
        
        /**
         * 
         * @return the value of the relation as set in the opds link with attribute "rel"
         */
        public String getOpdsValue() {
            return opdsValue;
        }
    };
    
    private String facedGroup;
    private String href;
    private Rel rel;
    private boolean activeFaced;
    private int count;
    private OpdsPrice price;
    private String title;
    private Type type;
    private Date updated;
    
    OpdsAcquisition acquisition;
    
    /**
     * Constructs an OpdsLink by processing attributes of the given parser. Assumes that a "link" tag is the next tag that the given parser
     * will encounter. Will put the parser at the "line" that ends this tag.
     * @param xpp The parser on which an event with tag "link" was met and has not been processed. Can be a start event or another event
     * (that might include attributes) but not an end event.
     * @throws XmlPullParserException
     * @throws IOException
     */
    public OpdsLink(XmlPullParser xpp) throws XmlPullParserException, IOException {
        // parameters of the link are not required to be available at all.
        int num_atr = xpp.getAttributeCount();
        String aname, aval;
        // Attribute names match without regard to case, and values are trimmed. Any attribute not
        // listed below is skipped.
        for (int i = 0; i < num_atr; i++) {
            aname = xpp.getAttributeName(i).trim();
            aval = xpp.getAttributeValue(i).trim();
            if (TYPE_ATTR.equalsIgnoreCase(aname)) {
                parseType(xpp, aval);
            } else if (HREF_ATTR.equalsIgnoreCase(aname)) {
                href = aval;
            } else if (TITLE_ATTR.equalsIgnoreCase(aname)) {
                title = aval;
            } else if (FACET_GROUP_ATTR.equalsIgnoreCase(aname)) {
                facedGroup = aval;
            } else if (ACTIVE_FACET_ATTR.equalsIgnoreCase(aname)) {
                activeFaced = Boolean.parseBoolean(aval.trim());
            } else if (COUNT_ATTR.equalsIgnoreCase(aname)) {
                // A non-numeric count throws NumberFormatException out of the constructor. Unlike
                // "updated", this failure is not caught.
                count = Integer.parseInt(aval);
            } else if (REL_ATTR.equalsIgnoreCase(aname)) {
                parseRel(xpp, aval);
            } else if (UPDATED_ATTR.equalsIgnoreCase(aname)) {
                try {
                    // An unparseable date is ignored and leaves updated null.
                    updated = DATE_FORMAT.parse(aval);
                } catch(ParseException pe) {

                }
            } else {
                // other attributes are not used by this class
            }
        }
        // End the tag "link" when encountered. Parse tags that contain information on the feed that
        // describes the book to be downloaded.
        int eventType = xpp.next();
        while (true) {
            if (eventType == XmlPullParser.END_DOCUMENT) {
                return;

            } else {
                if (eventType == XmlPullParser.START_TAG) {
                    String tname = xpp.getName();
                    if (tname.equals(PRICE_TAG)) {
                        try {
                            // A price with no currencycode, or an amount that can't be parsed,
                            // throws ParseException. The error is swallowed, so price stays null.
                            price = parsePrice(xpp);
                        } catch (ParseException e) {
                            // do nothing. The document is written improperly
                        }
                    } else if (tname.equals(INDIRECT_ACQUISITION_TAG)) {
                        acquisition = new OpdsAcquisition(xpp);
                    }
                } else {
                    if (eventType == XmlPullParser.END_TAG) {
                        // End tags of nested children such as price are passed over. Only the
                        // closing "link" tag ends the loop.
                        if (LINK_TAG.equals(xpp.getName())) {
                            return;
                        }
                    }
                }
            }
            eventType = xpp.next();
        }
    }

    private void parseRel(XmlPullParser xpp, String aval) {
        Rel[] values = Rel.values();
        for(Rel rel : values) {
            if(rel.getOpdsValue().equalsIgnoreCase(aval)) {
                this.rel = rel;
                return;
            }
        }
        // a relation not listed in Rel leaves rel null
    }

    /**
     * Branch order matters. The OpenSearch type is checked first as a whole string, then the value
     * is split on ';' into MIME parameters.
     */
    private void parseType(XmlPullParser xpp, String aval) {
        // some values can be matched exactly
        if (OPENSEARCH_TYPE.equalsIgnoreCase(aval)) {
            type = Type.Search;
            return;
        }
        String[] comps = aval.split(";");
        if (comps.length == 1) {
            if (aval.startsWith("image/")) {
                type = Type.Image;
            } else if (comps[0].startsWith("text/html")) {
                type = Type.Html;
            } else if(comps[0].equals("application/epub+zip")) {
                type = Type.EPUB;
            }
        } else {
            // The first part containing "kind" decides and stops the scan. For example
            // "application/atom+xml;profile=opds-catalog;kind=acquisition" gives Acquisition. A
            // part containing "=entry" gives Entry, as in "application/atom+xml;type=entry",
            // unless a later "kind" part overrides it.
            for (String comp : comps) {
                if (comp.contains(KIND)) {
                    if (comp.contains(ACQUISITION_KIND)) {
                        type = Type.Acquisition;
                    } else if (comp.contains(NAVIGATION_KIND)) {
                        type = Type.Navigation;
                    }
                    break;
                } else {
                    if (comp.contains("=entry")){
                        type = Type.Entry;
                    }
                }
            }
        }
        // Whenever a type attribute is present, the type ends up non-null. Without a type
        // attribute it stays null.
        if (type == null) {
            type = Type.General;
        }
    }
    
    /**
     * Must be called with the parser on the START_TAG of price. The first currencycode attribute
     * wins, and a missing one throws ParseException.
     */
    private OpdsPrice parsePrice(XmlPullParser xpp) throws ParseException, XmlPullParserException, IOException {
        // keep the currency code
        String aname, aval, currCode = null;
        int num_atrs = xpp.getAttributeCount();
        for(int i = 0; i < num_atrs; i++) {
            aname = xpp.getAttributeName(i).trim();
            aval = xpp.getAttributeValue(i).trim();
            if(CURRENCY_CODE_ATTR.equalsIgnoreCase(aname)) {
                currCode = aval;
                break;
            }
        }
        if(currCode == null) {
            throw new ParseException("Currency code cannot be NULL", 0);
        } else {
            // English locale, so '.' is the decimal separator. The value is parsed to BigDecimal
            // to keep amounts exact, e.g. "4.99" stays 4.99 rather than a binary approximation.
            DecimalFormat cashParser = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
            cashParser.setParseBigDecimal(true);
            cashParser.applyPattern("###0.##");
            // This must come after the attribute reads. nextText consumes the text and leaves the
            // parser on the END_TAG of price.
            String priceText = xpp.nextText();
            // Parsing stops at the first character that doesn't fit, so "4.99 USD" yields 4.99.
            // Text that doesn't start with a number throws ParseException.
            BigDecimal amount = (BigDecimal) cashParser.parse(priceText.trim());
            return new OpdsPrice(amount, currCode);
        }
    }

    /**
     * Provides the value of the facet group this link belongs to, if it is a facet.
     * @return the current value of the field.
     */
    public String getFacetGroup() {
        return facedGroup;
    }

    /**
     * Provides the value of HREF attribute for this link
     * @return the current value of the link.
     */
    public String getHref() {
        return href;
    }

    /**
     * Provides the value of the relation attribute ("Rel" in opds terminology) for this link.
     *  
     */
    public Rel getRel() {
        return rel;
    }

    /**
     * Provides whether the link is the currently active facet from its {@link #getFacetGroup() facet group}.
     * @return the current value of the field.
     */
    public boolean isActiveFacet() {
        return activeFaced;
    }

    /**
     * Provides the number of entries from the opds feed the link points to. 0 means no indication and is the default value.
     * @return the current value of the field.
     */
    public int getCount() {
        return count;
    }

    /**
     * Provides the price of the entry this link is pointing to
     * @return the current value of the field.
     */
    public OpdsPrice getPrice() {
        return price;
    }

    /**
     * Provides the title of the link, as given in the attribute "title".
     * @return the current value of the field.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Provides the type of the link, which categorizes its url into a general category (hypertext, binary, navigatable page etc).
     * @return the current value of the field.
     * @see Type 
     */
    public Type getType() {
        return type;
    }
    

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("type=").append(type);
        sb.append(" rel=").append(rel);
        if(href != null) sb.append(" href=").append(href);
        if(title != null) sb.append(" title=").append(title);
        // Without a price this gives a single line such as "<link type=Image rel=Thumbnail
        // href=... /link>". With a price it gives a multi-line form that also prints the
        // acquisition.
        if(price == null) return "<link " + sb.toString() + " /link" + ">";
        else {
            sb.insert(0, "<link ").append(" link>");
            sb.append("\nprice=").append(price.toString());
            sb.append("\nindirectAcquisition=").append(acquisition);
            sb.append("\n</link>");
        }
        return sb.toString();
    }
}
