/*
 * Holds an error code and a message as plain fields; both stay null until their setters are
 * called.
 */
package com.fenlerel.ubreader.launcher.network.entity;

public class Error {

    private Integer mErrorCode;
    private String mMessage;

    public Integer getmErrorCode() {
        return mErrorCode;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmErrorCode(Integer mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}
