/*
 * Shows a non-cancelable password dialog as soon as the activity is created. The activity result
 * says whether the entered text matches the stored password: RESULT_OK on a match, RESULT_CANCELED
 * on a mismatch or a cancel. The activity finishes either way.
 */
package com.fenlerel.ubreader.ui.viewer;

import dagger.android.AndroidInjection;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenlerel.ubreader.view.dialog.PasswordDialog;
import com.fenlerel.ubreader.ui.BaseActivity;
import security.PasswordStore;
import com.fenlerel.ubreader_west.R;

public class EnterPasswordActivity extends BaseActivity implements
        PasswordDialog.PasswordDialogListener {
    PasswordDialog passwordDialog;

    @Override
    public void onPasswordEntered(String password) {        
        // A null or empty entry never equals a stored String, so it gives RESULT_CANCELED.
        setResult(PasswordStore.getPassword().equals(password) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onPasswordCancelled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, the order dagger.android uses for activities.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        passwordDialog = new PasswordDialog(this);
        passwordDialog.setTitle(getString(R.string.password));
        passwordDialog.setDescription(getString(R.string.lbl_password_validation_text));
        passwordDialog.setListener(this);
        passwordDialog.setCancelable(false); 
        passwordDialog.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so its window does not outlive the activity, and the field
        // is cleared so a later call skips it.
        Dialog dialog = this.passwordDialog;
        if( dialog != null ) {
            dialog.dismiss();
            passwordDialog = null;
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed on key-up, so the dialog buttons are the only way to leave.
        if (keyCode== KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
    return super.onKeyUp(keyCode, event);
    }
    

}
