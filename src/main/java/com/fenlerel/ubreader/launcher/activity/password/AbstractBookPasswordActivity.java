/*
 * Base screen where a new book password is typed twice; subclasses supply the layout, title and
 * save action, while this class wires the shared fields and the save button. A field is validated
 * when it loses focus or fires an editor action: the new password goes to InputValidator and the
 * confirm field is compared with it, with any error shown on the field. onCreate registers every
 * listener and onDestroy clears them again. startPasswordScreen opens the change screen when a
 * password is already stored and the set screen otherwise.
 */
package com.fenlerel.ubreader.launcher.activity.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.validation.InputValidator;
import com.fenlerel.ubreader.ui.SDCardObserverActivity;
import com.fenlerel.ubreader_west.R;
import security.PasswordStore;

public abstract class AbstractBookPasswordActivity extends SDCardObserverActivity implements
		TextView.OnEditorActionListener, View.OnClickListener {

	public static void startPasswordScreen(final Context context) {
		// The set screen, which also stores a security question and answer, is used only while no
		// password exists.
		Class<?> targetClass = PasswordStore.hasPassword() ? ChangeBookPasswordActivity.class
				: SetPasswordActivity.class;

		Intent intent = new Intent(context, targetClass);
		context.startActivity(intent);
	}

	protected abstract int getLayoutResId();

	protected abstract int getTitleResId();

	protected abstract void save();

	protected EditText getNewPasswordField() {
		return (EditText) findViewById(R.id.new_password);
	}

	protected EditText getConfirmPasswordField() {
		return (EditText) findViewById(R.id.confirm_new_password);
	}

	protected Button getSaveButton() {
		return (Button) findViewById(R.id.btn_save);
	}

	protected boolean validatePasswordsMatch() {
		// A compareTo result of zero means an exact, case-sensitive match, so two empty fields
		// count as matching here.
		boolean arePasswordsEqual = getNewPasswordField().getText().toString()
				.compareTo(getConfirmPasswordField().getText().toString()) == 0;

		if (!arePasswordsEqual) {
			// The error goes on the confirm field and is set only on a mismatch.
			getConfirmPasswordField().setError(
					getResources().getString(
							R.string.error_passwords_not_match));
		}

		return arePasswordsEqual;
	}

	protected boolean validateNewPassword() {
		// The rules for the new password live in InputValidator, which gets the field and this
		// activity.
		return InputValidator.validatePassword(getNewPasswordField(),
				AbstractBookPasswordActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Subclasses change what saving does by overriding save rather than this handler.
		case R.id.btn_save:
			save();
			break;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set first, because every find-by-id getter below looks up views in
		// it.
		setContentView(getLayoutResId());

		final ActionBar bar = getSupportActionBar();
		bar.setTitle(getTitleResId());
		bar.setHomeButtonEnabled(true);
		bar.setDisplayHomeAsUpEnabled(true);

		getNewPasswordField().setOnEditorActionListener(this);
		getConfirmPasswordField().setOnEditorActionListener(this);

		// Validating when focus leaves a field shows errors before save is pressed.
		getNewPasswordField().setOnFocusChangeListener(
				new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(final View v,
							final boolean hasFocus) {
						if (!hasFocus) {
							validateNewPassword();
						}
					}
				});

		getConfirmPasswordField().setOnFocusChangeListener(
				new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(final View v,
							final boolean hasFocus) {
						if (!hasFocus) {
							validatePasswordsMatch();
						}
					}
				});

		getSaveButton().setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Detaches each listener set in onCreate so the views keep no reference to this activity.
		getSaveButton().setOnClickListener(null);
		getNewPasswordField().setOnEditorActionListener(null);
		getConfirmPasswordField().setOnEditorActionListener(null);
		getNewPasswordField().setOnFocusChangeListener(null);
		getConfirmPasswordField().setOnFocusChangeListener(null);
		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId,
			final KeyEvent event) {
		switch (v.getId()) {
		case R.id.new_password:
			validateNewPassword();
			break;
		case R.id.confirm_new_password:
			validatePasswordsMatch();
			break;
		}

		// Returning false leaves the action unconsumed, so the keyboard's default behaviour, such
		// as moving focus, still runs.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The up arrow enabled in onCreate simply closes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
