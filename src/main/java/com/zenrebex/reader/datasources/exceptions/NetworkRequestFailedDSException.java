/*
 * Data source exception for a failed network request, holding either a response code folded into
 * its message or a free-form message.
 */
package com.zenrebex.reader.datasources.exceptions;

import com.zenrebex.reader.repositories.common.exceptions.DataSourceException;

public class NetworkRequestFailedDSException extends DataSourceException {

    /**
     * Stays 0 when the message constructor is used.
     */
    private int mNetworkResonseCode;

    public NetworkRequestFailedDSException(int networkResonseCode) {
        // For code 404 the message reads "Network Response Code : 404".
        super("Network Response Code : " + networkResonseCode);
        this.mNetworkResonseCode = networkResonseCode;
    }

    private int getNetworkResonseCode() {
        return mNetworkResonseCode;
    }

    public NetworkRequestFailedDSException(String message) {
        super(message);
    }
}
