/*
 * Registers a new account. The user enters a username typed as an e-mail address, a password and a
 * confirmation. Each field is checked as focus leaves it, and all three are checked again in order
 * on submit. A valid form shows a progress dialog and passes the username and password to the
 * account operation. When the network becomes ready, a user who is already signed in is sent to
 * the book list; otherwise logout is called on the account operation. Success opens the book list.
 * An error cause reported for the username or password is attached to that field and shown in an
 * error dialog.
 */
package com.fenlerel.ubreader.launcher.activity;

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
import com.fenlerel.ubreader.launcher.network.ErrorCause;
import com.fenlerel.ubreader.launcher.network.RequestError;
import com.fenlerel.ubreader.launcher.service.AccountService;
import app.validation.InputValidator;
import com.fenlerel.ubreader_west.R;

import java.util.List;

import dagger.android.AndroidInjection;

public class CreateAccountActitivty extends SingleNetworkRequestOperationActivity
    implements TextView.OnEditorActionListener {

  /**
   * True when started with the main launcher action. It is set at the top of onCreate and returned
   * by isMainLaunch.
   */
  private boolean launchedFromMain;

  private boolean passwordsMatch() {
    // Check for a valid confirm password.
    EditText confirmPasswordField = getConfirmLoginPassField();

    // The comparison is exact and case-sensitive, so "Abc" and "abc" differ, while two empty
    // fields match. On a mismatch, only the confirm field gets the error.
    boolean rc = getLoginPassField().getText().toString().compareTo(confirmPasswordField.getText().toString()) == 0;
    if (!rc) {
      confirmPasswordField.setError(getResources().getString(R.string.error_passwords_not_match));
    }
    return rc;
  }

  private EditText getLoginUserField() {
    return (EditText) findViewById(R.id.login_user);
  }

  private EditText getConfirmLoginPassField() {
      return (EditText) findViewById(R.id.confirm_login_pass);
    }

  private void attemptRegistration() {
    // The checks run username, then password, then match. The first failure stops the rest, so
    // later fields get no submit-time error until the earlier ones pass.
    if (validateUsername() && validateLoginPassword() && passwordsMatch()) {
      // Store values at the time of the registration attempt.
      String loginUser = getLoginUserField().getText().toString();
      String loginPassword = getLoginPassField().getText().toString();

      // Show a progress spinner, and kick off a background task to
      // perform the account creation attempt.
      showProgressDialog(-1);
      // Values are read at submit time. The spinner stays until onCreateAccountSuccess or
      // onCreateAccountError hides it.
      getAccountOperation().createAccount(loginUser, loginPassword);
    }
  }

  private boolean validateUsername() {
    return InputValidator.validateUsername(getLoginUserField(), this);
  }

  private boolean validateLoginPassword() {
    return InputValidator.validatePassword(getLoginPassField(), this);
  }

  private EditText getLoginPassField() {
    return (EditText) findViewById(R.id.login_pass);
  }

  private TextView getCreateAccountButton() {
    return (TextView) findViewById(R.id.btn_create_account);
  }

  @Override
  protected void onNetworkReady() {
    super.onNetworkReady();
    AccountOperation accOp = getAccountOperation();
    // A non-null current user in the shared account service counts as signed in.
    boolean userLoggedIn = AccountService.getInstance().getCurrentUser() != null;
    if (userLoggedIn) {
      // The spinner is shown while the book list opens for the already signed-in user.
      showProgressDialog(-1);
      openMyBooks();
    } else {
      accOp.logout();
    }
  }

  @Override
  public void onCreateAccountSuccess() {
    super.onCreateAccountSuccess();
    hideProgressDialog();
    // A successful registration goes straight to the book list, with no confirmation dialog.
    openMyBooks();
  }

  @Override
  protected boolean isMainLaunch() {
    return launchedFromMain;
  }

  @Override
  protected void onContentReady() {
  }

  @Override
  public void onCreateAccountError(RequestError error) {
    super.onCreateAccountError(error);
    hideProgressDialog();
    String errorMessage = error.getMessage();
    // Field causes are looked up by key, username first, and a null list means there are none for
    // that key. Only the first cause is used. For example, if causes exist for both keys, only the
    // username field gets an error and focus, and the password causes are ignored.
    List<ErrorCause> errors = error.getCausesFor("Client.username");
    if (errors != null) {
      ErrorCause fieldError = errors.get(0);
      getLoginUserField().setError(fieldError.getMessage());
      getLoginUserField().requestFocus();
      // The dialog then shows the field's message instead of the general request message.
      errorMessage = fieldError.getMessage();
    } else {
      errors = error.getCausesFor("Client.password");
      if (errors != null) {
        ErrorCause fieldError = errors.get(0);
        getLoginPassField().setError(fieldError.getMessage());
        getLoginPassField().requestFocus();
        errorMessage = fieldError.getMessage();
      }
    }
    // With no username or password cause, the dialog shows the request error's own message
    // unchanged.
    showErrorDialog(R.string.register_account_error, new Object[]{errorMessage});
  }

  @Override
  protected int getLayoutId() {
    return R.layout.create_account;
  }

  @Override
  protected void handleClick(View v) {
    switch (v.getId()) {
      case R.id.btn_create_account:
        attemptRegistration();
        break;
      default:
        super.handleClick(v);
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    launchedFromMain = Intent.ACTION_MAIN.equals(getIntent().getAction());

    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    // Set up the action bar.
    ActionBar actionBar = getSupportActionBar();
    actionBar.setTitle(R.string.lbl_action_bar_title);

    final EditText loginUser = getLoginUserField();
    // no input type until the field is touched, then switch to an e-mail field
    loginUser.setInputType(InputType.TYPE_NULL);

    // Every touch switches the field to e-mail text input. The event is then passed to the field
    // so it still takes focus and places the cursor. Returning true marks the touch as consumed.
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

    final EditText confirmLoginPass = getConfirmLoginPassField();
    // All three fields share this activity as their editor-action listener, but onEditorAction
    // only reacts to the confirm field.
    loginUser.setOnEditorActionListener(this);
    getLoginPassField().setOnEditorActionListener(this);
    confirmLoginPass.setOnEditorActionListener(this);
    getCreateAccountButton().setOnClickListener(this);
    // Each field is checked as it loses focus, so errors appear before the user submits.
    loginUser.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (!hasFocus) {
            validateUsername();
          }
        }
      }
    );

    getLoginPassField().setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (!hasFocus) {
            validateLoginPassword();
          }
        }
      }
    );

    confirmLoginPass.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (!hasFocus) {
            passwordsMatch();
          }
        }
      }
    );

    initControls();
  }

  @Override
  protected void onDestroy() {
    // Detaches the click listener, the three editor-action listeners and the focus listeners below
    // before the superclass teardown.
    getCreateAccountButton().setOnClickListener(null);
    getLoginPassField().setOnEditorActionListener(null);
    getLoginUserField().setOnEditorActionListener(null);
    getConfirmLoginPassField().setOnEditorActionListener(null);

    getLoginUserField().setOnFocusChangeListener(null);
    getLoginUserField().setOnFocusChangeListener(null);
    getConfirmLoginPassField().setOnFocusChangeListener(null);

    super.onDestroy();
  }

  @Override
  public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
    // Only Done on the confirm field with mismatched passwords returns true. That consumes the
    // action, so the keyboard's default Done handling is skipped. For example, "abc" against "abd"
    // with Done returns true; a match, another field or another action returns false.
    boolean handled = false;
    switch (textView.getId()) {
      case R.id.confirm_login_pass:
        if (id == EditorInfo.IME_ACTION_DONE) {
          if (!passwordsMatch()) {
            handled = true;
          }
        }
        break;
      default:
        break;
    }
    return handled;
  }
}
