package com.fenlerel.ubreader.ui.viewer.adobe.account;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

/** A touch on the account id field makes it an e-mail field, so the keyboard opens only when asked for. */
class AdobeIdTouchListener implements View.OnTouchListener {
    private final AdobeAccountActivity activity;

    AdobeIdTouchListener(AdobeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.getAdobeIdInput().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            activity.getAdobeIdInput().setOnTouchListener(null);
        }
        return false;
    }
}
