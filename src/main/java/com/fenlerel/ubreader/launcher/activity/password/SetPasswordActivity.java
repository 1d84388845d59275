/*
 * Screen for the first password, which saves the password together with a security question index
 * and answer that the reset screen checks later.
 */
package com.fenlerel.ubreader.launcher.activity.password;

import android.os.Bundle;
import android.widget.Toast;

import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;
import security.PasswordStore;

public class SetPasswordActivity extends AbstractSetPasswordActivity {

	@Override
	protected int getLayoutResId() {
		return R.layout.set_book_pass_layout;
	}

	@Override
	protected int getTitleResId() {
		return R.string.lbl_set_password;
	}

	@Override
	protected void save() {
		// Validation here runs new password, then confirmation, then answer length, stopping at
		// the first failure.
		if (validateNewPassword() && validatePasswordsMatch()
				&& validateAnswer()) {
			String newPassword = getNewPasswordField().getText().toString();

			int selectedQuestionIndex = getQuestionSpinner()
					.getSelectedItemPosition();
			// The answer is stored untrimmed, and ResetPasswordActivity trims both sides when
			// comparing.
			String answer = getAnswerField().getText().toString();

			PasswordStore.setPassword(newPassword);
			PasswordStore.setSecurityQuestion(selectedQuestionIndex);
			PasswordStore.setSecurityAnswer(answer);

			Toast.makeText(this, R.string.password_saved, Toast.LENGTH_LONG)
					.show();
			finish();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
		// Focus starts on the new password because this screen has no old-password field.
		getNewPasswordField().requestFocus();
	}
}
