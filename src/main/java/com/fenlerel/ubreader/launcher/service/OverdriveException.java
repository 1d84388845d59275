/*
 * Checked exception that wraps a RequestError and uses its message as the exception message.
 * getErrorCode reads a leading code from messages shaped like "ErrorCode:<n>;...". It returns -1
 * when the message is null, has no ';', lacks the prefix, or carries no parsable integer.
 */
package com.fenlerel.ubreader.launcher.service;

import com.fenlerel.ubreader.launcher.network.RequestError;

public class OverdriveException extends Exception {
    private static final long serialVersionUID = 1L;
    private static String ERROR_CODE = "ErrorCode:";

    private final RequestError _requestError;

    public OverdriveException(RequestError requestError) {
        super(requestError.getMessage());
        _requestError = requestError;
    }

    RequestError getRequestError() {
        return _requestError;
    }

    public int getErrorCode() {
        String excMsg = _requestError.getMessage();
        if (excMsg != null) {

            // Only the text before the first ';' is examined: "ErrorCode:42;not found" gives 42,
            // "ErrorCode:x;" gives -1, and "42;x" gives -1.
            int firstDelimiterIdx = excMsg.indexOf(';');
            if (firstDelimiterIdx != -1) {
                String errorCodeStr = excMsg.substring(0, firstDelimiterIdx);
                if (errorCodeStr.startsWith(ERROR_CODE)) {
                    errorCodeStr = errorCodeStr.substring(ERROR_CODE.length());
                } else {
                    return -1;
                }

                try {
                    int errorCode = Integer.parseInt(errorCodeStr);
                    return errorCode;
                } catch (NumberFormatException e) {
                }
            }
        }

        return -1;
    }
}
