/*
 * Declares the two SKU type strings as constants of a source-retained annotation, so the
 * annotation can mark String values as one of them. It also copies them into a nested holder class
 * whose single instance is exposed as DEFAULT.
 */
package com.zenrebex.reader.domain.billing.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;



import org.jetbrains.annotations.NotNull;

/**
 * SkuType values
 */
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface SkuType {
    /**
     * The type of SKU for in-app products
     */
    @NotNull
    String IN_APP = "inapp";
    /**
     * The type of SKU for subscriptions
     */
    @NotNull
    String SUBS = "subs";

    @NotNull
    SkuTypes DEFAULT = SkuTypes.INSTANCE;

    final class SkuTypes {
        @NotNull
        public static final String IN_APP = SkuType.IN_APP;

        @NotNull
        public static final String SUBS = SkuType.SUBS;
        /**
         * This is the only instance, because the constructor is private, and outside code reaches
         * it only through DEFAULT.
         */
        static final SkuTypes INSTANCE = new SkuTypes();

        private SkuTypes() {}
    }
}
