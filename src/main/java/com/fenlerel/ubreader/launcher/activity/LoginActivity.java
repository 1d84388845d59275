/*
 * Login screen that checks the username and password fields, shows a progress dialog and passes
 * the credentials to the account operation. Results come back through the base-class callbacks:
 * onRequestComplete moves on, while the error callbacks hide the dialog and show a message. A
 * launch with ACTION_MAIN leads to MyBooksActivity after login. Otherwise the free-book action
 * asks the account operation for the book carried in the intent. A static flag keeps one set-up
 * instance at a time, and onNetworkReady skips straight ahead for a signed-in user or tries
 * auto-login.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlerel.ubreader.launcher.network.AccountOperation;
import com.fenlerel.ubreader.launcher.network.RequestError;
import com.fenlerel.ubreader.launcher.service.AccountService;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;
import app.validation.InputValidator;
import com.fenlerel.ubreader_west.R;

import java.net.URL;
import java.net.UnknownHostException;

import dagger.android.AndroidInjection;

public class LoginActivity extends UBReaderActivity implements
        TextView.OnEditorActionListener {

    /**
     * Shared by every instance of this activity. It is set by the first instance that gets past
     * onCreate and cleared only by that same instance in onDestroy.
     */
    private static boolean isActive = false;
    /**
     * True only when the launch intent's action is ACTION_MAIN. It selects the MyBooksActivity
     * path in proceedAfterLogin and enables request-code handling in handleActivityResult.
     */
    private boolean isLaunchedFromMain;
    /**
     * Marks this instance as the one that set isActive. A duplicate instance that finished during
     * onCreate leaves this false, so its onDestroy does not clear the shared flag.
     */
    private boolean ownsActiveFlag;
    public static final String REQUEST_FREE_BOOK_ACTION =
            "com.fenlerel.ubreader.intent.action.request_free_book";
    public static final String BOOK_DESC_EXTRA =
            "com.fenlerel.ubreader.intent.extra.book_desc";
    /**
     * Boolean extra that defaults to false. When it is true, onNetworkReady neither proceeds for
     * an existing user nor tries auto-login, so the user has to sign in by hand.
     */
    public static final String INVALID_LOGIN_EXTRA = "invalid.login";
    private boolean invalidLogin;

    private EditText getUserField() {
        return (EditText) findViewById(R.id.login_user);
    }

    private boolean isUserValid() {
        return InputValidator.validateUsername(getUserField(), this);
    }

    private boolean isPasswordValid() {
        return InputValidator.validatePassword(getPasswordField(), this);
    }

    private EditText getPasswordField() {
        return (EditText) findViewById(R.id.login_pass);
    }

    private TextView getLoginButton() {
        return (TextView) findViewById(R.id.btn_login);
    }

    private TextView getForgotPasswordButton() {
        return (TextView) findViewById(R.id.btn_forgot_pass);
    }

    private TextView getRegisterButton() {
        return (TextView) findViewById(R.id.btn_register);
    }

    private void proceedAfterLogin() {
        // Both onNetworkReady and onRequestComplete call this. Once finishing it does nothing, so
        // the next screen is started at most once.
        if (false == isFinishing()) {
            if (this.isLaunchedFromMain) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setClass(this, MyBooksActivity.class);
                startActivity(i);
            } else {
                Intent requestIntent = getIntent();
                // Only the free-book action triggers a request, and a missing descriptor extra is
                // skipped without error. Any other action reaches finish without starting
                // anything.
                if (REQUEST_FREE_BOOK_ACTION.equals(requestIntent.getAction())) {
                    BookDescriptorEntity description =
                            (BookDescriptorEntity) requestIntent
                                    .getSerializableExtra(BOOK_DESC_EXTRA);
                    if (description != null) {
                        getAccountOperation().requestFreeBook(description);
                    }
                }

            }
            finish();
        }
    }

    private void attemptLogin() {
        // The && short-circuits, so the password is validated only after the username passes.
        // Nothing is sent and no dialog appears unless both pass.
        if (isUserValid() && isPasswordValid()) {
            // The dialog stays up until an error callback or onUrlResult hides it, or until
            // onRequestComplete leads to finish.
            showProgressDialog(-1);
            getAccountOperation().login(getUserField().getText().toString(),
                    getPasswordField().getText().toString());
        }
    }

    private void openForgotPassword() {
        Intent i = new Intent();
        i.setClass(this, ForgotPasswordActivity.class);
        startActivity(i);
    }

    private void openCreateAccount() {
        Intent i = new Intent();
        i.setClass(this, CreateAccountActitivty.class);
        startActivity(i);
    }

    @Override
    protected void onNetworkReady() {
        super.onNetworkReady();
        AccountOperation ao = getAccountOperation();

        // Nothing happens while a session request is still pending or when the intent marked the
        // login invalid. This avoids starting a second request on top of one already running.
        if (!AccountService.getInstance().getSession().isPending() && invalidLogin == false) {
            if (AccountService.getInstance().getCurrentUser() != null) {
                showProgressDialog(-1);
                proceedAfterLogin();
            } else {
                // With no current user, auto-login is tried. Its outcome arrives through the same
                // callbacks as a manual login.
                ao.autoLogin();
            }
        }
    }

    @Override
    protected boolean isMainLaunch() {
        return this.isLaunchedFromMain;
    }

    @Override
    protected void clearPending() {
        // intentionally empty
    }

    @Override
    public void onRequestComplete() {
        super.onRequestComplete();
        proceedAfterLogin();
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are handled here only for a main launch. Code 1 starts the returned intent
        // and then also reaches the base handler, while code 2 goes to handleResultIntent and
        // returns without the base handler. Null data is ignored in both cases.
        if (this.isLaunchedFromMain) {
            switch (requestCode) {
                case 1:
                    if (null != data) {
                        startActivity(data);
                    }
                    break;
                case 2:
                    if (null != data) {
                        handleResultIntent(data);
                    }
                    return;
                default:
                    break;
            }
        }
        super.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onError(final Exception e) {
        super.onError(e);

        // The dialog and error display are posted to the UI thread, because views may only be
        // touched there. Unknown-host failures show a fixed connection message, and any other
        // exception shows its own message.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                hideProgressDialog();
                if (e instanceof UnknownHostException) {
                    showError(getString(R.string.connection_error));
                } else {
                    showError(e.getMessage());
                }
            }
        });

    }

    @Override
    public void onUrlResult(URL url) {
        super.onUrlResult(url);

        hideProgressDialog();
        handleUrl(url);
    }

    @Override
    public void onRequestError(RequestError e) {
        // Error code 1 is kept from the base handler, but it still hides the dialog and shows the
        // message like every other code.
        if (e.getError() != 1) {
            super.onRequestError(e);
        }
        hideProgressDialog();
        showError(e.getMessage());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login;
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.btn_forgot_pass:
                openForgotPassword();
                break;
            case R.id.btn_register:
                openCreateAccount();
                break;
            default:
                super.handleClick(v);
        }
    }

    @Override
    public void onServerError(int statusCode, String statusReason) {
        super.onServerError(statusCode, statusReason);
        hideProgressDialog();
        // Example: status 503 with the reason "Service Unavailable" gives the dialog argument "503
        // - Service Unavailable".
        showErrorDialog(R.string.server_error, new Object[]{String.format("%d - %s",
                Integer.valueOf(statusCode), statusReason)});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final String initAction = getIntent().getAction();
        // Set before super.onCreate so isMainLaunch() returns the right value if it is asked during
        // base setup.
        this.isLaunchedFromMain = Intent.ACTION_MAIN.equals(initAction);
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // A second instance created while another is live finishes at once. It skips all listener
        // and field setup and leaves ownsActiveFlag false.
        if (isActive) {
            finish();
        } else {
            isActive = true;
            ownsActiveFlag = true;
            getSupportActionBar().setTitle(R.string.lbl_action_bar_title);
            invalidLogin = getIntent().getBooleanExtra(INVALID_LOGIN_EXTRA,
                    false);

            final EditText userField = (EditText) findViewById(R.id.login_user);
            // With no input type, the soft keyboard does not open when the screen appears. The
            // first touch switches the field to email-address text and forwards the event by hand,
            // then returns true so the touch is consumed only once.
            userField.setInputType(InputType.TYPE_NULL);
            userField.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    userField.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    userField.onTouchEvent(event);
                    return true;
                }
            });

            getUserField().setOnEditorActionListener(this);
            getPasswordField().setOnEditorActionListener(this);
            getLoginButton().setOnClickListener(this);
            getForgotPasswordButton().setOnClickListener(this);
            getRegisterButton().setOnClickListener(this);
            initControls();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners set in onCreate are cleared and the instance that set the flag resets it, so a
        // later launch can set up again.
        getRegisterButton().setOnClickListener(null);
        getForgotPasswordButton().setOnClickListener(null);
        getLoginButton().setOnClickListener(null);
        getPasswordField().setOnEditorActionListener(null);
        getUserField().setOnEditorActionListener(null);
        if (ownsActiveFlag) {
            isActive = false;
        }
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An editor action on the password field submits the form, and on the user field it does
        // nothing. Returning false leaves the system's default handling for the action in place.
        switch (v.getId()) {
            case R.id.login_pass:
                attemptLogin();
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
