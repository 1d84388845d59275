package com.zenrebex.common.enums;

/**
 * The user's answer to the rate-us prompt. The two "sure" answers are final; the "not now"
 * answers restart the countdown.
 */
public enum RateStatus {
    NOT_RATED, NOT_NOW, HAPPY_NOT_NOW, HAPPY_SURE, NOT_HAPPY_NOT_NOW, NOT_HAPPY_SURE;

    /**
     * True for a final answer, after which the prompt is not shown again.
     */
    public static boolean isRated(RateStatus status) {
        return status == HAPPY_SURE || status == NOT_HAPPY_SURE;
    }

    /**
     * Reading sessions are not counted towards the prompt once the user has answered for good.
     */
    public static boolean shouldSkipRating(RateStatus status) {
        return isRated(status);
    }
}
