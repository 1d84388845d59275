/*
 * Builds one OPDS entry from a pull parser positioned on an entry start tag, reading child
 * elements until the matching entry end tag. Links, authors and categories are handed to their own
 * classes, which read from the same parser. The getters then select links by rel or type, and in
 * each case the first match in feed order wins. getAuthors caches its joined string after the
 * first call.
 */
package com.fenlerel.ubreader.opds;

import com.fenlerel.ubreader.opds.OpdsLink.Rel;
import com.fenlerel.ubreader.opds.OpdsLink.Type;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OpdsEntry implements Serializable {

	private final static String AUTHOR_TAG = "author";
	private final static String CATEGORY_TAG = "category";
	private static final String CONTENT_TAG = "content";
	private static final String EXTENT_TAG = "extent";
	private static final String ID_TAG = "id";
	private static final String IDENTIFIER_TAG = "identifier";
	private static final String ISSUED_TAG = "issued";
	private static final String LINK_TAG = "link";
	private static final String PUBLISHER_TAG = "publisher";
	private static final String SUMMARY_TAG = "summary";
	private static final String TITLE_TAG = "title";
	private static final String UPDATED_TAG = "updated";
	private static final String ENTRY_TAG = "entry";

	/**
	 * Shared by every entry. Only timestamps ending in a literal Z parse, and the value is read as
	 * UTC.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
	"yyyy-MM-dd'T'HH:mm:ss'Z'");

	static {
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	private String authorsView;
	private final ArrayList<OpdsAuthor> authors = new ArrayList<OpdsAuthor>();
	private final ArrayList<OpdsCategory> categories = new ArrayList<OpdsCategory>();
	private String content;
	private String extent;
	private String id;
	private final ArrayList<OpdsLink> links = new ArrayList<OpdsLink>();
	private String identifier;
	private String issued;
	private String publisher;
	private String summary;
	private String title;
	private Date updated;

	public OpdsEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Starts from the current event, the entry start tag itself, whose name matches none of
		// the branches.
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Names are matched at any depth inside the entry, so a known tag nested in an
					// unrecognised element is still read.
					String tagName = parser.getName();
					if (tagName.equals(ID_TAG)) {
						id = parser.nextText();
					} else if (tagName.equals(TITLE_TAG)) {
						title = parser.nextText();
					} else if (tagName.equals(UPDATED_TAG)) {
						String updatedStr = parser.nextText();
						try {
							// On a parse failure updated simply stays null.
							updated = DATE_FORMAT.parse(updatedStr);
						} catch (ParseException e) {
							// not really important. Do nothing.
						}
					} else if (tagName.equals(LINK_TAG)) {
						links.add(new OpdsLink(parser));
					} else if (tagName.equals(CONTENT_TAG)) {
						content = parser.nextText();
					} else if (tagName.equals(IDENTIFIER_TAG)) {
						identifier = parser.nextText();
                        // Drops everything up to the first colon: "urn:isbn:123" has its colon at
                        // index 3 and becomes "isbn:123". A leading colon (index 0) or no colon
                        // leaves the value unchanged.
                        final int index = identifier.indexOf(":");
                        if (index > 0) {
                            identifier = identifier.substring(index + 1);
                        }
                    } else if (tagName.equals(AUTHOR_TAG)) {
						authors.add(new OpdsAuthor(parser));
					} else if (tagName.equals(PUBLISHER_TAG)) {
						publisher = parser.nextText();
					} else if (tagName.equals(ISSUED_TAG)) {
						issued = parser.nextText();
					} else if (tagName.equals(SUMMARY_TAG)) {
						summary = parser.nextText();
					} else if (tagName.equals(EXTENT_TAG)) {
						extent = parser.nextText();
					} else if (tagName.equals(CATEGORY_TAG)) {
						categories.add(new OpdsCategory(parser));
					}
					break;
				case XmlPullParser.END_TAG:
					// Returns while positioned on the closing entry tag, so the caller's next()
					// moves past it.
					if (ENTRY_TAG.equals(parser.getName())) {
						return;
					}
					break;
			}
			eventType = parser.next();
		}
	}

	/**
	 * Collects SameAuthor and Related links in feed order.
	 */
	public List<OpdsLink> getRelatedLinks() {
		List<OpdsLink> result = new ArrayList<OpdsLink>();
		for (OpdsLink link : links) {
			Rel rel = link.getRel();
			if (rel == Rel.SameAuthor || rel == Rel.Related) {
				result.add(link);
			}
		}
		return result;
	}

	public OpdsLink getEpubLink() {
		for (OpdsLink link : links) {
			if (link.getType() == Type.EPUB) {
				return link;
			}
		}
		return null;
	}

	public OpdsLink getGeneralLink() {
		for (OpdsLink link : links) {
			if (link.getType() == Type.General) {
				return link;
			}
		}
		return null;
	}

	public String getIssued() {
		return issued;
	}

	public OpdsLink getNavigationLink() {
		for (OpdsLink link : links) {
			if (link.getType() == Type.Navigation) {
				return link;
			}
		}
		return null;
	}

	public String getPublisher() {
		return publisher;
	}

	/**
	 * Returns the first Sample link, or null.
	 */
	public OpdsLink getSampleLink() {
		for (OpdsLink link : links) {
			if (link.getRel() == Rel.Sample) {
				return link;
			}
		}
		return null;
	}

	/**
	 * Returns the href of the first Thumbnail link, or null when there is none.
	 */
	public String getThumbnailUrl() {
		OpdsLink thumbnail = null;
		for (OpdsLink link : links) {
			if (link.getRel() == Rel.Thumbnail) {
				thumbnail = link;
				break;
			}
		}
		String thumbnailUrl = null;
		if (thumbnail != null) {
			thumbnailUrl = thumbnail.getHref();
		}
		return thumbnailUrl;
	}

	public String getAuthors() {
		// authors is filled only in the constructor, so the cached view stays valid after it is
		// built.
		if (authorsView != null) {
			return authorsView;
		}

		// Joins names with ", ": authors A and B give "A, B". No authors gives "", which is then
		// cached.
		StringBuilder authors2 = new StringBuilder();
		int size = authors.size();
		for (int i = 0; i < size; i++) {
			authors2.append(authors.get(i).getName());
			if (i < size - 1) {
				authors2.append(", ");
			}
		}

		authorsView = authors2.toString();
		return authorsView;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Requires both rel Alternate and type Entry on the same link.
	 */
	public OpdsLink getDetails() {
		OpdsLink link = null;
		for (OpdsLink tempLink : links) {
			if (tempLink.getRel() == Rel.Alternate && tempLink.getType() == Type.Entry) {
				link = tempLink;
				break;
			}
		}
		return link;
	}

	public String getId() {
		return id;
    }

	public ArrayList<OpdsLink> getLinks() {
		return links;
	}

	/**
	 * Takes the price of the first Buy link. It is null when there is no such link or that link
	 * has no price.
	 */
	public OpdsPrice getPrice() {
		OpdsPrice price = null;
		OpdsLink buyLink = null;
		for (OpdsLink link : links) {
			if (link.getRel() == Rel.Buy) {
				buyLink = link;
				break;
			}
		}

		if (buyLink != null) {
			price = buyLink.getPrice();
		}
		return price;
	}

	public String getTitle() {
		return title;
	}

	public OpdsLink getAcquisitionLink() {
		for (OpdsLink link : links) {
			if (link.getType() == Type.Acquisition) {
				return link;
			}
		}
		return null;
	}

	/**
	 * Unlike getAcquisitionLink, which checks type, this matches the first link with type General
	 * or rel Acquisition.
	 */
	public OpdsLink getDownloadLink() {
		for (OpdsLink link : links) {
			if (link.getType() == Type.General || link.getRel() == Rel.Acquisition) {
				return link;
			}
		}
		return null;
	}

	public OpdsLink getBuyLink() {
		for (OpdsLink link : links) {
			if (link.getRel() == Rel.Buy) {
				return link;
			}
		}
		return null;
	}

	public String getCategoriesLabel() {
		StringBuilder categoryLabel = new StringBuilder();

		// Returns null when there are no categories.
		if (categories.isEmpty()) {
			return null;
		}

		boolean needDivider = false;
		for (OpdsCategory category : categories) {
			if (needDivider)
				categoryLabel.append(", ");

			categoryLabel.append(category.getLabel());
			needDivider = true;
		}
		// Labels are joined with ", ". If every label is empty, for example a single "", the
		// result is empty and null is returned instead.
		return categoryLabel.length() != 0 ? categoryLabel.toString() : null;
	}

	public OpdsLink getCommentsLink() {
		for (OpdsLink link : links) {
			// Skips Comments links whose href ends in ".atom".
			if (link.getRel() == Rel.Comments && !link.getHref().endsWith(".atom")) {
				return link;
			}
		}
		return null;
	}
}
