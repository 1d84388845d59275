/*
 * Holds one OPDS feed loaded from a URL. fetch or loadNextPage marks it LOADING and queues a
 * request that reports back to this object. onResponse clears the links and hands the body to
 * ParseTask, which parses on a worker thread. Back on the main thread, ParseTask indexes facets
 * and notifies listeners. Listeners and the request are transient and are not restored after
 * deserialization.
 */
package com.fenlerel.ubreader.opds;

import android.os.AsyncTask;
import android.util.Xml;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenlerel.ubreader.common.utils.StringUtils;
import com.fenlerel.ubreader.network.VolleyRequestQueue;
import com.fenlerel.ubreader.opds.OpdsLink.Rel;
import com.fenlerel.ubreader.opds.OpdsLink.Type;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * I represent Catalog / Navigation / Acquisition feed
 */
public class OpdsContainer implements Response.Listener<String>, Response.ErrorListener, Serializable {

	/**
	 * INIT after construction, LOADING while a request is out, FILL_IN after a parse finishes
	 * without exception, ERROR after a network error or a parser exception.
	 */
	public enum State {
		INIT,
		LOADING,
		FILL_IN,
		ERROR,
	}

	public enum ContainerType {
		Catalog, Acquisition, Navigation, None;

		/**
		 * Acquisition maps to Acquisition, Navigation to Navigation and General to None. Any other
		 * link type, including null, falls through to Catalog.
		 */
		public static ContainerType fromLinkType(OpdsLink.Type linkType) {
			ContainerType result = Catalog;
			if (linkType == OpdsLink.Type.Acquisition) {
				result = Acquisition;
			} else if (linkType == OpdsLink.Type.Navigation) {
				result = Navigation;
			} else if (linkType == OpdsLink.Type.General) {
				result = None;
			}

			return result;
		}
	}

	private final static String ID_TAG = "id";
	private final static String TITLE_TAG = "title";
	private final static String UPDATED_TAG = "updated";
	private final static String ICON_TAG = "icon";
	private final static String LINK_TAG = "link";
	private final static String ENTRY_TAG = "entry";

	/**
	 * One instance is shared by every container. The quoted 'Z' is literal text, so a timestamp
	 * with a numeric offset such as +02:00 fails to parse.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
	                                                                        "yyyy-MM-dd'T'HH:mm:ss'Z'");

	static {
		// Because the Z is not parsed as a zone, UTC must be set here for the parsed instant to be
		// read as UTC.
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	private final String mUrl;

	private State mState;

	private String id;
	private String title;
	private Date updated;
	private OpdsImage icon;
	private final ArrayList<OpdsLink> links = new ArrayList<OpdsLink>();
	private final ArrayList<OpdsEntry> entries = new ArrayList<OpdsEntry>();

	/**
	 * Transient because listeners are not serialized. readObject rebuilds the list and addListener
	 * also guards against null.
	 */
	private transient ArrayList<ContainerListener> listeners = new ArrayList<ContainerListener>();

	private transient StringRequest request;
	private final ContainerType mType;

	/**
	 * Maps each facet group name to its links, keeping groups and links in first-seen order.
	 */
	private final LinkedHashMap<String, LinkedHashSet<OpdsLink>> allFacedes = new LinkedHashMap<String, LinkedHashSet<OpdsLink>>();

	public OpdsContainer(String url, ContainerType type) {
		mUrl = url;
		mType = type;
		mState = State.INIT;
	}

	private void notifyListeners() {
		// Iterates over a copy so a listener can remove itself inside onChanged without breaking
		// the loop.
		ArrayList<ContainerListener> temp = (ArrayList<ContainerListener>) listeners.clone();
		for (ContainerListener listener : temp) {
			listener.onChanged();
		}
	}

	/**
	 * Returns the first link with rel Next, or null. hasNextPage and loadNextPage both depend on
	 * it.
	 */
	private OpdsLink findNextLink() {
		for (OpdsLink link : links) {
			if (link.getRel() == Rel.Next) {
				return link;
			}
		}
		return null;
	}

	/**
	 * Only links with a facet group are indexed.
	 */
	private void indexFacets() {
		for (OpdsLink link : links) {
			String facetGroup = link.getFacetGroup();
			if (facetGroup != null) {
				LinkedHashSet<OpdsLink> facet = allFacedes.get(facetGroup);
				if (facet == null) {
					facet = new LinkedHashSet<OpdsLink>();
					allFacedes.put(facetGroup, facet);
				}

				facet.add(link);
			}
		}
	}

	/**
	 * Called from ParseTask.doInBackground. OpdsLink and OpdsEntry read from the same parser, so
	 * after they return the loop continues from wherever they stopped.
	 */
	private void parse(String str) {
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new StringReader(str));
			// A fresh parser reports START_DOCUMENT first, so the first pass only advances.
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (tagName.equals(ID_TAG)) {
						id = parser.nextText();
					} else if (tagName.equals(TITLE_TAG)) {
						title = parser.nextText();
					} else if (tagName.equals(UPDATED_TAG)) {
						String updatedStr = parser.nextText();
						try {
							updated = DATE_FORMAT.parse(updatedStr);
						} catch (ParseException e) {
							// not really important. Do nothing.
						}
					} else if (tagName.equals(ICON_TAG)) {
						icon = new OpdsImage(parser.nextText());
					} else if (tagName.equals(LINK_TAG)) {
						links.add(new OpdsLink(parser));
					} else if (tagName.equals(ENTRY_TAG)) {
						OpdsEntry entry = new OpdsEntry(parser);
						// Entries whose title StringUtils.isEmpty reports as empty are dropped.
						if (!StringUtils.isEmpty(entry.getTitle())) {
							entries.add(entry);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
			// FILL_IN is set only once the whole document has been walked without an exception.
			mState = State.FILL_IN;

			// Search
			OpdsLink searchLink = getSearchLink();
			// The search URL goes into the shared InBookSearchManager, so the feed parsed last decides
			// it.
			if (searchLink != null) {
				InBookSearchManager searchManager = InBookSearchManager.getInstance();
				searchManager.setUrl(searchLink.getHref());
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Fields parsed before the failure stay set, and onPostExecute still indexes facets
			// and notifies listeners.
			mState = State.ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			mState = State.ERROR;
		}
	}

	public void cancelRequest() {
		// Acts only in LOADING, the state that fetch and loadNextPage set together with request.
		if (mState == State.LOADING) {
			request.cancel();
		}
	}

	public void fetch() {
		mState = State.LOADING;
		// This container is both the success and error listener, so results arrive in onResponse
		// or onErrorResponse.
		request = new OpdsRequest(mUrl, this, this);
		VolleyRequestQueue.getInstance().add(request);
	}

	public ArrayList<OpdsEntry> getEntries() {
		return entries;
	}

	public OpdsImage getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public ArrayList<OpdsLink> getLinks() {
		return links;
	}

	public State getState() {
		return mState;
	}

	public String getTitle() {
		return title;
	}

	public ContainerType getType() {
		return mType;
	}

	public String getUrl() {
		return mUrl;
	}

	/**
	 * Follows the Next link from the last parse, so call it only when hasNextPage returns true.
	 */
	public void loadNextPage() {
		mState = State.LOADING;
		OpdsLink nextLink = findNextLink();
		request = new OpdsRequest(nextLink.getHref(), this, this);
		VolleyRequestQueue.getInstance().add(request);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		mState = State.ERROR;
		// Listeners get onError with the Volley error and null as the second argument.
		notifyError(error);
	}

	@Override
	public void onResponse(String response) {
		// Links are cleared so rel lookups see only the new page. Entries are not cleared, so a
		// next page's entries append after the existing ones.
		links.clear();
		// Parsing runs off the main thread. Listeners hear about it only from
		// ParseTask.onPostExecute.
		new ParseTask().execute(response);
	}

	/**
	 * Keeps acquisition-type links whose rel is Popular, NewBooks or Featured, in feed order.
	 */
	public ArrayList<OpdsLink> getFeaturedLinks() {
		ArrayList<OpdsLink> result = new ArrayList<OpdsLink>();
		for (OpdsLink link : links) {
			if (link.getType() == Type.Acquisition) {
				if (link.getRel() == Rel.Popular || link.getRel() == Rel.NewBooks
				        || link.getRel() == Rel.Featured) {
					result.add(link);
				}
			}
		}
		return result;
	}

	public LinkedHashMap<String, LinkedHashSet<OpdsLink>> getFacets() {
		return allFacedes;
	}

	/**
	 * Returns the first link with rel Search, or null. parse and ParseTask both use it.
	 */
	public OpdsLink getSearchLink() {
		for (OpdsLink link : links) {
			if (link.getRel() == Rel.Search) {
				return link;
			}
		}
		return null;
	}

	/**
	 * Returns the first link with rel Self, or null.
	 */
	public OpdsLink getSelfLink() {
		for (OpdsLink link : links) {
			if (link.getRel() == Rel.Self) {
				return link;
			}
		}
		return null;
	}

	public Date getUpdated() {
		return updated;
	}

	public boolean hasNextPage() {
		return findNextLink() != null;
	}

	public void addListener(ContainerListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<ContainerListener>();
		}

		listeners.add(listener);
	}

	public boolean removeListener(ContainerListener listener) {
		return listeners.remove(listener);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Restores the serialized feed data. The transient listener list is rebuilt empty, while
		// request stays null until the next fetch.
		in.defaultReadObject();
		listeners = new ArrayList<ContainerListener>();
	}

	private void notifyError(VolleyError error) {
		// Uses the same copy-then-iterate pattern as notifyListeners.
		ArrayList<ContainerListener> temp = (ArrayList<ContainerListener>) listeners.clone();
		for (ContainerListener listener : temp) {
			listener.onError(error, null);
		}
	}

	/**
	 * A non-static inner task so both phases can reach the container's fields. doInBackground runs
	 * on a worker thread and onPostExecute on the main thread.
	 */
	class ParseTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			// Runs after parse. The search href goes to OpdsSearch.fetchSearchUrl, then facets are
			// indexed, then listeners are notified, in that order.
			OpdsLink searchLink = getSearchLink();
			if (searchLink != null) {
				OpdsSearch.fetchSearchUrl(searchLink.getHref(), new SearchCallback(this));
			}

			indexFacets();
			notifyListeners();

			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(String... params) {
			parse(params[0]);
			return null;
		}
	}
}
