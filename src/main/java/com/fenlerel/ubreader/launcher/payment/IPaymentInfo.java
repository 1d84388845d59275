/*
 * Payment data that can be serialized and written as elements into an XmlBuilder.
 */
package com.fenlerel.ubreader.launcher.payment;

import com.fenlerel.xml.XmlBuilder;

import java.io.Serializable;

public interface IPaymentInfo extends Serializable {
    void writeTo(XmlBuilder jsub);
}
