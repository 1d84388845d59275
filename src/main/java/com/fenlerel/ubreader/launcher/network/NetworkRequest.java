package com.fenlerel.ubreader.launcher.network;

import com.fenlerel.ubreader.launcher.service.AccountService;
import com.fenlerel.xml.XmlBuilder;

import org.w3c.dom.Document;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * One request of the older store, sent by {@link #execute()} on the caller's thread; the screen
 * that runs it hands the outcome to the request's listener. Unless a subclass sends otherwise, it
 * posts an XML body ({@link #writeRequestBody}) with the account's session and keeps the XML
 * reply ({@link #getDocument()}); a reply that holds an error element is the server's refusal.
 */
public abstract class NetworkRequest extends com.fenlerel.ubreader.launcher.request.BaseRequest {

    public interface Listener {
        /** The outcome of a request; a null error means it was done. */
        void onRequestFinished(NetworkRequest request, RequestError error);
    }

    private final String url;
    private final int requestId;
    private Listener listener;
    private NetworkManager service;
    private Document document;
    private boolean refused;

    protected NetworkRequest(String url, int requestId) {
        this.url = url;
        this.requestId = requestId;
    }

    public String getUrl() {
        return url;
    }

    public int getRequestId() {
        return requestId;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The manager whose worker thread sends the request. */
    public NetworkManager getService() {
        return service;
    }

    public void setService(NetworkManager service) {
        this.service = service;
    }

    /** The XML reply of the last {@link #execute()}; null before it or when it failed. */
    public Document getDocument() {
        return document;
    }

    /** Whether the last {@link #execute()} failed because the server refused the request. */
    public boolean isRefused() {
        return refused;
    }

    /** The fields of the request, inside its Request element; the protocol version unless overridden. */
    protected void writeRequestBody(XmlBuilder builder) {
        builder.startTag(ResultXmlUtils.PROTOCOL_VERSION_TAG, null);
        builder.text(ResultXmlUtils.PROTOCOL_VERSION);
        builder.endTag();
    }

    /**
     * Sends the request; returns null when it was done, else the error: the server's refusal, its
     * HTTP status (code -1 for a failed connection).
     */
    public RequestError execute() {
        document = null;
        refused = false;
        XmlBuilder body = new XmlBuilder().startTag("Request", null);
        writeRequestBody(body);
        body.endTag();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            String token = AccountService.getInstance().getSession().getToken();
            if (token != null)
                connection.setRequestProperty("X-AUTH-TOKEN", token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK)
                return new RequestError(status, status + " - " + connection.getResponseMessage(), Collections.emptyMap());
            Document reply;
            try (InputStream in = connection.getInputStream()) {
                reply = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            }
            try {
                RequestError error = ResultXmlUtils.parseRequestError(reply);
                refused = true;
                return error;
            } catch (ResultXmlUtils.InvalidXmlException noError) {
                document = reply;
                return null;
            }
        } catch (IOException | org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e) {
            return new RequestError(-1, String.valueOf(e.getMessage()), Collections.emptyMap());
        }
    }
}
