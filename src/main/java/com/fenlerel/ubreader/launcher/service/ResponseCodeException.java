/*
 * Checked exception that pairs an integer code, returned by getCode, with a message.
 */
package com.fenlerel.ubreader.launcher.service;

public class ResponseCodeException extends Exception {
    private static final long serialVersionUID = 1L;

    private int _code;

    public ResponseCodeException(int code, String msg) {
        super(msg);
        _code = code;
    }

    public int getCode() {
        return _code;
    }
}
