/*
 * Lets the user link the device to an Adobe ID or clear that link. When BookRepository holds an
 * account id, the screen shows that id as read-only text and relabels the buttons as clear-account
 * and done; otherwise it shows id and password fields and a register link. Activation and
 * deactivation run as BookManager jobs, and their inner callback classes update BookRepository and
 * then either finish the activity or refresh the form. Errors from the callbacks go through
 * notifyMessage, which shows them at once or keeps them in pendingMessage until onResume. The
 * account-dependent layout is first applied when onNetworkReady fires.
 */
package com.fenlerel.ubreader.ui.viewer.adobe.account;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.fenlerel.msrmsdk.MSRMSDKException;
import com.fenlerel.msrmsdk.jobs.ActivityJobCallback;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.BookManager;
import com.fenlerel.ubreader.launcher.activity.UBReaderActivity;
import com.fenlerel.ubreader.launcher.network.AdobeBookRegistrar;
import com.fenlerel.ubreader.launcher.network.AccountOperation;
import com.fenlerel.ubreader.launcher.service.BookRepository;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;

public class AdobeAccountActivity extends UBReaderActivity implements View.OnClickListener { 
    /**
     * Boolean extra; when true, finishWithResult sets a result code for the caller before
     * finishing.
     */
    public static final String ADOBE_ID_NOTIFICATION_KEY = "adobeid.notification";
    /**
     * Serializable IBookInfo extra that is passed to AdobeBookRegistrar after a successful
     * activation; it stays null when the extra is absent.
     */
    public static final String BOOK_NOTIFICATION_KEY = "book.notification";
    public static final String ORIGINAL_INTENT_KEY = "originalIntent";

    /**
     * Job currently running. A back press aborts it, and DeactivateCallback clears it on success.
     */
    private Job activeJob;
    private boolean fromNotification;
    /**
     * Account id read from BookRepository in updateViewState. When it is non-null the screen is in
     * signed-in mode, which changes what handleClick and the options menu do.
     */
    private String accountName;
    private IBookInfo book;
    /**
     * Error text kept while the activity cannot show it. onResume shows and clears it, and onPause
     * drops any text stored before the pause.
     */
    private String pendingMessage;
    private BookManager adobeManager;

    /**
     * A result code is set only when the activity was started from a notification: true gives
     * RESULT_OK and false gives RESULT_CANCELED. Otherwise the activity finishes without setting a
     * result here.
     */
    private void finishWithResult(boolean result) {
        if (this.fromNotification) {
            setResult(result ? RESULT_OK : RESULT_CANCELED, new Intent());
        }
        finish();
    }

    /**
     * An empty id starts no job, but an empty password is passed on as is. The job is kept in
     * activeJob so that a back press can abort it.
     */
    private void activateAccount() {
        String accountId = getAdobeIdInput().getText().toString();
        String pass = getPasswordInput().getText().toString();
        if (accountId.length() != 0) {
            showProgressDialog(-1);
            // If getAccountOperation() returns null, the callback still finishes the activity on
            // success but skips storing the id.
            this.activeJob = this.adobeManager.activateDevice(accountId, pass, new ActivateCallback(accountId, getAccountOperation()));
        }
    }

    private void showResetConfirmDialog() {
        // One listener instance is used for both the yes button and the no button.
        ResetAccountDialogListener listenerDeactivate = new ResetAccountDialogListener(this);
        new AlertDialog.Builder(this)
        .setTitle(R.string.title_question)
        .setMessage(R.string.sure_reset_adobe_data)
        .setPositiveButton(R.string.yes, listenerDeactivate)
        .setNegativeButton(R.string.no, listenerDeactivate)
        .show();
    }

    /**
     * Returns true only when the activation file under the app's files directory exists and is
     * non-empty, so an empty file counts as absent. The result decides whether the reset menu item
     * is offered.
     */
    private boolean hasActivationFile() {
        java.io.File file = new java.io.File((MSReaderApp.getAppContext().getFilesDir()) + java.io.File.separator + ".adobe-digital-editions/activation.xml");
        
        if(file.exists()){
        	if(file.length() > 0){
        		return true;
        	}
        }
        
        return false;
    }

    final void deactivateDevice() {
        // Starts deactivation without showing a progress dialog; the job is kept in activeJob so a
        // back press can abort it.
        this.activeJob = this.adobeManager.deactivateDevice(new DeactivateCallback(getAccountOperation()));
    }

    private synchronized void setPendingMessage(String message) {
        this.pendingMessage = message;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adobe_account;
    }

    final EditText getAdobeIdInput() {
        return (EditText) findViewById(R.id.adobe_id);
    }

    /**
     * Shows the message now when the activity is active and not finishing; otherwise it stores the
     * message for onResume. A later stored message replaces an earlier one.
     */
    private void notifyMessage(String message) {
        if (isActive() && !isFinishing()) {
            showError(message);
        } else {
            setPendingMessage(message);
        }
    }

    private TextView getAdobeIdText() {
        return (TextView) findViewById(R.id.adobe_id_text);
    }

    private EditText getPasswordInput() {
        return (EditText) findViewById(R.id.adobe_account_pass);
    }

    private TextView getForgotPassButton() {
        return (TextView) findViewById(R.id.btn_forgot_pass);
    }

    private TextView getRegisterButton() {
        return (TextView) findViewById(R.id.btn_register);
    }

    private TextView getSetAccountButton() {
        return (TextView) findViewById(R.id.btn_setAccount);
    }

    private void updateViewState() {
        // Does nothing while getAccountOperation() is null or the activity is finishing. With a
        // stored account id it shows the id as text and hides the inputs; without one it restores
        // the full input form.
        if (getAccountOperation() != null && !isFinishing()) {
            this.accountName = BookRepository.getInstance().getAdobeAccountId();
            if (this.accountName != null) {
                getAdobeIdText().setVisibility(View.VISIBLE);
                getAdobeIdText().setText(this.accountName);
                getAdobeIdInput().setVisibility(View.GONE);
                getPasswordInput().setVisibility(View.GONE);
                getRegisterButton().setVisibility(View.GONE);
                getForgotPassButton().setText(R.string.btn_clear_adobe_account);
                getSetAccountButton().setText(R.string.btn_adobe_account_done);
                return;
            }
            getAdobeIdText().setVisibility(View.GONE);
            getAdobeIdInput().setVisibility(View.VISIBLE);
            getAdobeIdInput().setEnabled(true);
            getPasswordInput().setVisibility(View.VISIBLE);
            getRegisterButton().setVisibility(View.VISIBLE);
            getForgotPassButton().setText(R.string.forgot_password);
            getSetAccountButton().setText(R.string.lbl_save);
            // TYPE_NULL keeps the soft keyboard from editing the id field, and touches go to
            // AdobeIdTouchListener instead.
            getAdobeIdInput().setInputType(InputType.TYPE_NULL);
            getAdobeIdInput().setOnTouchListener(new AdobeIdTouchListener(this));
        }
    }

    @Override
    protected void onNetworkReady() {
        super.onNetworkReady();
        // This is where the form first gets its account-dependent state, once the network is
        // ready.
        updateViewState();
    }

    @Override
    public void onBackPressed() {
        // Aborts a running job and drops the reference before the activity leaves with
        // RESULT_CANCELED.
        if (this.activeJob != null) {
            this.activeJob.abort();
            this.activeJob = null;
        }
        new Intent().putExtra("from", "AdobeAccountActivity");
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dagger Android injection has to run before super.onCreate.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        ActionBar ab = getSupportActionBar();
        ab.setTitle(R.string.adobeid);
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        
        getSetAccountButton().setOnClickListener(this);
        getForgotPassButton().setOnClickListener(this);
        getRegisterButton().setOnClickListener(this);
        
        Bundle extras = getIntent().getExtras();
        // Without extras, fromNotification stays false and book stays null.
        if (extras != null) {
            this.fromNotification = extras.getBoolean(ADOBE_ID_NOTIFICATION_KEY);
            this.book = (IBookInfo) extras.getSerializable(BOOK_NOTIFICATION_KEY);
        }
        // If BookManager cannot be obtained, the error is shown and the activity finishes; the
        // return keeps initControls and the layout tweak from running.
        try {
            this.adobeManager = BookManager.getInstance();
        } catch (Exception e) {
            showError(e.getMessage());
            finishWithResult(false);
            return;
        }
        initControls();
        
        if (MSReaderApp.isTablet() || MSReaderApp.isLargeScreen()) {
            // Center the content panel
            LinearLayout contentPanel = (LinearLayout) findViewById(R.id.content_panel);
            FrameLayout.LayoutParams contentPanelParams = ((FrameLayout.LayoutParams) contentPanel.getLayoutParams());
            contentPanelParams.gravity = Gravity.CENTER;
            contentPanel.setLayoutParams(contentPanelParams);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The reset item is added only when no account id is known and a non-empty activation file
        // exists.
        if (this.accountName != null || !hasActivationFile()) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.adobe_account_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Click listeners are detached and the manager reference is dropped before super.onDestroy
        // runs.
        getSetAccountButton().setOnClickListener(null);
        getForgotPassButton().setOnClickListener(null);
        getRegisterButton().setOnClickListener(null);
        this.adobeManager = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Reset asks for confirmation first. Home finishes without setting a result, and any other
        // item goes to the superclass.
        if (itemId == R.id.reset) {
            showResetConfirmDialog();
            return true;
        } else if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            finish();
            return true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Discards any message stored before the pause; messages that arrive while paused are
        // still kept for onResume.
        setPendingMessage(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.pendingMessage != null) {
            showError(this.pendingMessage);
            this.pendingMessage = null;
        }
    }

    @Override
    protected void handleClick(View btn) {
        // Each button acts by mode. With an account, setAccount closes with a false result and
        // forgot-pass asks to reset. Without one, setAccount starts activation and forgot-pass
        // opens the membership URL in a browser, just like register.
        if (btn.getId() == R.id.btn_setAccount) {
            if (this.accountName == null) {
                activateAccount();
            } else {
                finishWithResult(false);
            }
        } else if (btn.getId() == R.id.btn_forgot_pass) {
            if (this.accountName == null) {
                String membershipUrl = getResources().getString(R.string.adobe_membership_url);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(membershipUrl)));
                return;
            }
            showResetConfirmDialog();
        } else if (btn.getId() == R.id.btn_register) {
            String membershipUrl = getResources().getString(R.string.adobe_membership_url);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(membershipUrl)));
        }
    }

    /**
     * Callbacks for activateDevice. The typed id is kept here so it is stored only after the job
     * completes.
     */
    class ActivateCallback extends ActivityJobCallback {
    	
        private final String accountId;
        private final AccountOperation listener;

        public ActivateCallback(String accountId, AccountOperation listener) {
            super(AdobeAccountActivity.this);
            this.accountId = accountId;
            this.listener = listener;
        }

        @Override
        public void onJobCancelled(Job job) {
        	AdobeAccountActivity.this.hideProgressDialog();
        }

        @Override
        public void onJobFailed(Job job, Exception e) {
            String errorMessage = null;
            Integer errorMessageId = null;
            AdobeAccountActivity.this.hideProgressDialog();
            // Detail codes 11, 6 and 13 are checked first, and general error code 7 only when none
            // of them matched. For example, detail 6 with error code 7 yields
            // adobe_check_time_error. Any other exception or code falls back to
            // adobe_unknown_error, filled with the exception message.
            if (e instanceof MSRMSDKException) {
                MSRMSDKException msrmsdkException = (MSRMSDKException) e;
                int detailErrorCode = msrmsdkException.getDetailErrorCode();
                if (detailErrorCode == 11) {
                    errorMessageId = R.string.connection_error;
                } else if (detailErrorCode == 6) {
                    errorMessageId = R.string.adobe_check_time_error;
                } else if (detailErrorCode == 13) {
                    errorMessageId = R.string.adobe_too_many_activations;
                } else if (msrmsdkException.getErrorCode() == 7) {
                    errorMessageId = R.string.adobeid_authorisation_failed;
                }
            }
            Resources resources = AdobeAccountActivity.this.getResources();
            if (errorMessageId != null) {
                errorMessage = resources.getString(errorMessageId);
            } else {
                errorMessage = String.format(resources.getString(R.string.adobe_unknown_error), e.getMessage());
            }
            AdobeAccountActivity.this.notifyMessage(errorMessage);
        }

        @Override
        public void onJobCompleted(Job job) {
            // With no listener, the id is not stored and auto-login and book registration are
            // skipped, but the activity still finishes with a true result.
            if (this.listener != null) {
                BookRepository.getInstance().setAdobeAccountId(this.accountId);
                this.listener.autoLogin();
                // book is null here unless it came in through the intent extras.
                AdobeBookRegistrar.registerBook(AdobeAccountActivity.this.book);
            }
            AdobeAccountActivity.this.finishWithResult(true);
        }
    }

    /**
     * Callbacks for deactivateDevice. Cancellation does nothing, and a failure reports the raw
     * exception message.
     */
    class DeactivateCallback extends ActivityJobCallback {
    	
        private final AccountOperation listener;

        public DeactivateCallback(AccountOperation listener) {
            super(AdobeAccountActivity.this);
            this.listener = listener;
        }

        @Override
        public void onJobCancelled(Job job) {
        }

        @Override
        public void onJobFailed(Job job, Exception e) {
            AdobeAccountActivity.this.notifyMessage(e.getMessage());
        }

        @Override
        public void onJobCompleted(Job job) {
            activeJob = null;
            if (listener != null) {
                // Clearing the stored id makes updateViewState show the input form again. The
                // fields are emptied first so the old id and password do not reappear, and the
                // view work is skipped when the activity cannot show it.
                BookRepository.getInstance().setAdobeAccountId(null);
                if (AdobeAccountActivity.this.isActive() && !AdobeAccountActivity.this.isFinishing()) {
                    AdobeAccountActivity.this.getAdobeIdInput().setText("");
                    AdobeAccountActivity.this.getPasswordInput().setText("");
                    AdobeAccountActivity.this.updateViewState();
                }
            }
        }
    }
}
