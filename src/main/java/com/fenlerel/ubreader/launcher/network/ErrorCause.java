package com.fenlerel.ubreader.launcher.network;

import java.io.Serializable;

/**
 * One cause of a {@link RequestError}: the server's code and message for it.
 */
public class ErrorCause implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int code;
    private final String message;

    public ErrorCause(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
