package com.fenlerel.ubreader.launcher.service;

import java.io.Serializable;

/** The billing address of the account, as the older store's server sends it. */
public class ClientInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String countryCode;
    public String addressLine1;
    public String addressLine2;
    public String city;
    public String regionCode;
    public String postalCode;
}
