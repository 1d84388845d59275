/*
 * Premium upsell about additional formats, built for key 2 when paid features are not enabled and
 * the user is not subscribed; it only supplies the icon and the title and content strings.
 */
package com.fenlerel.ubreader.notifications;

import com.fenlerel.ubreader_west.R;

public class PremiumFormatsNotification extends PremiumUpsellNotification {

    PremiumFormatsNotification() {
    }

    @Override
    public int getSmallIconResId() {
        return R.drawable.ic_convert_fi;
    }

    @Override
    public int getTitleResId() {
        return R.string.premium_formats_notification_title;
    }

    @Override
    public int getContentTextResId() {
        return R.string.premium_formats_notification_content;
    }
}
