package com.fenlerel.ubreader.launcher.payment;

import c.b.c.q;

import java.io.Serializable;

/**
 * Extends Serializable, so every implementing class must keep its fields serializable.
 */
public interface IPaymentInfo extends Serializable {
    void writeTo(q jsub);
}
