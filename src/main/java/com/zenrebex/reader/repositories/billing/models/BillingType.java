package com.zenrebex.reader.repositories.billing.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import androidx.annotation.NonNull;

/**
 * The types of products available for purchase.
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface BillingType {
    /**
     * Used to request in-app items being sold in-app.
     */
    @NonNull
    String INAPP = "inapp";
    /**
     * Used to request information or purchase subscriptions.
     */
    @NonNull
    String SUBS = "subs";

    /**
     * Source retention only, so the annotation is dropped after compiling. This object exposes the
     * same two strings for use at run time.
     */
    @NonNull
    BillingTypeValues VALUES = BillingTypeValues.INSTANCE;

    /**
     * Single private instance. INAPP and SUBS here must stay equal to the constants above.
     */
    final class BillingTypeValues {
        @NonNull
        public static final String INAPP = "inapp";
        @NonNull public static final String SUBS = "subs";

        static final BillingTypeValues INSTANCE = new BillingTypeValues();

        private BillingTypeValues() {
        }
    }
}
