/*
 * Static helpers that read a server's XML reply, already parsed into a DOM Document, and turn it
 * into app objects such as book descriptors, book infos, categories, errors, prices and client
 * addresses. Each public parser starts at the document element and walks down by exact child names
 * with findChild, then converts the child's text with getText, getInt, getFloat or getPriceCents.
 * A missing child or an unparsable number raises InvalidXmlException: required fields let it
 * escape and abort the parse, while optional fields catch it and keep a default. The helpers share
 * no instance state; the one shared static is DATE_FORMAT, used by both on-sale date parsers.
 * parseBookInfos also reads and changes a BookRepository and queries a BookInfoDao while it
 * parses.
 */
package com.fenlerel.ubreader.launcher.network;

import android.net.Uri;

import android.text.TextUtils;
import com.fenlerel.ubreader.launcher.service.BookRepository;
import com.fenlerel.ubreader.launcher.service.ClientInfo;
import com.fenlerel.ubreader.sqlite.dao.BookInfoDao;
import com.fenlerel.ubreader.sqlite.entity.AuthorInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.FileType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.PriorityQueue;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import timber.log.Timber;

/**
 * Non-instantiable holder of static parsing helpers and the small result types they fill.
 */
public class ResultXmlUtils {

    /**
     * The book description that the parser fills ({@code BookDescriptorEntity}), as the store's
     * lists show it.
     */
    public interface BookInfoParseListener {
        int getSourceId();
        int getBookId();
        String getTitle();
        String getAuthorNames();
        String getShortDescription();
        String getCoverUrl();
        String getPrice();
        int getPageCount();
    }

    /**
     * Accessors over a book's store data and its local file, where setFlags2 is the only setter.
     */
    public static interface BookSource {
        int getBookId();
        void setFlags2(int flags2);
        String getAuthorNames();
        String getPrice();
        String getCoverUrl();
        String getShortDescription();
        String getTitle();
        int getFlags();
        int getSourceId();
        File getFile();
        int getSortOrder();
        int getPageCount();
    }
    
    /**
     * Element names passed to findChild; a name must equal the XML node name exactly, case
     * included, which is why BOOK_TAG is "Book" but ID_TAG is "id".
     */
    private static final String ERROR_TAG = "error";
    private static final String COPYRIGHT_TAG = "copyright";
    private static final String CODE_TAG = "code";
    private static final String EPUB_EXCERPT_TAG = "epubExcerpt";
    private static final String MSG_TAG = "msg";
    private static final String REQUIRES_CREDIT_CARD_TAG = "requiresCreditCard";
    private static final String BOOK_TAG = "Book";
    private static final String ID_TAG = "id";
    private static final String CHECKSUM_TAG = "checksum";
    private static final String TITLE_TAG = "title";
    private static final String BOOK_ID_TAG = "book_id";
    private static final String PICTURE_TAG = "picture";
    private static final String AGENCY_TAG = "agency";
    private static final String THUMBNAIL_PICTURE_TAG = "thumbnail_picture";
    private static final String OLD_PRICE_TAG = "old_price";
    private static final String PAID_TAG = "paid";
    private static final String GR_RATING_TAG = "gr_rating";
    private static final String REFUNDED_TAG = "refunded";
    private static final String GR_RATING_COUNT_TAG = "gr_rating_count";
    private static final String GR_REVIEW_COUNT_TAG = "gr_review_count";
    private static final String FORMAT_TAG = "format";
    private static final String SHORT_DESCR_TAG = "short_descr";
    /**
     * Pattern of two-digit day, abbreviated month name and four-digit year; Locale.US makes month
     * names parse in English whatever the device locale is.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    private static final String PRICE_TAG = "price";

	private static final String AUTHORS_TAG = "authors";
    private static final String AUTHOR_TAG = "Author";

    private static final String FIRST_NAME_TAG = "first_name";

	private static final String CATEGORY_TAG = "Category";

	private static final String NAME_TAG = "name";

	private static final String LIST_TAG = "list";

	private static final String PATH_TAG = "path";

	private static final String CHILD_COUNT_TAG = "child_count";

	private static final String PRODUCT_COUNT_TAG = "product_count";

	private static final String COUNT_TAG = "count";

	private static final String USER_INFO_TAG = "userInfo";
    private static final String USERNAME_TAG = "username";

    public static final String PROTOCOL_VERSION_TAG = "Protocol_Version";
    public static final String PROTOCOL_VERSION = "1.1";
	/**
	 * 64 * 1024 = 65536 bytes; readStream uses its own 1024-byte buffer, not this size.
	 */
	public static final int LARGE_BUFFER_SIZE = 64*1024;

	private static final String CAUSES_TAG = "causes";
	private static final String CAUSE_TAG = "cause";
	private static final String OBJECT_TAG = "object";
	private static final String PROPERTY_TAG = "property";

	private static final String LONG_DESCR_TAG = "long_descr";
	private static final String PUBLISHER_TAG = "Publisher";
	private static final String ISBN_TAG = "isbn";
	private static final String PUBLICATION_DATE_TAG = "publicationDate";
	private static final String ON_SALE_DATE_TAG = "onSaleDate";
	private static final String LANGUAGES_TAG = "Languages";
	private static final String LANGUAGE_TAG = "Language";

	private static final String CLIENT_TAG = "Client";
	
	private static final String DOWNLOAD_URL_TAG = "download_url";

	private static final String COUNTRY_CODE_TAG = "countryCode";

	private static final String ADDRESS_LINE1_TAG = "addressLine1";

	private static final String ADDRESS_LINE2_TAG = "addressLine2";

	private static final String CITY_TAG = "city";

	private static final String REGION_CODE_TAG = "regionCode";

	private static final String POSTAL_CODE_TAG = "postalCode";

	private static final String SUBTITLE_TAG = "subtitle";

	private static final String EXCERPTS_TAG = "excerpts";

	private static final String EXCERPT_TAG = "excerpt";

	private static final String EXCERPT_RANK_TAG = "excerpt_rank";

	private static final String EXCERPT_SOURCE_TAG = "excerpt_source";

	private static final String EXCERPT_TEXT_TAG = "excerpt_text";

	private static final String RESULT_TAG = "result";

	private static final String TOTAL_PRICE_TAG = "totalPrice";

	private static final String TAX_VALUE_TAG = "taxValue";

	private static final String TAX_NAME_TAG = "taxName";

	private static final String WALLET_START_AMOUNT_TAG = "clientWalletStartAmount";

	private static final String WALLET_END_AMOUNT_TAG = "clientWalletEndAmount";


    /**
     * Private so the class cannot be instantiated; every helper is static.
     */
    private ResultXmlUtils() {
    }
    
    
    /**
     * Looks only at direct children of parent, in document order, and returns the first whose node
     * name matches; grandchildren are never searched, so callers chain findChild calls to go
     * deeper.
     */
    public static Node findChild(Node parent, String name) throws InvalidXmlException {
    	try {
        	for (Node x = parent.getFirstChild(); x != null; x = x.getNextSibling()) {
        		if (name.equals(x.getNodeName())) {
        			return x;
        		}
        	}
		} catch (IndexOutOfBoundsException e) {
			//just stop the loop
		}
		// Reaching this point means no direct child matched, so a missing element is reported by
		// exception rather than by a null return.
		throw new InvalidXmlException();
	}
    
    /**
     * A non-numeric text, including the empty string getText returns for an element with no text
     * children, is rethrown as InvalidXmlException so callers handle one exception type.
     */
    public static double getDouble(Node nd) throws InvalidXmlException {
		try {
	    	String text = getText(nd);
	    	return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			throw new InvalidXmlException();
		}
    }
    
    /**
     * Returns true only when an "excerpt" child exists and its text is exactly "true"; a missing
     * child gives false instead of an exception.
     */
    protected static boolean hasExcerpt(Node parent) {
    	boolean result = false;
    	try {
			result = isTrue(findChild(parent, EXCERPT_TAG));
		} catch (InvalidXmlException e) {
			//false is default
		}
    	
    	return result;
	}
    
    /**
     * Used for the rating value; parse failures become InvalidXmlException just as in getDouble.
     */
    public static float getFloat(Node nd) throws InvalidXmlException {
    	try {
	    	String text = getText(nd);
	    	return Float.parseFloat(text);
    	} catch (NumberFormatException e) {
			throw new InvalidXmlException();
		}
    }
    
    /**
     * The format child is required here: when it is absent the InvalidXmlException reaches the
     * caller.
     */
    protected static String getFormat(Node parent) throws InvalidXmlException {
    	String name = getText(findChild(parent, FORMAT_TAG));
    	
    	return name;
    }

    /**
     * Integer.parseInt does not trim, so text with surrounding whitespace or a newline fails and
     * is reported as InvalidXmlException.
     */
    public static int getInt(Node nd) throws InvalidXmlException {
        try {
        	String text = getText(nd);
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
			throw new InvalidXmlException();
		}
    }

	/**
	 * Converts a decimal amount string into whole cents without floating point, e.g. "12.5" gives
	 * 1250, "7" gives 700 and "12.05" gives 1205.
	 */
	public static int getPriceCents(Node nd) throws InvalidXmlException {
		try {
			String text = getText(nd);
			
			// check if it is a decimal or a whole number
			int index = text.lastIndexOf('.');
			if (index >= 0) {
				String wholeString = text.substring(0, index);
				String decimalString = text.substring(index+1);
				// The whole part must be a number, so ".5" throws because the empty string before
				// the dot does not parse.
				int price = Integer.parseInt(wholeString) * 100;
				int decimalCount = decimalString.length();
				// Extra digits are cut off, not rounded: "12.349" keeps "34" and gives 1234.
				if (decimalCount > 2) {
					// ignore the rest of the digits
					decimalString = decimalString.substring(0, 2);
					decimalCount = 2;
				}
				
				// With "12." there are zero decimal digits, neither branch runs, and the result is
				// 1200.
				if (decimalCount == 2) {
					price += Integer.parseInt(decimalString);
				} else if (decimalCount == 1) {
					// A single digit is tenths, so "12.5" adds 5 * 10 = 50 to 1200.
					int decimal = Integer.parseInt(decimalString) * 10;
					price += decimal;
				}
				
				return price;
			} else {
				// it is a whole number
				return Integer.parseInt(text) * 100;
			}
		} catch (NumberFormatException e) {
			throw new InvalidXmlException();
		}
	}

    /**
     * Joins the values of the direct TEXT_NODE children in order; CDATA sections and text inside
     * nested elements are not included, the value is not trimmed, and the result is "" when no
     * text child exists.
     */
    public static String getText(Node nd) throws InvalidXmlException {
    	String s = "";
    	StringBuilder sb = null;
    	try {
    		for (Node x = nd.getFirstChild(); x != null; x = x.getNextSibling()) {
    			if (x.getNodeType() == Node.TEXT_NODE) {
    				String nodeValue = x.getNodeValue();
    				if (nodeValue != null && nodeValue.length() > 0) {
    					if (sb != null) {
    						sb.append(nodeValue);
    					} else {
    						// The first non-empty text node is kept as a plain string, so the
    						// usual single-node case builds no StringBuilder.
    						if (s.length() == 0) {
    							s = nodeValue;
    						} else {
    							// A builder is made only when a second non-empty text node
    							// appears; from then on every later piece goes to the builder.
    							sb = new StringBuilder(s);
    							sb.append(nodeValue);
    						}
    					}
    				}
    			}
    		}
    	} catch (IndexOutOfBoundsException e) {
    		//just stop the loop
    	}
    	// Returns the builder's content when more than one piece was joined, otherwise the single
    	// string or "".
    	return sb != null ? sb.toString() : s;
    }

    /**
     * The authors child is required: without it findChild throws and the caller's parse fails. An
     * authors element with no Author children yields an empty list.
     */
    private static List<AuthorInfoEntity> parseAuthors(Node parent) throws InvalidXmlException {
    	ArrayList<AuthorInfoEntity> list = new ArrayList<AuthorInfoEntity>();
    	try {
        	for (Node authors = findChild(parent, AUTHORS_TAG).getFirstChild(); authors != null; authors = authors.getNextSibling()) {
        		if (AUTHOR_TAG.equals(authors.getNodeName())) {
        			AuthorInfoEntity author = new AuthorInfoEntity();
        			// Each Author must carry a numeric id; a missing or bad id ends the whole
        			// parse, not just this author.
        			int id = getInt(findChild(authors, ID_TAG));
        			author.setAuthorId(id);
        			// The server id is copied from the id just stored, so both hold the XML id.
        			author.setAuthorServerId(author.getAuthorId());
        			try {
						// first_name is optional; its absence is caught just below and stored as
						// "".
						String name = getText(findChild(authors, FIRST_NAME_TAG));
						author.setName(name);
					} catch (InvalidXmlException e) {
						//the author does not have a first name, leave it empty
						author.setName("");
					}
        			list.add(author);
        		}
        	}
    	} catch (IndexOutOfBoundsException e) {
    		//just stop the loop
    	}
    	
    	return list;
	}
    
    /**
     * Parses a book descriptor from the given node.
     * 
     * @param parent
     * @return
     * @throws InvalidXmlException
     */
    private static BookDescriptorEntity parseBookDescriptor(Node parent) throws InvalidXmlException {
    	// id, title, price and the authors block are required; missing one throws, which aborts
    	// the whole list in parseBookList and parseBookDescriptors.
    	int id = getInt(findChild(parent, ID_TAG));

    	BookDescriptorEntity entity = new BookDescriptorEntity(id);
		String title = getText(findChild(parent, TITLE_TAG));
		entity.setTitle(title);
		int price = getPriceCents(findChild(parent, PRICE_TAG));
		entity.setPrice(price);

		try {
			
			// An absent element or a text that DATE_FORMAT cannot parse both leave the on-sale
			// date unset.
			String onSaleDateString = getText(findChild(parent, ON_SALE_DATE_TAG));
			Date onSaleDate = DATE_FORMAT.parse(onSaleDateString);
			entity.setOnSaleDate(onSaleDate);
		} catch (InvalidXmlException | ParseException e) {}
		
		// get the picture
    	String thumbPictureUrl = null;
		try {
			// Missing thumbnail is treated as null so the picture can stand in for it below.
			thumbPictureUrl = getText(findChild(parent, THUMBNAIL_PICTURE_TAG));
		} catch (InvalidXmlException e) {
			//no image
			thumbPictureUrl = null;
		}
		
		String pictureUrl = null;
		try {
			pictureUrl = getText(findChild(parent, PICTURE_TAG));
		} catch (InvalidXmlException e) {
		    pictureUrl = null;
		}
		
		// The cover uses the thumbnail unless it is null or empty, e.g. thumbnail "" with picture
		// "p.jpg" gives cover "p.jpg"; with both absent the cover is null.
		thumbPictureUrl = TextUtils.isEmpty(thumbPictureUrl) ? pictureUrl : thumbPictureUrl;
		entity.setCoverUrl(thumbPictureUrl);
		entity.setPictureUrl(pictureUrl);
		
		// Unlike the fields around it, authors are required: parseAuthors throws when the authors
		// element is missing.
		List<AuthorInfoEntity> authors = parseAuthors(parent);
		entity.setAuthors(authors);
		
		try {
			String subtitle = getText(findChild(parent, SUBTITLE_TAG));
			entity.setSubtitle(subtitle);
		} catch (InvalidXmlException e) {}
		
		// The optional flags below are set only when their element exists; otherwise the setter is
		// not called and the entity keeps its own default.
		try {
			boolean epubExcerpt = isTrue(findChild(parent, EPUB_EXCERPT_TAG));
			entity.setEpubSample(epubExcerpt);
		} catch (InvalidXmlException e) {}
		
		try {
			boolean requiresCreditCard = isTrue(findChild(parent, REQUIRES_CREDIT_CARD_TAG));
			entity.setRequiresCreditCard(requiresCreditCard);
		} catch (InvalidXmlException e) {}

		try {
			// The old price uses the same cents conversion, so "4.99" is stored as 499.
			int oldPrice = getPriceCents(findChild(parent, OLD_PRICE_TAG));
			entity.setOldPrice(oldPrice);
		} catch (InvalidXmlException e) {}

		try {
			boolean agency = isTrue(findChild(parent, AGENCY_TAG));
			entity.setAgency(agency);
		} catch (InvalidXmlException e) {}

		
		return entity;
    }

	/**
	 * Categories come from the "path" child of the root, read the same way as the category list.
	 */
	public static ArrayList<CategoryDescriptor> parseCategoryPath(
			Document document) throws InvalidXmlException {
    	
    	Node root = document.getDocumentElement();
    	Node path = findChild(root, PATH_TAG);
    	
		// parse the categories and children
		return parseCategories(path);
	}
     
    /**
     * The top-level error code and message are required; the per-field causes are optional.
     */
    public static RequestError parseRequestError(Document document) throws InvalidXmlException {
    	Node root = document.getDocumentElement();
    	Node errorNode = findChild(root, ERROR_TAG);
    	int errorCode = getInt(findChild(errorNode, CODE_TAG));    	
		String errorMsg = getText(findChild(errorNode, MSG_TAG));
    	
		HashMap<String, List<ErrorCause>> causes = new HashMap<String, List<ErrorCause>>();
		// A cause missing object, property, error, code or msg throws inside the loop; the catch
		// sits outside the loop, so parsing stops there and the causes gathered so far are kept.
		try {
			// parse the causes
			Node causesNode = findChild(errorNode, CAUSES_TAG);
			for (Node causeNode = causesNode.getFirstChild(); causeNode != null; causeNode = causeNode.getNextSibling()) {
				if (CAUSE_TAG.equals(causeNode.getNodeName())) {
					String object = getText(findChild(causeNode, OBJECT_TAG));
					String property = getText(findChild(causeNode, PROPERTY_TAG));
					Node errorRootNode = findChild(causeNode, ERROR_TAG);
					int erCode = getInt(findChild(errorRootNode, CODE_TAG));
					String erMsg = getText(findChild(errorRootNode, MSG_TAG));
					
					// add the cause
					String key = object + "." + property;
					List<ErrorCause> causeList = causes.get(key);
					if (causeList == null) {
						causeList = new ArrayList<ErrorCause>();
						causes.put(key, causeList);
					}
					ErrorCause err = new ErrorCause(erCode, erMsg);
					causeList.add(err);
				}
			}
		} catch (IndexOutOfBoundsException e) {
			//just stop the loop
		} catch (InvalidXmlException e) {
			// there are no causes
		}
		
		RequestError requestError = new RequestError(errorCode, errorMsg, causes);
		return requestError;
    }
    
    /**
     * Both the userInfo element and its username child are required.
     */
    public static String getUsername(Document document) throws InvalidXmlException {
    	Node root = document.getDocumentElement();
    	Node userNode = findChild(root, USER_INFO_TAG);
	    String username = getText(findChild(userNode, USERNAME_TAG));
	    return username;
    }

    public static String getChecksum(Document document) throws InvalidXmlException {
    	Node root = document.getDocumentElement();
    	// Only a document without a root element gives null; with a root, a missing checksum still
    	// throws.
    	if (root == null) {
    		return null;
    	}
    	String checksum = getText(findChild(root, CHECKSUM_TAG));
    	return checksum;
    }
    
    /**
     * Returns a list of books parsed from the document
     * 
     * @param document
     * @return ArrayList
     * @throws InvalidXmlException
     */
	public static ArrayList<BookDescriptorEntity> parseBookList(Document document) throws InvalidXmlException {
		// Books are read from the "list" child of the root; text nodes and other elements between
		// Book entries are skipped by the name check.
		Element root = document.getDocumentElement();

	    Node list = findChild(root, LIST_TAG);
		ArrayList<BookDescriptorEntity> books = new ArrayList<BookDescriptorEntity>();

		try {
			for (Node nd = list.getFirstChild(); nd != null; nd = nd.getNextSibling()) {
				if (BOOK_TAG.equals(nd.getNodeName())) {
					// Any invalid Book throws out of the method, so no partial list is returned.
					BookDescriptorEntity desc = parseBookDescriptor(nd);
					books.add(desc);
				}
			}
		} catch (IndexOutOfBoundsException e) {
			//just stop the loop
		}
		return books;
	}

	public static int getCount(Document document) throws InvalidXmlException {
		Node root = document.getDocumentElement();
		// The count is a direct child of the root and is required.
		int count = getInt(findChild(root, COUNT_TAG));
		return count;
	}

	private static ArrayList<CategoryDescriptor> parseCategories(
			Node root) throws InvalidXmlException {
		// Only direct Category children count; nested categories are not visited.
		ArrayList<CategoryDescriptor> categories = new ArrayList<CategoryDescriptor>();
		try {
			for (Node category = root.getFirstChild(); category != null; category = category.getNextSibling()) {
				if (CATEGORY_TAG.equals(category.getNodeName())) {
					// category
					String name = "";
					try {
						// A missing name is caught and left as "", which makes the check below
						// skip that category without error.
						name = getText(findChild(category, NAME_TAG));
					} catch (InvalidXmlException e) {
					}
					
					//create category only if there is name 
					if (name.length() > 0) {
						// Once a category has a name, id, child_count and product_count are
						// required and a missing one aborts the whole list.
						int id = getInt(findChild(category, ID_TAG));
						int childCount = getInt(findChild(category, CHILD_COUNT_TAG));
						int productCount = getInt(findChild(category, PRODUCT_COUNT_TAG));
						
						// add it to the list of categories
						CategoryDescriptor catDesc = new CategoryDescriptor();
						catDesc.setId(id);
						catDesc.setName(name);
						catDesc.setSubcategoryCount(childCount);
						catDesc.setProductCount(productCount);
						categories.add(catDesc);
					}
				}
			}
		} catch (IndexOutOfBoundsException e) {
    		//just stop the loop
		}
		
		return categories;
	}

	/**
	 * Returns list of the book's ids parsed from document.
	 * 
	 * @param document
	 * @return
	 * @throws InvalidXmlException 
	 */
	public static List<Integer> parseBookIds(Document document) throws InvalidXmlException {
		// Each book_id element's own text is the id; a non-numeric id throws and no ids are
		// returned.
		Node root = document.getDocumentElement();

	    Node list = findChild(root, LIST_TAG);
		ArrayList<Integer> ids = new ArrayList<Integer>();
		try {
			for (Node nd = list.getFirstChild(); nd != null; nd = nd.getNextSibling()) {
				if (BOOK_ID_TAG.equals(nd.getNodeName())) {
					int bookId = getInt(nd);
					ids.add(bookId);
				}
			}
		} catch (IndexOutOfBoundsException e) {
	//just stop the loop
		}
		return ids;
	}

	public static ArrayList<CategoryDescriptor> parseCategoryList(Document document) throws InvalidXmlException {
		// parse the categories in root
		Node root = document.getDocumentElement();
		// Same parsing as parseCategoryPath, but starting from the "list" child of the root.
		Node list = findChild(root, LIST_TAG);
		
		// parse the categories and children
		return parseCategories(list);
	}

	public static String getDownloadUrl(Document document) throws InvalidXmlException {
		Node root = document.getDocumentElement();
		
		String url = getText(findChild(root, DOWNLOAD_URL_TAG));
		// Uri.decode turns percent escapes into characters, e.g. "a%20b" becomes "a b".
		url = Uri.decode(url);
		return url;
	}

	/**
     * checks if nd's text equals "true"
     * 
     * @param nd - to get the value
     */
    public static boolean isTrue(Node nd) throws InvalidXmlException {
    	// Exact, case-sensitive match with no trimming, so "True" or " true" give false.
    	return "true".equals(getText(nd));
    }

	/**
	 * Parses the books present in the document and returns a list of BookInfo entities.
	 *  
	 * @param document the object tree which stores 
	 * @param librarySearch to check book info state
	 * @param booksDao accessor for book info entity
	 * @return a list of book info entities which represent downloadable book
	 * @throws InvalidXmlException when the structure of the xml does not has the structure we need
	 */
	public static ArrayList<BookInfoEntity> parseBookInfos(Document document, BookRepository librarySearch, BookInfoDao booksDao) throws InvalidXmlException {
		// Only direct Book children of the root are read; id, paid and refunded are required for
		// each, the excerpt flag is optional.
		Element root = document.getDocumentElement();

		ArrayList<BookInfoEntity> result = new ArrayList<BookInfoEntity>();
		try {
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (BOOK_TAG.equals(n.getNodeName())) {
					int id = getInt(findChild(n, ID_TAG));
					boolean isPaid = ResultXmlUtils.isTrue(findChild(n, PAID_TAG));
					boolean isRefunded = ResultXmlUtils.isTrue(findChild(n, REFUNDED_TAG));
					boolean isSample = ResultXmlUtils.hasExcerpt(n);
					// The repository lookup is cast to BookInfoEntity, so the repository must hold
					// that type for this id.
					BookInfoEntity book = (BookInfoEntity) librarySearch.getBookInfo(id);
					// A stored sample is removed once the server lists the same id as a full book,
					// so the full book can be added in its place below.
					if (book != null && book.isEpubSample() && !isSample) {
						librarySearch.removeBookInfo(book);
					}
					// True only for a stored full book; a stored sample or no stored entry gives
					// false.
					boolean bookInLibrary = book != null && book.isEpubSample() == false;
					// A new entry is made only when the book is not refunded, the DAO reports no
					// entry for this id and sample flag, and no full copy is already stored.
					if (!isRefunded && (!booksDao.containsBook(id, isSample))
							&& bookInLibrary == false) {
						book = new BookInfoEntity(id, isPaid);
						book.setEpubSample(isSample);
						// format is required here; if it is missing the exception leaves the
						// method, while books added to the repository earlier in the loop stay
						// added.
						FileType fileType = FileType.fromExtension(getFormat(n));
						book.setFileType(fileType);
						librarySearch.addBookInfo(book);
						result.add(book);
					}
				}
			}
		} catch (IndexOutOfBoundsException e) {
			//just stop the loop
		}
		return result;
	  }

    public static String getErrorMessage(Document document) throws InvalidXmlException {
    	Node root = document.getDocumentElement();
    	// Same path as parseRequestError, reading only the message.
    	Node errorNd = findChild(root, ERROR_TAG);
    	return getText(findChild(errorNd, MSG_TAG));
    }

	public static int getErrorCode(Document document) throws InvalidXmlException {
    	Node root = document.getDocumentElement();
    	// Same path as parseRequestError, reading only the code.
    	Node errorNd = findChild(root, ERROR_TAG);
    	return getInt(findChild(errorNd, CODE_TAG));
    }

	public static ArrayList<BookDescriptorEntity> parseBookDescriptors(Document document) throws InvalidXmlException {
    	// Unlike parseBookList, the Book elements are read directly under the root, not under a
    	// "list" child.
    	Element root = document.getDocumentElement();

    	ArrayList<BookDescriptorEntity> result = new ArrayList<BookDescriptorEntity>();
		try {
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (BOOK_TAG.equals(n.getNodeName())) {
					BookDescriptorEntity desc = parseBookDescriptor(n);
					result.add(desc);
				}
			}
		} catch (IndexOutOfBoundsException e) {
			//just stop the loop
		}

		return result;
	}


	/**
	 * Reads the whole stream into memory and logs the beginning of its content.
	 * 
	 * @param is
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public static ByteArrayInputStream readStream(InputStream is)
			throws IOException, UnsupportedEncodingException {
		// Reads the whole stream into memory, then returns a new stream over those bytes
		// positioned at the start; the input stream is not closed here.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		// Stops when read returns -1 at end of stream, and also on a zero-length read, because the
		// test is > 0.
		for (int len; (len = is.read(buf)) > 0; ) {
			bos.write(buf, 0, len);
		}
		byte[] content = bos.toByteArray();
		ByteArrayInputStream bis = new ByteArrayInputStream(content);
		// Logs at most the first 500 bytes decoded as UTF-8; a cut in the middle of a multi-byte
		// character shows as a replacement character in the log only.
		if (content.length > 500) {
			Timber.d(new String(content, 0, 500, "UTF-8") + " ... (more)");
		} else {
			Timber.d(new String(content, 0, content.length, "UTF-8"));	
		}
		return bis;
	}

	public static PriceInfo parsePriceInfo(Document document)
			throws InvalidXmlException {

		Node root = document.getDocumentElement();
		// All six values sit under the root's "result" child and every one is required; a missing
		// one throws and no PriceInfo is returned.
		Node rNode = findChild(root, RESULT_TAG);

		PriceInfo priceInfo = new PriceInfo();

		// Amounts are stored in cents, so "9.99" becomes 999.
		int price = getPriceCents(findChild(rNode, PRICE_TAG));
		priceInfo._price = price;

		int totalPrice = getPriceCents(findChild(rNode, TOTAL_PRICE_TAG));
		priceInfo.totalPrice = totalPrice;

		int taxValue = getPriceCents(findChild(rNode, TAX_VALUE_TAG));
		priceInfo.taxValue = taxValue;

		String taxName = getText(findChild(rNode, TAX_NAME_TAG));
		priceInfo.taxName = taxName;

		int clientWalletStartAmount = getPriceCents(findChild(rNode,
				WALLET_START_AMOUNT_TAG));
		priceInfo.walletStartAmount = clientWalletStartAmount;

		int clientWalletEndAmount = getPriceCents(findChild(rNode,
				WALLET_END_AMOUNT_TAG));
		priceInfo.walletEndAmount = clientWalletEndAmount;

		return priceInfo;
	}


	/**
	 * Plain holder filled by parsePriceInfo; every int field is an amount in cents and taxName is
	 * the raw text.
	 */
	public static class PriceInfo {
		public int _price;
		public int totalPrice;
		public int taxValue;
		public String taxName;
		public int walletStartAmount;
		public int walletEndAmount;
	}


	public static BookInfoEntity updateBookInfo(Document document,
			BookInfoEntity book) throws InvalidXmlException {
		Node root = document.getDocumentElement();
		// The Book child of the root is required; every scalar field read below is optional.
		Node bookEl = findChild(root, BOOK_TAG);
		
		String title = null;
		try {
			title = getText(findChild(bookEl, TITLE_TAG));
		} catch (InvalidXmlException e) {
			// when no title
		}
		
		String thumbnail = null;
		try {
			thumbnail = getText(findChild(bookEl, THUMBNAIL_PICTURE_TAG));
		} catch (InvalidXmlException e) {
			// when no thumbnail
		}
		
		String picture = null;
		try {
			picture = getText(findChild(bookEl, PICTURE_TAG));
		} catch (InvalidXmlException e) {
			// when no picture
		}
		
		String coverUrl = TextUtils.isEmpty(thumbnail) ? picture : thumbnail;
		
		String shortDescription = null;
		try {
			shortDescription = getText(findChild(bookEl, SHORT_DESCR_TAG));
		} catch (InvalidXmlException e) {
			// when no short description
		}
		
		// -1 marks a missing price, kept apart from a free book whose "0.00" gives 0.
		int price = -1;
		try {
			price = getPriceCents(findChild(bookEl, PRICE_TAG));
		} catch (InvalidXmlException e) {
			// when there is no price
		}
		
		int oldPrice = -1;
		try {
			oldPrice = getPriceCents(findChild(bookEl, OLD_PRICE_TAG));
		} catch (InvalidXmlException e) {
			// when there is no old price
		}
		
		boolean agency = false;
		try {
			agency = isTrue(findChild(bookEl, AGENCY_TAG));
		} catch (InvalidXmlException e) {
			// when there is no agency info
		}
		
		// Authors are the one required part: a missing authors element throws before the book is
		// changed.
		List<AuthorInfoEntity> authors = parseAuthors(bookEl);
		
		// A new descriptor replaces the book's description entirely, so fields absent from the XML
		// become null, -1 or false rather than keeping earlier values.
		BookDescriptorEntity bookDescriptor = new BookDescriptorEntity(
				book.getLastPosition());

		bookDescriptor.setTitle(title);
		bookDescriptor.setCoverUrl(coverUrl);
		bookDescriptor.setPictureUrl(picture);
		bookDescriptor.setShortDescription(shortDescription);
		bookDescriptor.setPrice(price);
		bookDescriptor.setAuthors(authors);
		bookDescriptor.setOldPrice(oldPrice);
		bookDescriptor.setAgency(agency);
		book.setBookDescription(bookDescriptor);
		return book;
	}


	public static void parseBookDetails(Document document, BookDescriptorEntity entity)
			throws InvalidXmlException {
		Node rootEl = document.getDocumentElement();
		// Fills the given entity in place; the Book child of the root is required.
		Node bookEl = findChild(rootEl, BOOK_TAG);
		
		try {
			String longDescription = getText(findChild(bookEl, LONG_DESCR_TAG));
			entity.setLongDescription(longDescription);
		} catch (InvalidXmlException e) {
			// no long description: leave the default value (blank string)
		}
		
		try {
			// The publisher name sits in a name child of the Publisher element; missing either
			// leaves the publisher unset.
			Node publNode = findChild(bookEl, PUBLISHER_TAG);
			String publisherName = getText(findChild(publNode, NAME_TAG));
			entity.setPublisher(publisherName);
		} catch (InvalidXmlException e) {
			// no publisher info
		}
		
		try {
			String isbn = getText(findChild(bookEl, ISBN_TAG));
			entity.setIsbn(isbn);
		} catch (InvalidXmlException e) {
			// no isbn info
		}

		try {
			// Kept as raw text, unlike the on-sale date, which goes through DATE_FORMAT.
			String publicationDate = getText(findChild(bookEl,
					PUBLICATION_DATE_TAG));
			entity.setPublicationDate(publicationDate);
		} catch (InvalidXmlException e) {
			// no publication date info
		}

        try {
			String onSaleDateString = getText(findChild(bookEl, ON_SALE_DATE_TAG));
			Date onSaleDate = DATE_FORMAT.parse(onSaleDateString);
			entity.setOnSaleDate(onSaleDate);
		} catch (InvalidXmlException | ParseException e) {}
		
		try {
			// Language names are joined with ", ", e.g. two names give "English, French"; empty
			// names are skipped.
			Node langsNode = findChild(bookEl, LANGUAGES_TAG);
			StringBuilder langs = null;
			try {
				for (Node langNode = langsNode.getFirstChild(); langNode != null; langNode = langNode.getNextSibling()) {
					if (LANGUAGE_TAG.equals(langNode.getNodeName())) {
						// A Language without a name child throws to the outer catch, so
						// setLanguages is never reached and no languages are stored, even those
						// already gathered.
						String name = getText(findChild(langNode, NAME_TAG));
	
						//add it to the list of languages only if there is name 
						if (name.length() > 0) {
							if (langs == null) {
								langs = new StringBuilder(name);
							} else {
								langs.append(',');
								langs.append(' ');
								langs.append(name);
							}
						}
					}
				}
			} catch (IndexOutOfBoundsException e) {
				// just stop the loop
			}
			if (langs != null) {
				entity.setLanguages(langs.toString());
			}
		} catch (InvalidXmlException e) {
			// no languages info
		}
		
		try {
			// Each excerpt field is optional; a missing rank leaves 0, which puts that excerpt
			// before any positive rank.
			Node excerptsNode = findChild(bookEl, EXCERPTS_TAG);
			PriorityQueue<Excerpt> excerpts = null;
			try {
				for (Node excerptNode = excerptsNode.getFirstChild(); excerptNode != null; excerptNode = excerptNode.getNextSibling()) {
					if (EXCERPT_TAG.equals(excerptNode.getNodeName())) {
						Excerpt excerpt = new Excerpt();
						try {
							excerpt.excerptRank = getInt(findChild(excerptNode, EXCERPT_RANK_TAG));
						} catch (InvalidXmlException e) {
						}
						try {
							excerpt.excerptSource = getText(findChild(excerptNode, EXCERPT_SOURCE_TAG));
						} catch (InvalidXmlException e) {
						}
						try {
							excerpt.excerptText = getText(findChild(excerptNode, EXCERPT_TEXT_TAG));
						} catch (InvalidXmlException e) {
						}
						
						// there are excerpts
						if (excerpts == null) {
							// Created on the first excerpt, so the entity's excerpts are left
							// untouched when the element has no excerpt children.
							excerpts = new PriorityQueue<Excerpt>();
						}
						excerpts.offer(excerpt);
					}
				}
			} catch (IndexOutOfBoundsException e) {
				// just stop the loop
			}
			
			if (excerpts != null) {
				// merge the excerpts in one text
				StringBuilder sb = new StringBuilder(1024);
				// poll is used instead of iteration because only poll yields PriorityQueue
				// elements in order: ranks 3, 1, 2 come out as 1, 2, 3.
				while (!excerpts.isEmpty()) {
					Excerpt excerpt = excerpts.poll();
					if (!TextUtils.isEmpty(excerpt.excerptSource)) {
						// A non-empty source is written as a small bold HTML heading ahead of its
						// excerpt text.
						sb.append("<p><b><small>");
						sb.append(excerpt.excerptSource);
						sb.append("</small></b><p>");
					}
					if (!TextUtils.isEmpty(excerpt.excerptText)) {
						sb.append(excerpt.excerptText);
					}
				}
				
				entity.setExcerpts(sb.toString());
			}
		} catch (InvalidXmlException e) {
			// no excerpts info
		}
		
		try {
			String copyright = getText(findChild(bookEl, COPYRIGHT_TAG));
			entity.setCopyright(copyright);
		} catch (InvalidXmlException e) {
			// no copyright info
		}

		try {
			// The flags and counts below are set only when present; a missing or unparsable value
			// leaves the entity's field as it was.
			boolean epubExcerpt = isTrue(findChild(bookEl, EPUB_EXCERPT_TAG));
			entity.setEpubSample(epubExcerpt);
		} catch (InvalidXmlException e) {
		}

		try {
			boolean requiresCreditCard = isTrue(findChild(bookEl, REQUIRES_CREDIT_CARD_TAG));
			entity.setRequiresCreditCard(requiresCreditCard);
		} catch (InvalidXmlException e) {
		}

		try {
			float rating = getFloat(findChild(bookEl, GR_RATING_TAG));
			entity.setRating(rating);
		} catch (InvalidXmlException e) {
		}

		try {
			int rateCount = getInt(findChild(bookEl, GR_RATING_COUNT_TAG));
			entity.setRateCount(rateCount);
		} catch (InvalidXmlException e) {
		}

		try {
			int reviewCount = getInt(findChild(bookEl, GR_REVIEW_COUNT_TAG));
			entity.setReviewCount(reviewCount);
		} catch (InvalidXmlException e) {
		}

		// format is required and read last, so when it is missing every field above has already
		// been set on the entity before the exception leaves.
		String format = getText(findChild(bookEl, FORMAT_TAG));
		FileType fileType = FileType.fromExtension(format);
		entity.setFileType(fileType);
	}
	
	/**
	 * Orders excerpts by rank, lower first, via compareTo; there is no tie-break for equal ranks.
	 */
	static class Excerpt implements Comparable<Excerpt>{
		int excerptRank;
		String excerptSource;
		String excerptText;
		@Override
		public int compareTo(Excerpt another) {
			return this.excerptRank - another.excerptRank;
		}
	}


	public static ClientInfo parseClientInfo(Document document)
			throws InvalidXmlException {
		Node rootEl = document.getDocumentElement();
		// The Client element and all six address fields are required; a missing one throws and no
		// ClientInfo is returned.
		Node clientEl = findChild(rootEl, CLIENT_TAG);
		
		ClientInfo info = new ClientInfo();
		info.countryCode = getText(findChild(clientEl, COUNTRY_CODE_TAG));
		info.addressLine1 = getText(findChild(clientEl, ADDRESS_LINE1_TAG));
		info.addressLine2 = getText(findChild(clientEl, ADDRESS_LINE2_TAG));
		info.city = getText(findChild(clientEl, CITY_TAG));
		info.regionCode = getText(findChild(clientEl, REGION_CODE_TAG));
		info.postalCode = getText(findChild(clientEl, POSTAL_CODE_TAG));
		
		return info;
	}

	/**
	 * Detailed descriptor for the category
	 */
    public static class CategoryDescriptor implements Serializable{
        /**
         * Fixed serial version: a serialized instance can be read back only by a class with the
         * same value.
         */
        private static final long serialVersionUID = 1L;
        private String _name;
        private int _productCount;


        private int _subcategoryCount;
        /**
         * Cache for getProductCountText, filled on its first call; setProductCount does not reset
         * it, so the text shows the count at that first call.
         */
        private String _strProductCount;
        private int _id;;

        public CategoryDescriptor() {
        }
        
        /**
         * Writes the same field as setName, so getName and toString return whichever of the two
         * was called last.
         */
        public void setDisplayName(String name) {
        	_name = name;
        }

        /**
         * The _productCount attribute
         * 
         * @return the _productCount
         */
        public int getProductCount() {
            return _productCount;
        }

        /**
         * The product count represented as a string
         * 
         * @return
         */
        public String getProductCountText() {
            // Built from the count only once; later calls return the cached string.
            if (_strProductCount == null) {
                _strProductCount = String.valueOf(_productCount);
            }
            return _strProductCount;
        }

        /**
         * The _productCount attribute
         * 
         * @param productCount the _productCount to set
         */
        public void setProductCount(int productCount) {
            this._productCount = productCount;
        }

        /**
         * The _subcategoryCount attribute
         * 
         * @return the _subcategoryCount
         */
        public int getSubcategoryCount() {
            return _subcategoryCount;
        }

        /**
         * The _subcategoryCount attribute
         * 
         * @param subcategoryCount the _subcategoryCount to set
         */
        public void setSubcategoryCount(int subcategoryCount) {
            this._subcategoryCount = subcategoryCount;
        }


		/**
		 * @return the _id
		 */
		public int getId() {
			return _id;
		}


		/**
		 * @return the _name
		 */
		public String getName() {
			return _name;
		}

		public void setId(int id) {
			_id = id;
		}
		
		public void setName(String name) {
			_name = name;
		}

		@Override
		public String toString() {
			// Returns the name, or null if neither setName nor setDisplayName was called.
			return _name;
		}

    }
	
    /**
     * Checked exception with no message, thrown both for a missing element and for text that does
     * not parse; callers tell the cases apart only by which call threw.
     */
    public static class InvalidXmlException extends Exception {
		private static final long serialVersionUID = 1L;

		/**
         * Creates new InvalidXmlException without detail message.
         */
        public InvalidXmlException() {
        }
    }

	
}
// class ResultXmlUtils
