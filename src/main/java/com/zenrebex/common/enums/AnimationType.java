package com.zenrebex.common.enums;

/**
 * Page turn animation of the reading screen; stored by name in the settings.
 */
public enum AnimationType {
    PAGE_TRANSITION_NONE_ANIMATION, PAGE_TRANSITION_SLIDE_ANIMATION, PAGE_TRANSITION_CURL_ANIMATION
}
