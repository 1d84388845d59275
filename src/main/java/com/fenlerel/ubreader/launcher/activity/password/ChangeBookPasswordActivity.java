/*
 * Screen for changing an existing password, where the user types the current password and then the
 * new one twice. Save checks the old password, the new password and the confirmation in that
 * order, stops at the first failure, and on success stores the new password and closes. A click on
 * any view other than save, which here means the reset button, opens the reset screen and closes
 * this one.
 */
package com.fenlerel.ubreader.launcher.activity.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;
import security.PasswordStore;

public class ChangeBookPasswordActivity extends AbstractBookPasswordActivity {
	/**
	 * Static wrapper through which the focus listener runs the private old-password check.
	 */
	static boolean checkOldPassword(ChangeBookPasswordActivity activity) {
		return activity.validateOldPassword();
	}

	private EditText getOldPasswordField() {
		return (EditText) findViewById(R.id.old_password);
	}

	private Button getResetButton() {
		return (Button) findViewById(R.id.btn_reset);
	}

	private boolean validateOldPassword() {
		String input = getOldPasswordField().getText().toString();
		// Exact, case-sensitive match against the stored password; the field error is set only on
		// a mismatch.
		boolean isValid = PasswordStore.getPassword().compareTo(input) == 0;
		if (!isValid) {
			getOldPasswordField().setError(
					getResources().getString(R.string.error_invalid_password));
		}
		return isValid;
	}

	private void openResetPassword() {
		Intent resetPasswordIntent = new Intent(this,
				ResetPasswordActivity.class);
		startActivity(resetPasswordIntent);
		// Finishing means going back from the reset screen does not return here.
		finish();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.change_book_pass_layout;
	}

	@Override
	protected int getTitleResId() {
		return R.string.change_your_account_password;
	}

	@Override
	protected void save() {
		// Because && short-circuits, only the first failing field gets an error on each press.
		if (validateOldPassword() && validateNewPassword()
				&& validatePasswordsMatch()) {

			PasswordStore.setPassword(getNewPasswordField()
					.getText().toString());

			Toast.makeText(this, R.string.password_saved, Toast.LENGTH_LONG)
					.show();
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			save();
			break;
		default:
			// The only other view this class registers for clicks is the reset button.
			openResetPassword();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Dagger's Android support requires injection before super.onCreate.
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
		getOldPasswordField().setOnEditorActionListener(this);
		// Focus starts on the old password, so leaving that field triggers the check below.
		getOldPasswordField().requestFocus();
		getOldPasswordField().setOnFocusChangeListener(
				new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							checkOldPassword(ChangeBookPasswordActivity.this);
						}
					}
				});

		getResetButton().setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		getResetButton().setOnClickListener(null);
		getOldPasswordField().setOnEditorActionListener(null);
		getOldPasswordField().setOnFocusChangeListener(null);
		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId,
			final KeyEvent event) {
		switch (v.getId()) {
		case R.id.old_password:
			validateOldPassword();
			break;
		default:
			return super.onEditorAction(v, actionId, event);
		}
		return false;
	}
}
