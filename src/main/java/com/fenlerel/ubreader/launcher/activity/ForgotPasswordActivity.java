/*
 * Requests a password-reset e-mail. The user enters a username typed as an e-mail address, which
 * is validated on focus loss, on the keyboard's Done action and on pressing send. A valid username
 * is passed to the account operation's reset request while a progress dialog is shown. When the
 * network is ready, a user already signed in is taken to the book list; otherwise logout is called
 * on the account operation. Success shows an info dialog whose dismissal or cancellation finishes
 * the activity, and an error shows the request's message in an error dialog.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlerel.ubreader.launcher.network.AccountOperation;
import com.fenlerel.ubreader.launcher.network.RequestError;
import com.fenlerel.ubreader.launcher.service.AccountService;
import app.validation.InputValidator;
import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;

public class ForgotPasswordActivity extends SingleNetworkRequestOperationActivity implements DialogInterface.OnCancelListener,
    DialogInterface.OnClickListener, TextView.OnEditorActionListener {
  /**
   * True when started with the main launcher action. It is set at the top of onCreate and returned
   * by isMainLaunch.
   */
  private boolean launchedFromMain;

  private EditText getLoginUserField() {
    return (EditText) findViewById(R.id.login_user);
  }

  private boolean validateUsername() {
    return InputValidator.validateUsername(getLoginUserField(), this);
  }

  private TextView getSendEmailButton() {
    return (TextView) findViewById(R.id.btn_send_email);
  }

  /**
   * Nothing is sent unless the username passes the shared validator. The text is read only after
   * that check.
   */
  private void sendResetEmail() {
    if (validateUsername()) {
      // Store values at the time of the send email attempt.
      String sendTo = getLoginUserField().getText().toString();

      // Show a progress spinner, and kick off a background task to
      // perform the password reset request.
      showProgressDialog(-1);
      // The spinner stays until onForgotPasswordSuccess or onForgotPasswordError hides it.
      getAccountOperation().requestPasswordReset(sendTo);
    }
  }

  @Override
  protected void onNetworkReady() {
    super.onNetworkReady();
    AccountOperation accOp = getAccountOperation();
    // A non-null current user in the shared account service counts as signed in. That user is sent
    // to the book list behind a spinner instead of using this form.
    boolean userLoggedIn = AccountService.getInstance().getCurrentUser() != null;
    if (userLoggedIn) {
      showProgressDialog(-1);
      openMyBooks();
    }
    else {
      accOp.logout();
    }
  }

  @Override
  public void onForgotPasswordSuccess() {
    super.onForgotPasswordSuccess();
    // Hides the spinner before the success dialog appears. That dialog gets this activity as its
    // cancel and click listener, so closing it either way finishes the activity.
    hideProgressDialog();
    // inform the user about the success of this operation
    showInfoDialog(R.string.success, R.string.forgot_password_success, this, this);
  }

  @Override
  protected boolean isMainLaunch() {
    return launchedFromMain;
  }

  @Override
  protected void onContentReady() {
  }

  @Override
  public void onForgotPasswordError(RequestError error) {
    super.onForgotPasswordError(error);
    // The request error's message is the single format argument of the error string resource.
    hideProgressDialog();
    // inform the user about the error for this operation
    showErrorDialog(R.string.get_exrept_error, new Object[]{error.getMessage()});
  }

  @Override
  protected int getLayoutId() {
    return R.layout.forgot_password;
  }

  @Override
  protected void handleClick(View v) {
    // The send button triggers the reset request. Any other view is passed to the superclass.
    switch (v.getId()) {
    case R.id.btn_send_email:
      sendResetEmail();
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

    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    // Set up the action bar.
    ActionBar actionBar = getSupportActionBar();
    actionBar.setTitle(R.string.title_forgot_password);

    final EditText loginUser = getLoginUserField();
    // no input type until the field is touched, then switch to an e-mail field
    loginUser.setInputType(InputType.TYPE_NULL);

    // Every touch switches the field to e-mail text input and passes the event on so the field
    // still takes focus and places the cursor. Returning true marks the touch as consumed.
    loginUser.setOnTouchListener(
        new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                loginUser.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                loginUser.onTouchEvent(event);
                return true;
            }
        }
    );
    loginUser.setOnEditorActionListener(this);
    getSendEmailButton().setOnClickListener(this);
    loginUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          validateUsername();
        }
      }
    });
    initControls();
  }

  @Override
  protected void onDestroy() {
    // Detaches the click, editor-action and focus listeners before the superclass teardown.
    getSendEmailButton().setOnClickListener(null);
    getLoginUserField().setOnEditorActionListener(null);
    getLoginUserField().setOnFocusChangeListener(null);

    super.onDestroy();
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean retValue = false;
    switch (v.getId()) {
    // it is safe here because it's the only field registered from onEditor
    case R.id.login_user:
      // Done with an invalid username returns true, which consumes the action so the keyboard's
      // default Done handling is skipped. A valid username, or any other action, returns false and
      // lets the default run.
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        if (!validateUsername()) {
          retValue = true;
        }
      }

      break;
    default:
      break;
    }
    return retValue;

  }
}
