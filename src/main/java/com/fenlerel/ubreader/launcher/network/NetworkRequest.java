package com.fenlerel.ubreader.launcher.network;

/**
 * One request of the older store, sent by {@link #execute()} on the caller's thread; the screen
 * that runs it hands the outcome to the request's listener.
 */
public abstract class NetworkRequest {

    public interface Listener {
        /** The outcome of a request; a null error means it was done. */
        void onRequestFinished(NetworkRequest request, RequestError error);
    }

    private final String url;
    private final int requestId;
    private Listener listener;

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

    /**
     * Sends the request; returns null when it was done, else the error: the server's refusal, its
     * HTTP status, or the failed connection.
     */
    public abstract RequestError execute();
}
