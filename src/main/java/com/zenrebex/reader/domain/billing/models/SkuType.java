package com.zenrebex.reader.domain.billing.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import o7.c_2;

import t9.k_2;

/**
 * SkuType values
 */
@c_2(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface SkuType {
    /**
     * The type of SKU for in-app products
     */
    @k_2
    String IN_APP = "inapp";
    /**
     * The type of SKU for subscriptions
     */
    @k_2
    String SUBS = "subs";

    /**
     * DEFAULT exposes the same constants through the single SkuTypes instance.
     */
    @k_2
    SkuTypes DEFAULT = SkuTypes.INSTANCE;

    /**
     * Mirrors IN_APP and SUBS as static fields assigned from the annotation's constants, so both
     * always match.
     */
    final class SkuTypes {
        @k_2
        public static final String IN_APP = SkuType.IN_APP;

        @k_2
        public static final String SUBS = SkuType.SUBS;
        static final SkuTypes INSTANCE = new SkuTypes();

        /**
         * Private constructor keeps INSTANCE the only instance.
         */
        private SkuTypes() {}
    }
}
