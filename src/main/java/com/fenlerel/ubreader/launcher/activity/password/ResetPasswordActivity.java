/*
 * Lets the user set a new password without the old one by answering the stored security question.
 * Save needs a correct answer, a valid new password and a matching confirmation, and then stores
 * only the password.
 */
package com.fenlerel.ubreader.launcher.activity.password;

import android.os.Bundle;
import android.widget.Toast;

import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;
import security.PasswordStore;

public class ResetPasswordActivity extends AbstractSetPasswordActivity {

	@Override
	protected int getLayoutResId() {
		return R.layout.reset_book_pass_layout;
	}

	@Override
	protected int getTitleResId() {
		return R.string.title_forgot_password;
	}

	@Override
	protected void save() {
		if (validateAnswer() && validateNewPassword()
				&& validatePasswordsMatch()) {

			PasswordStore.setPassword(getNewPasswordField()
					.getText().toString());

			Toast.makeText(this, R.string.password_saved, Toast.LENGTH_LONG)
					.show();
			finish();
		}
	}

	@Override
	protected boolean validateAnswer() {
		int selectedQuestionIndex = getQuestionSpinner()
				.getSelectedItemPosition();
		String answer = getAnswerField().getText().toString().trim();
		boolean isValid;

		getAnswerField().setError(null, null);
		// Replaces the length check of the parent: the selected spinner position must equal the
		// stored question index, and the answers must match after trimming and ignoring case, so "
		// Rex " matches "rex".
		isValid = (PasswordStore.getSecurityQuestion() == selectedQuestionIndex)
				&& PasswordStore.getSecurityAnswer().trim().equalsIgnoreCase(answer);
		if (!isValid) {
			getAnswerField().setError(
					getResources().getString(R.string.error_answer));
		}

		return isValid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
	}
}
