package com.fenlerel.ubreader.launcher.payment;

import c.b.c.q;

public class CreditCardInfo implements IPaymentInfo {

    private static final long serialVersionUID = 1L;
    public String _firstName;
    public String _lastName;
    public String _type;
    public String _number;
    public String _securityCode;
    public String _expirationMonth;
    public String _expirationYear;

    /**
     * Writes seven fields under the key names shown, in this fixed order, followed by a currency
     * entry.
     */
    @Override
    public void writeTo(q __jsub) {
        __jsub.ca("firstName", null);
        __jsub.wg(_firstName);
        __jsub._X();
        __jsub.ca("lastName", null);
        __jsub.wg(_lastName);
        __jsub._X();
        __jsub.ca("cardType", null);
        __jsub.wg(_type);
        __jsub._X();
        __jsub.ca("cardNumber", null);
        __jsub.wg(_number);
        __jsub._X();
        __jsub.ca("cardVerificationNumber", null);
        __jsub.wg(_securityCode);
        __jsub._X();
        __jsub.ca("expirationMonth", null);
        __jsub.wg(_expirationMonth);
        __jsub._X();
        __jsub.ca("expirationYear", null);
        __jsub.wg(_expirationYear);
        __jsub._X();
        // Currency is always the literal "USD", whatever card or amount this payment is for.
        __jsub.ca("currency", null);
        __jsub.wg("USD");
        __jsub._X();
    }
}
