/*
 * Shows the signed-in user's account screen with four actions: edit payment info, change password,
 * clear local data and log out. onCreate registers this activity as the click listener of each
 * button, and onDestroy removes those listeners again. handleClick routes each click by view id to
 * another activity, to a confirmation dialog, or to the payment controller's logout, and then
 * passes every click on to the base class. onNetworkReady fills in the user name and sets
 * RESULT_OK when the payment controller reports changes; clearLocalData also sets RESULT_OK, so
 * the caller can tell that local state changed.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.R;
import com.fenlerel.ubreader.launcher.network.PaymentController;
import com.fenlerel.ubreader.launcher.service.AccountService;
import com.fenlerel.ubreader.launcher.utils.ActivityHelper;

import dagger.android.AndroidInjection;

public class AccountActivity extends UBReaderActivity {

    /**
     * Asks for confirmation before wiping local data. One listener serves both buttons, and only
     * the positive button calls clearLocalData, so answering no leaves the data untouched.
     */
    private void showClearDataDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    clearLocalData();
                    break;

                default:
                    break;
                }
            }
        };

        new AlertDialog.Builder(AccountActivity.this)
                .setTitle(R.string.title_question)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(R.string.sure_clear_local_data)
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.no, listener).show();
    }

    private TextView getClearDataButton() {
        return (TextView) findViewById(R.id.btn_clear_data);
    }

    private TextView getLogOutButton() {
        return (TextView) findViewById(R.id.btn_log_out);
    }

    private TextView getChangePasswordButton() {
        return (TextView) findViewById(R.id.btn_change_password);
    }

    private TextView getEditPaymentButton() {
        return (TextView) findViewById(R.id.btn_edit_payment_info);
    }

    private TextView getUserNameView() {
        return (TextView) findViewById(R.id.user);
    }

    private void clearLocalData() {
        // The result is set before clearing so that the launching activity learns local data
        // changed once this activity finishes.
        setResult(RESULT_OK);
        
        getPaymentController().clearLocalData();
    }

    @Override
    public void reloadContent() {
        refreshContent();
    }

    @Override
    public void navigateToLogin() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onNetworkReady() {
        super.onNetworkReady();

        PaymentController rManager = getPaymentController();
        String userName = AccountService.getInstance().getCurrentUser();
        // With no current user, the name view keeps its layout text and the result is left
        // unchanged.
        if (null != userName) {
            if (rManager.hasChanges()) {
                setResult(RESULT_OK);
            }
            getUserNameView().setText(userName);
        }
    }

    @Override
    public void onSessionLost() {
        // Session loss is delegated to the inherited performLogout, not to the payment
        // controller's logOut used by the log-out button.
        performLogout();
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
        case R.id.btn_edit_payment_info: {
            Intent intent = new Intent();
            // Both boolean extras are read by PaymentActivity under these exact keys, so renaming
            // a key here would silently change that screen's mode.
            intent.putExtra(
                    "com.fenlerel.ubreader.intent.extra.edit_existing_payment_info",
                    true);
            intent.putExtra("com.fenlerel.ubreader.intent.extra.edit.info", true);
            intent.setClass(AccountActivity.this, PaymentActivity.class);
            startActivity(intent);
        }

        break;

        case R.id.btn_change_password: {
            Intent intent = new Intent();
            intent.setClass(this, ChangePasswordActivity.class);
            startActivity(intent);
        }
        break;

        case R.id.btn_clear_data:
            showClearDataDialog();
            break;

        case R.id.btn_log_out:
            getPaymentController().logOut();
            // If openLoginScreen reports false, this activity finishes itself; otherwise it stays
            // and the login flow takes over.
            if (!ActivityHelper.openLoginScreen(this)) {
                finish();
            }
            break;
        }

        // This runs after the switch for every view, including the ids handled above, so the base
        // class also sees each click.
        super.handleClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate so that injected members are ready while the
        // base class builds the screen.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        setupActionBar(actionBar, getResources());

        actionBar.setTitle(R.string.label_user_account);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        getClearDataButton().setOnClickListener(this);
        getLogOutButton().setOnClickListener(this);
        getChangePasswordButton().setOnClickListener(this);
        getEditPaymentButton().setOnClickListener(this);

        initControls();
        
        // Center the content panel on larger screens
        if (MSReaderApp.isLargeScreen() || MSReaderApp.isTablet()) {
            // The cast assumes content_panel sits inside a FrameLayout; setting gravity to CENTER
            // centers the panel within it.
            LinearLayout panel = (LinearLayout) findViewById(R.id.content_panel);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) panel.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            panel.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listeners set in onCreate so the buttons no longer hold a reference to this
        // activity.
        getEditPaymentButton().setOnClickListener(null);
        getLogOutButton().setOnClickListener(null);
        getClearDataButton().setOnClickListener(null);
        getChangePasswordButton().setOnClickListener(null);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        
        switch (item.getItemId()) {
        // The up arrow enabled in onCreate just finishes the activity and returns to whatever
        // launched it.
        case android.R.id.home:
            finish();
            result = true;
            break;
            
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        
        return result;
    }
}
