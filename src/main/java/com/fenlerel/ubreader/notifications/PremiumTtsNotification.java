/*
 * Gives a premium upsell notification the text-to-speech icon, title string and content string;
 * every other property comes from its parent.
 */
package com.fenlerel.ubreader.notifications;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.fenlerel.ubreader_west.R;

public class PremiumTtsNotification extends PremiumUpsellNotification {

    @DrawableRes
    @Override
    public int getSmallIconResId() {
        return R.drawable.ic_tts_fi;
    }

    @StringRes
    @Override
    public int getTitleResId() {
        return R.string.fi_tts_desc;
    }

    @StringRes
    @Override
    public int getContentTextResId() {
        return R.string.premium_text_speech_notification_content;
    }
}
