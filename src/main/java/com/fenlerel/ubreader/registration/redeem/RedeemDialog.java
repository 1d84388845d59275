package com.fenlerel.ubreader.registration.redeem;

import android.content.Context;

import com.fenlerel.ubreader.registration.ui.TextInputDialog;
import com.fenlerel.ubreader.registration.ui.ValidatedTextInputDialog;
import com.fenlerel.ubreader_west.R;

import app.trial.TrialTracker;

/**
 * The redeem screen's code entry, written from its caller (RedeemScreenActivity): a code is typed and
 * confirmed only when the trial's own rule takes it (TrialTracker.isValidCode), then the screen has
 * the features checked again. Nothing in the tree registers a code, so the features check (key app,
 * local licence) decides.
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
                return TrialTracker.isValidCode(text);
            }

            @Override
            public String getErrorMessage() {
                return context.getString(R.string.redeem_code_invalid);
            }
        }, R.string.redeem_title, 0, R.string.redeem_code_hint, null);
    }
}
