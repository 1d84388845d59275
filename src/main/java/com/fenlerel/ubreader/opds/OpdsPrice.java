/*
 * Holds one price as a BigDecimal amount with its currency code; both are fixed at construction,
 * which only this package can do.
 */
package com.fenlerel.ubreader.opds;

import java.io.Serializable;
import java.math.BigDecimal;

public class OpdsPrice implements Serializable{
    private final String currencyCode;
    private final BigDecimal amount;
    

    OpdsPrice(BigDecimal amount, final String currencyCode) {
        this.currencyCode = currencyCode;
        this.amount = amount;
    }


    public BigDecimal getAmount() {
        return amount;
    }


    public String getCurrencyCode() {
        return currencyCode;
    }
    
    public String toString(){
        // The code follows the amount with no space, so 4.99 with USD prints as 4.99USD.
        return amount.toString() + currencyCode;
    }
}
