/*
 * Card payment details that write themselves into an XmlBuilder as a flat sequence of child
 * elements, one per field, followed by a currency element. The fields are public and are read
 * directly at write time.
 */
package com.fenlerel.ubreader.launcher.payment;

import com.fenlerel.xml.XmlBuilder;

public class CreditCardInfo implements IPaymentInfo {

    /**
     * IPaymentInfo extends Serializable, so this class is serializable too.
     */
    private static final long serialVersionUID = 1L;
    public String _firstName;
    public String _lastName;
    public String _type;
    public String _number;
    public String _securityCode;
    public String _expirationMonth;
    public String _expirationYear;

    @Override
    public void writeTo(XmlBuilder __jsub) {
        // Eight elements are written in this fixed order, and no enclosing element is added around
        // them. A null field is passed to text as is, and currency is always the literal USD.
        __jsub.startTag("firstName", null);
        __jsub.text(_firstName);
        __jsub.endTag();
        __jsub.startTag("lastName", null);
        __jsub.text(_lastName);
        __jsub.endTag();
        __jsub.startTag("cardType", null);
        __jsub.text(_type);
        __jsub.endTag();
        __jsub.startTag("cardNumber", null);
        __jsub.text(_number);
        __jsub.endTag();
        __jsub.startTag("cardVerificationNumber", null);
        __jsub.text(_securityCode);
        __jsub.endTag();
        __jsub.startTag("expirationMonth", null);
        __jsub.text(_expirationMonth);
        __jsub.endTag();
        __jsub.startTag("expirationYear", null);
        __jsub.text(_expirationYear);
        __jsub.endTag();
        __jsub.startTag("currency", null);
        __jsub.text("USD");
        __jsub.endTag();
    }
}
