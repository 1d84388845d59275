package com.facebook.ads;

import com.facebook.ads.internal.n.c_2;

/**
 * Enum that encapsulates all ad networks
 */
public enum AdNetwork {
    /**
     * <code>AN</code> represents a native Facebook ad.
     */
    AN(c_2.AN),

    /**
     * <code>ADMOB</code> represents an AdMob ad.
     */
    ADMOB(c_2.ADMOB),

    /**
     * <code>FLURRY</code> represents a Flurry ad.
     */
    FLURRY(c_2.FLURRY),

    /**
     * <code>INMOBI</code> represents an InMobi ad.
     */
    INMOBI(c_2.INMOBI);

    private final c_2 internalNetwork;

    AdNetwork(c_2 internalNetwork) {
        this.internalNetwork = internalNetwork;
    }

    /**
     * Maps an internal value to its public network. This never returns null: a null argument and
     * any constant without its own case both fall back to AN.
     */
    public static AdNetwork fromInternal(c_2 internalNetwork) {
        if (internalNetwork == null) {
            return AdNetwork.AN;
        }

        switch (internalNetwork) {
            case AN:
                return AdNetwork.AN;
            case ADMOB:
                return AdNetwork.ADMOB;
            case FLURRY:
                return AdNetwork.FLURRY;
            case INMOBI:
                return AdNetwork.INMOBI;
            // Any other c_2 constant falls back to AN.
            default:
                return AdNetwork.AN;
        }
    }
}
