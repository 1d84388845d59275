/*
 * Data source exception for network failures. The int constructor puts the response code into the
 * message and keeps it in a field; the message constructor leaves that field at 0.
 */
package com.fenlerel.ubreader.signin.datasources.exceptions;

import com.fenlerel.ubreader.signin.repositories.exceptions.DataSourceException;

public class DataSourceNetworkException extends DataSourceException {

    private int mNetworkResonseCode;

    public DataSourceNetworkException(int networksResponseCode) {
        super("Network Response Code : " + networksResponseCode);
        mNetworkResonseCode = networksResponseCode;
    }

    private int getNetworkResponseCode() {
        return this.mNetworkResonseCode;
    }

    public DataSourceNetworkException(String message) {
        super(message);
    }

}
