package com.fenlerel.ubreader.registration.redeem;

import android.content.Context;

import com.fenlerel.ubreader.registration.ui.TextInputDialog;
import com.fenlerel.ubreader.registration.ui.ValidatedTextInputDialog;
import com.fenlerel.ubreader_west.R;

/**
 * The redeem screen's code entry, written from its caller (RedeemScreenActivity): a code is typed and
 * confirmed, then the screen has the features checked again. The tree holds no rule that accepts a
 * code, so a code unlocks nothing by itself: the features check (key app, local licence) decides.
 */
public class RedeemDialog extends ValidatedTextInputDialog {

    public interface RedeemDialogListener {
        void onRedeemConfirmed();
    }

    public RedeemDialog(Context context, final RedeemDialogListener listener) {
        super(context, 0, new TextInputDialog.OnInputListener() {
            @Override
            public void onInputAccepted(int callerCmd, String text) {
                listener.onRedeemConfirmed();
            }

            @Override
            public void onInputCancelled(int callerCmd) {
            }

            @Override
            public void onInputCleared(int callerCmd) {
            }
        }, new TextInputDialog.InputValidator() {
            @Override
            public boolean isValid(int callerCmd, String text) {
                return !text.trim().isEmpty();
            }

            @Override
            public String getErrorMessage() {
                return context.getString(R.string.redeem_code_hint);
            }
        }, R.string.redeem_title, 0, R.string.redeem_code_hint, null);
    }
}
