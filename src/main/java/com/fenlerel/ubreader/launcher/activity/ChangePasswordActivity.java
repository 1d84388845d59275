/*
 * Changes the signed-in user's password. Once the network is ready, the current user's name is
 * shown. The new and confirm fields are checked when they lose focus, on keyboard actions, and
 * again when the submit button is pressed. Only when the new password passes the shared validator
 * and equals its confirmation does the activity show a progress dialog and pass the old and new
 * passwords to the account operation. The result arrives through the success or error callback,
 * which hides the progress dialog and shows a dialog. This activity is the success dialog's cancel
 * and click listener, and both onCancel and onClick finish it.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.launcher.network.RequestError;
import com.fenlerel.ubreader.launcher.service.AccountService;
import app.validation.InputValidator;
import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;

public class ChangePasswordActivity extends SingleNetworkRequestOperationActivity implements DialogInterface.OnCancelListener,
    DialogInterface.OnClickListener, TextView.OnEditorActionListener {

  /**
   * True when the activity was started with the main launcher action. It is set first thing in
   * onCreate and returned by isMainLaunch.
   */
  private boolean launchedFromMain;

  /**
   * The checks short-circuit. If the new password fails the validator, the match check and its
   * error are skipped. The old password is not checked locally and is sent as typed, even when
   * empty.
   */
  private void attemptPasswordChange() {
    if (validateNewPassword() && passwordsMatch()) {
      String oldPassword = getOldPasswordField().getText().toString();
      String newPassword = getNewPasswordField().getText().toString();

      // Show a progress spinner, and kick off a background task to
      // perform the password change attempt.
      showProgressDialog(-1);
      // The spinner stays up until onChangePasswordSuccess or onChangePasswordError hides it.
      getAccountOperation().changePassword(oldPassword, newPassword);
    }
  }

  private boolean validateNewPassword() {
    return InputValidator.validatePassword(getNewPasswordField(), this);
  }

  private boolean passwordsMatch() {
    // Check for a valid confirm password.
    EditText confirmPasswordField = getConfirmPasswordField();

    // compareTo returns 0 only for identical strings, so a difference in case or whitespace counts
    // as a mismatch. For example, "Secret" and "secret " do not match, while two empty fields do.
    boolean rc = getNewPasswordField().getText().toString().compareTo(confirmPasswordField.getText().toString()) == 0;
    if (!rc) {
      // The error goes on the confirm field only. A later match does not clear an error set here.
      confirmPasswordField.setError(getResources().getString(R.string.error_passwords_not_match));
    }

    return rc;
  }

  private TextView getLoggedUserView() {
    return (TextView) findViewById(R.id.logged_user);
  }

  private EditText getOldPasswordField() {
    return (EditText) findViewById(R.id.old_password);
  }

  private EditText getNewPasswordField() {
    return (EditText) findViewById(R.id.new_password);
  }

  private EditText getConfirmPasswordField() {
    return (EditText) findViewById(R.id.confirm_new_password);
  }

  /**
   * The submit button uses the create-account button id, which is why handleClick treats
   * R.id.btn_create_account as the password-change action.
   */
  private TextView getCreateAccountButton() {
    return (TextView) findViewById(R.id.btn_create_account);
  }

  @Override
  protected void onNetworkReady() {
    super.onNetworkReady();

    // The label is filled only after the superclass's network setup has run. It shows whatever the
    // shared account service singleton reports as the current user.
    String loggedUser = AccountService.getInstance().getCurrentUser();
    // populate the field with the logged in user
    getLoggedUserView().setText(loggedUser);
  }

  @Override
  public void onChangePasswordSuccess() {
    super.onCreateAccountSuccess();
    // Hides the spinner from attemptPasswordChange before the success dialog appears. That dialog
    // gets this activity as its cancel and click listener, so closing it either way finishes the
    // activity.
    hideProgressDialog();
    // inform the user about the success of this operation
    showInfoDialog(R.string.success, R.string.change_password_success, this, this);
  }

  @Override
  protected boolean isMainLaunch() {
    return launchedFromMain;
  }

  @Override
  protected void onContentReady() {
  }

  @Override
  public void onChangePasswordError(RequestError error) {
    super.onCreateAccountError(error);
    // The request error's message becomes the single format argument of the error string resource.
    hideProgressDialog();

    // inform the user about the error for this operation
    showErrorDialog(R.string.get_exrept_error, new Object[]{error.getMessage()});
  }

  @Override
  protected int getLayoutId() {
    return R.layout.change_password;
  }

  @Override
  protected void handleClick(View v) {
    // The submit button starts the change. Cancel finishes without any request. Any other view
    // goes to the superclass.
    switch (v.getId()) {
    case R.id.btn_create_account:
      attemptPasswordChange();
      break;
    case R.id.btn_cancel:
      finish();
      break;
    default:
      super.handleClick(v);
      break;
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    finish();
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Read before injection and super.onCreate, so the flag is already set if isMainLaunch is
    // called during superclass setup.
    launchedFromMain = Intent.ACTION_MAIN.equals(getIntent().getAction());

    // Injection comes before super.onCreate, as the Dagger Android pattern requires, so injected
    // members exist while the superclass sets up.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    // Set up the action bar.
    ActionBar actionBar = getSupportActionBar();
    // Needs a theme that provides an action bar. Without one, getSupportActionBar returns null and
    // this line throws.
    actionBar.setTitle(R.string.change_your_account_password);
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);

    // This activity is the editor-action listener for all three fields, but onEditorAction only
    // reacts to the new and confirm fields.
    getOldPasswordField().setOnEditorActionListener(this);
    getOldPasswordField().requestFocus();
    getNewPasswordField().setOnEditorActionListener(this);
    getConfirmPasswordField().setOnEditorActionListener(this);
    getCreateAccountButton().setOnClickListener(this);

    // Checking on focus loss gives feedback as the user moves between fields, before any submit.
    getNewPasswordField().setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          validateNewPassword();
        }
      }
    });

    getConfirmPasswordField().setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          passwordsMatch();
        }
      }
    });

    initControls();

    // On tablets or large screens the form panel is centred in its parent. The cast assumes the
    // layout places the panel inside a FrameLayout.
    if (MSReaderApp.isTablet() || MSReaderApp.isLargeScreen()) {
      LinearLayout contentPanel = (LinearLayout)findViewById(R.id.content_panel);
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)contentPanel.getLayoutParams();
      lp.gravity = Gravity.CENTER;
      contentPanel.setLayoutParams(lp);
    }
  }

  @Override
  protected void onDestroy() {
    // Detaches the click, editor-action and focus listeners set in onCreate before the superclass
    // teardown.
    getCreateAccountButton().setOnClickListener(null);
    getOldPasswordField().setOnEditorActionListener(null);
    getNewPasswordField().setOnEditorActionListener(null);
    getConfirmPasswordField().setOnEditorActionListener(null);

    getNewPasswordField().setOnFocusChangeListener(null);
    getConfirmPasswordField().setOnFocusChangeListener(null);

    super.onDestroy();
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    switch (v.getId()) {
    case R.id.new_password:
      validateNewPassword();
      break;
    case R.id.confirm_new_password:
      passwordsMatch();
      break;
    default:
      break;
    }

    // Returning false lets the keyboard's default action run, such as moving to the next field,
    // even when a check failed. The checks only set error text.
    return false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean retValue = false;
    switch (item.getItemId()) {
    // The up arrow enabled in onCreate finishes the activity and reports the item as handled.
    case android.R.id.home:
      retValue = true;
      finish();
      break;
    default :
      retValue = super.onOptionsItemSelected(item);
      break;
    }
    return retValue;
  }
}
