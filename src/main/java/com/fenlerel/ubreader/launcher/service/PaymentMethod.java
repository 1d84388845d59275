package com.fenlerel.ubreader.launcher.service;

import java.io.Serializable;
import java.util.Objects;

/**
 * How the account pays in the older store (a card, or a payment service), as the store names it.
 */
public class PaymentMethod implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;

    public PaymentMethod(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether the store named a method at all. */
    public boolean isValid() {
        return name != null && !name.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PaymentMethod && Objects.equals(name, ((PaymentMethod) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}
