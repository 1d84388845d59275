/*
 * Resolves the OpenSearch template that yields OPDS catalog results for a URL, once per URL, and
 * passes it to listeners. On the first call for a URL, fetchSearchUrl records an OpdsSearch in
 * instances and queues an OpdsRequest for that URL with RequestManager. Listeners that arrive
 * before the result wait in listeners. SearchDescriptionTask parses the description text in the
 * background. Its onPostExecute then stores the found template, marks the entry Done, notifies
 * that URL's waiting listeners and drops them. Every use of the three static maps here holds lock.
 */
package com.fenlerel.ubreader.opds;

import android.os.AsyncTask;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.fenlerel.ubreader.network.RequestManager;

/**
 * Provides a url that accepts GET-parameters for the given URL(key)
 */
public final class OpdsSearch {
    
    //the url to be processed, replaced by the search template once it is found
    private String url;
    /**
     * Stays Initializing from construction until onPostExecute sets Done; only Done lets
     * fetchSearchUrl answer at once.
     */
    private Status status;
    /**
     * Keeps one entry per requested URL after completion, so later calls reuse the result instead
     * of requesting again.
     */
    static HashMap<String, OpdsSearch> instances = new HashMap<String, OpdsSearch>();
    /**
     * Holds the listeners still waiting for a URL's template; the set for a URL is removed once
     * they are notified.
     */
    static HashMap<String, HashSet<SearchListener>> listeners = new HashMap<String, HashSet<SearchListener>>();
    static Object lock = new Object();

    private OpdsSearch(final String url) {
        status = Status.Initializing;
        this.url = url;
    }
    
    /**
     * Warning: to invoke this you should have acquired the lock {@link #lock}
     * @param url
     * @param foundUrl
     */
    static void notifyListeners(final String url, final String foundUrl) {
        HashSet<SearchListener> lstrs = OpdsSearch.listeners.get(url);
        if(lstrs == null) return;
        // Iterates over a copy, so changes made to the stored set during a callback do not disturb
        // this loop.
        for(SearchListener l : (HashSet<SearchListener>) lstrs.clone()) {
            try {
                l.onUrlReady(foundUrl);
            } catch(Exception e) {
                // a failing listener must not stop the others
            }
        }
    }
    
    /**
     * Provides the result for a given url. If the url is not recognized asks the server for a new one.
     * @param url The url we're searching for
     * @param listener
     */
    public static void fetchSearchUrl(final String url, SearchListener listener) {
        // The lock covers the check and the creation together, so two callers for the same URL
        // cannot both queue a request.
        synchronized(lock) {
            OpdsSearch opdsSearch = instances.get(url);
            if(opdsSearch == null) {
                //the opensearch wasn't dealt
                opdsSearch = new OpdsSearch(url);
                instances.put(url, opdsSearch);
                HashSet<SearchListener> lstrs = OpdsSearch.listeners.get(url);
                if(lstrs == null) {
                    lstrs = new HashSet<OpdsSearch.SearchListener>();
                    OpdsSearch.listeners.put(url, lstrs);
                }
                lstrs.add(listener);
                // Only the first caller for a URL gets here, so each URL is requested once.
                OpdsRequest request = new OpdsRequest(url, new SearchSuccessHandler(url), new SearchErrorHandler(url));
                RequestManager.getInstance().addRequest(request);
            } else {
                // A Done entry may hold a null template if no Url element matched or parsing
                // failed. The listener runs on the caller's thread while the lock is held.
                if(opdsSearch.status == Status.Done) {
                    //the search template is known
                    listener.onUrlReady(opdsSearch.url);
                } else {
                    //the search description is being downloaded
                    HashSet<SearchListener> lstrs = OpdsSearch.listeners.get(url);
                    if(lstrs == null) {
                        lstrs = new HashSet<OpdsSearch.SearchListener>();
                        OpdsSearch.listeners.put(url, lstrs);
                    }
                    lstrs.add(listener);
                }
            }
        }
    }
    
    private enum Status {
        Initializing,
        Done;
    }
    
    private static class UrlInfo {
        String type, template;
    }
    
    public interface SearchListener {
        public void onUrlReady(String url);
    }
    
    static class SearchDescriptionTask extends AsyncTask<String, Void, Void> {
        
        private  static final String URL_TAG = "Url";
        private static final String TYPE_ATTR = "type";
        private static final String TEMPLATE_ATTR = "template";
        private static final String OPDS_CATALOG_TYPE = "application/atom+xml;profile=opds-catalog";

        
        private String key;
        private String resultUrl;
        
        private void parse(final String source) {
            XmlPullParser xpp = Xml.newPullParser();
            try {
                xpp.setInput(new StringReader(source));
                int eventType = xpp.getEventType();
                while(true) {
                    switch(eventType) {
                    case XmlPullParser.END_DOCUMENT:
                        return;
                    case XmlPullParser.START_TAG:
                        String tname = xpp.getName();
                        if(URL_TAG.equals(tname)) {
                            UrlInfo info = parseUrlAttributes(xpp);
                            // The first matching Url wins. A type with extra parameters after the
                            // catalog type still matches, and the comparison is case-sensitive.
                            if(info.type != null && info.type.startsWith(OPDS_CATALOG_TYPE)) {
                                resultUrl = info.template;
                                return;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        xpp.getName();
                        break;
                    }
                    eventType = xpp.next();
                }
                
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }            
        }
        
        

        @Override
        protected void onPostExecute(Void result) {
            synchronized(lock) {
                OpdsSearch os = OpdsSearch.instances.get(key);
                // resultUrl stays null when no Url matched or parsing threw, so both the entry and
                // the listeners receive null.
                os.url = resultUrl;
                os.status = Status.Done;
                OpdsSearch.notifyListeners(key, resultUrl);
                // Later calls find the entry Done and are answered directly, so the waiting set is
                // no longer needed.
                OpdsSearch.listeners.remove(key);
            }
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(String... params) {
            // Expects the description text in params[0] and the instances key, the requested URL,
            // in params[1].
            key = params[1];
            parse(params[0]);
            return null;
        }

        /**
         * Attribute names must match exactly. A Url element without a type attribute keeps a null
         * type, which parse skips.
         */
        private UrlInfo parseUrlAttributes(XmlPullParser xpp) {
            UrlInfo info = new UrlInfo();
            final int num_atrs = xpp.getAttributeCount();
            for(int i = 0; i < num_atrs; i++) {
                String aname = xpp.getAttributeName(i);
                if(TYPE_ATTR.equals(aname)) {
                    info.type = xpp.getAttributeValue(i);
                } else if(TEMPLATE_ATTR.equals(aname)) {
                    info.template = xpp.getAttributeValue(i);
                }
            }
            return info;
        }
    }
}
