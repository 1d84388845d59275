/*
 * Checked exception that only carries the URL given to its constructor; it sets no message.
 */
package com.fenlerel.ubreader.launcher.service;

import java.net.URL;

public class RedirectException extends Exception {
    private static final long serialVersionUID = 1L;

    private URL _url;

    public RedirectException(URL url) {
        _url = url;
    }

    public URL getUrl() {
        return _url;
    }
}
