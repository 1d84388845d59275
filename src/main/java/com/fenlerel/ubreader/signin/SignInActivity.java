/*
 * Runs the sign-in screen: email sign-in, sign-up and password reset, plus Facebook and Google
 * sign-in, all through an injected view model. Button handlers trim and validate the input, then
 * call the view model. Social logins turn the provider's token into a SignInUserModel and hand it
 * to setSignInModel. The getSignInResult stream is handled in onExecutionStatusChanged. On SUCCESS
 * it loads the user's books, then finishes with RESULT_OK. The progressDialog and alertDialog
 * fields double as "is showing" flags, which onSaveInstanceState stores and onCreate uses to
 * rebuild the dialogs after recreation.
 */
package com.fenlerel.ubreader.signin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LiveData;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.zenrebex.reader.domain.signin.models.SignInUserModel;
import com.fenlerel.ubreader.signin.domain.models.UserLoginType;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.fenlerel.ubreader.databinding.ActivitySignInBinding;
import com.fenlerel.ubreader.launcher.utils.NetworkUtils;
import com.fenlerel.ubreader.ui.BaseActivity;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;
import com.fenlerel.ubreader.ui.util.TextInputErrorHelper;
import com.fenlerel.ubreader.util.InputValidator;
import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;
import app.book.request.StringPair;
import app.signin.viewmodel.SignInViewModel;

/**
 * Implements HasAndroidInjector so that Dagger-injected children of this activity are served by
 * the injected androidInjector.
 */
public class SignInActivity extends BaseActivity implements HasAndroidInjector {
    /**
     * Intent boolean extra; when true, onCreate sets the view model's keepSignedIn to TRUE.
     */
    public static final String HIDE_TITLE_KEY = "KEY_HIDE_TITLE";
    /**
     * Matches the Google sign-in result in onActivityResult once the Facebook callback manager has
     * declined it.
     */
    private static final int GOOGLE_SIGN_IN_REQUEST_CODE = 1;
    private static final String PROGRESS_DIALOG_SHOWN_KEY = "KEY_IS_PROGRESS_DIALOG_SHOWN";
    private static final String LAST_UC_EXECUTION_STATUS_KEY = "KEY_LAST_UC_EXECUTION_STATUS";
    private static final String INTERNAL_ERROR_DIALOG_SHOWN_KEY = "KEY_IS_INTERNAL_ERROR_DIALOG_SHOWN";

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    @Inject
    @Named("ActivityViewModelFactory")
    ViewModelProvider.Factory viewModelFactory;

    /**
     * A non-null value means a progress dialog exists; showProgressDialog creates one only when
     * this is null, and dismissProgressDialog nulls it only if it is showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds only dialogs built by showErrorDialog; the result dialog in onSignInResultChanged is
     * never stored here. Its non-null state is saved, and on restore onCreate rebuilds it with the
     * internal_error message.
     */
    private AlertDialog alertDialog;

    private ActivitySignInBinding binding;
    private SignInViewModel viewModel;
    private CallbackManager facebookCallbackManager;

    private InputValidator.EmailValidator emailRule;
    private InputValidator.MinLengthValidator passwordRule;

    private GoogleSignInClient googleSignInClient;
    /**
     * Last status handled by onExecutionStatusChanged, restored from saved state, so a status the
     * activity already acted on is not handled twice.
     */
    private UCExecutionStatus lastExecutionStatus;
    /**
     * LiveData returned by requestPasswordReset, kept so onSignInResultChanged can detach from it
     * once a final result arrives; each reset click replaces it.
     */
    private LiveData<UCResultWrapper<String>> pendingSignInResult;

    /**
     * One shared observer instance, so each password-reset stream is observed through the same
     * object.
     */
    private final Observer<UCResultWrapper<String>> resultObserver = result -> onSignInResultChanged(result);

    private String getPreferredLanguage() {
        return LanguageHelper.getSupportedLanguageCode(this);
    }

    /**
     * Passes the signed-in user's data to loadUserBooks and observes that load with this activity
     * as owner; onUserLoadResult then finishes the screen.
     */
    private void observeUserModel(UCResultWrapper<UserModel> userModelUCResultWrapper) {
        viewModel.loadUserBooks(userModelUCResultWrapper.data).observe(this, result -> onUserLoadResult(result));
    }

    /**
     * Only the Facebook access token is passed as a credential; the other credential fields stay
     * null and the last flag is false.
     */
    private void handleFacebookSignInResult(LoginResult loginResult) {
        Timber.e("handleFacebookSignInResult: %s", loginResult);

        SignInUserModel model = new SignInUserModel(
                loginResult.getAccessToken().getToken(),
                null,
                null,
                UserLoginType.FACEBOOK,
                getPreferredLanguage(),
                false,
                null
        );
        submitSignInModel(model);
    }

    /**
     * On success the Google ID token is submitted and the progress dialog stays up for the view
     * model's result. On failure a toast appears only for NETWORK_ERROR, but the progress dialog
     * from startGoogleSignIn is dismissed in every failure case.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        Timber.e("handleGoogleSignInResult: %s", result.isSuccess());
        Timber.e("handleGoogleSignInResult: %s", result);

        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            SignInUserModel model = new SignInUserModel(
                    account.getIdToken(),
                    null,
                    null,
                    UserLoginType.GOOGLE,
                    getPreferredLanguage(),
                    false,
                    null);
            submitSignInModel(model);
        } else {
            if (result.getStatus().getStatusCode() == CommonStatusCodes.NETWORK_ERROR)
                Toast.makeText(this, R.string.no_intenet_connection, Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
        }
    }

    /**
     * Checks only permissions granted in this login, against the "email" permission that
     * startFacebookSignIn requests.
     */
    private boolean hasEmailPermission(LoginResult loginResult) {
        return loginResult.getRecentlyGrantedPermissions().contains("email");
    }

    private void dismissAlertDialog() {
        // The field is read into a local, and it is cleared only when the dialog was showing; a
        // created but hidden dialog stays referenced.
        Dialog dialog = alertDialog;
        if (dialog != null && dialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    private void dismissProgressDialog() {
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Built once in onCreate; the password rule is created with a minimum length of 6 and both
     * messages come from string resources.
     */
    private void initValidationRules() {
        this.emailRule = new InputValidator.EmailValidator(getString(R.string.invalid_email));
        this.passwordRule = new InputValidator.MinLengthValidator(getString(R.string.error_password_length), 6);
    }

    /**
     * ERROR falls through to SUCCESS, so the screen closes with RESULT_OK whether or not the books
     * loaded; LOADING and other statuses do nothing.
     */
    private void onUserLoadResult(UCResultWrapper<?> ucResultWrapper) {
        switch (ucResultWrapper.status) {
            case ERROR:
                // finish regardless of whether loading succeeded
            case SUCCESS:
                dismissProgressAndFinish();
                break;
        }
    }

    /**
     * LOADING keeps observing and only ensures the progress dialog is up. Any other status counts
     * as final: observers are removed, progress is dismissed and a one-button dialog shows either
     * the exception message (ERROR) or the returned data string.
     */
    private void onSignInResultChanged(UCResultWrapper<String> result) {
        if (result.status == UCExecutionStatus.LOADING) {
            showProgressDialog();
            return;
        }

        // Removes every observer this activity registered on that stream, so later emissions
        // cannot reopen the result dialog.
        pendingSignInResult.removeObservers(this);
        dismissProgressDialog();

        String alertDialogText = (result.status == UCExecutionStatus.ERROR ? result.exception.getMessage() : result.data);
        // Not stored in alertDialog, so onDestroy does not dismiss it and onSaveInstanceState does
        // not record it.
        new AlertDialog.Builder(this).setCancelable(false).setMessage(alertDialogText).setPositiveButton(R.string.ok, null).show();
    }

    private void onExecutionStatusChanged(UCResultWrapper<UserModel> ucResultWrapper) {
        // Skips a status equal to the last one handled. For example, after rotation the
        // activity-scoped view model redelivers SUCCESS; lastExecutionStatus was restored as
        // SUCCESS, so loadUserBooks is not started a second time. A null lastExecutionStatus lets
        // the first delivery through.
        if (lastExecutionStatus != null && lastExecutionStatus == ucResultWrapper.status) return;

        switch (ucResultWrapper.status) {
            case ERROR:
                dismissProgressDialog();
                Toast.makeText(this, ucResultWrapper.exception.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case SUCCESS:
                observeUserModel(ucResultWrapper);
                break;
            case LOADING:
                showProgressDialog();
                break;
        }

        // Recorded after the switch, so the guard above compares against the status that was
        // actually acted on.
        lastExecutionStatus = ucResultWrapper.status;
    }

    /**
     * The tab index is ignored; any tab change clears the errors on all five email and password
     * fields.
     */
    private void clearInputErrors(Integer integer) {
        binding.signInEmailContainer.etUserEmail.setError(null);
        binding.signUpEmailContainer.etUserEmail.setError(null);
        binding.signForgotPasswordContainer.etUserEmail.setError(null);

        binding.signInEmailContainer.etUserPassword.setError(null);
        binding.signUpEmailContainer.etUserPassword.setError(null);
    }

    /**
     * Clearing the field makes onSaveInstanceState stop reporting an error dialog once the user
     * taps OK.
     */
    private void onErrorDialogDismissed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.alertDialog = null;
    }

    private void observeExecutionStatus() {
        viewModel.getSignInResult().observe(this, resultWrapper -> onExecutionStatusChanged(resultWrapper));
    }

    private void dismissProgressAndFinish() {
        dismissProgressDialog();
        finishWithResultOk();
    }

    private void showEmailError(InputValidator.Validator validator) {
        // Targets only the forgot-password email field; the second argument is passed as false to
        // the helper.
        TextInputErrorHelper.showEditTextError(binding.signForgotPasswordContainer.etUserEmail, false, validator);
    }

    private void showSignInErrors(InputValidator.Validator emailError, InputValidator.Validator passwordError) {
        TextInputErrorHelper.showEditTextError(binding.signInEmailContainer.etUserEmail, false, emailError);
        TextInputErrorHelper.showEditTextError(binding.signInEmailContainer.etUserPassword, false, passwordError);
    }

    private void showSignUpErrors(InputValidator.Validator emailError, InputValidator.Validator passwordError) {
        TextInputErrorHelper.showEditTextError(binding.signUpEmailContainer.etUserEmail, false, emailError);
        TextInputErrorHelper.showEditTextError(binding.signUpEmailContainer.etUserPassword, false, passwordError);
    }

    /**
     * Stores the dialog in alertDialog so its presence survives recreation and onDestroy can
     * dismiss it; tapping OK goes through onErrorDialogDismissed.
     */
    private void showErrorDialog(@StringRes int titleResId, @StringRes int messageResId) {
        alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setPositiveButton(R.string.ok, (dialog, which) -> onErrorDialogDismissed(dialog, which))
                .create();

        alertDialog.show();
    }

    private void showProgressDialog() {
        // The null check keeps repeated LOADING events or restore paths from stacking several
        // progress dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.show();
        }
    }

    private void submitSignInModel(SignInUserModel model) {
        // Only passes the model to the view model; no result handling happens here.
        viewModel.setSignInModel(model);
    }

    private void startFacebookSignIn() {
        // The dialog is shown before the login starts and is dismissed in the Facebook callback on
        // error, cancel or missing email permission.
        showProgressDialog();
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("email"));
    }

    private void startGoogleSignIn() {
        showProgressDialog();

        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The result returns through onActivityResult under GOOGLE_SIGN_IN_REQUEST_CODE.
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE);
    }

    void finishWithResultOk() {
        setResult(RESULT_OK);
        finish();
    }

    SignInViewModel getViewModel() {
        return viewModel;
    }

    public void closeBtnClicked(View v) {
        finishCancelled();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The Facebook callback manager gets the first chance at every result; when it consumes
        // one, the Google branch is skipped. Unmatched request codes are ignored.
        if (facebookCallbackManager.onActivityResult(requestCode, resultCode, data)) return;
        switch (requestCode) {
            case GOOGLE_SIGN_IN_REQUEST_CODE:
                // Converts the returned intent into a GoogleSignInResult, which is then handled
                // whether or not the user completed sign-in.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleGoogleSignInResult(result);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With a tab value set, tabs 1, 2 and 3 each step back one tab and any other value leaves
        // with RESULT_CANCELED. With no tab LiveData or value, the default back behaviour runs
        // without setting a result.
        if (viewModel.selectedTab != null && viewModel.selectedTab.getValue() != null) {
            // step back to the previous layout, leave the screen from the first one
            switch (viewModel.selectedTab.getValue()) {
                case 1:
                    viewModel.selectedTab.setValue(0);
                    break;
                case 2:
                    viewModel.selectedTab.setValue(1);
                    break;
                case 3:
                    viewModel.selectedTab.setValue(2);
                    break;
                default:
                    setResult(RESULT_CANCELED);
                    super.onBackPressed();
                    break;
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so injected fields, such as the view model factory,
        // are set before any restored state is created.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_in);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The view model is scoped to this activity and survives configuration changes, which is
        // why its LiveData redelivers old results after rotation.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SignInViewModel.class);

        facebookCallbackManager = CallbackManager.Factory.create();
        // Every non-success path dismisses the progress dialog. Success goes on only if email
        // permission was granted; otherwise an error dialog explains that an email is required.
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onError(FacebookException error) {
                SignInActivity.this.dismissProgressDialog();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                if (SignInActivity.this.hasEmailPermission(loginResult))
                    SignInActivity.this.handleFacebookSignInResult(loginResult);
                else {
                    SignInActivity.this.dismissProgressDialog();
                    SignInActivity.this.showErrorDialog(R.string.error_dialog_title, R.string.email_required_facebook_error_message);
                }
            }

            @Override
            public void onCancel() {
                SignInActivity.this.dismissProgressDialog();
            }
        });

        // The same server client id is used to request both an ID token and a server auth code,
        // along with the email; handleGoogleSignInResult reads only the ID token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestServerAuthCode(getString(R.string.server_client_id))
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);

        binding.setLifecycleOwner(this);

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // The bottom system-bar inset becomes the root's bottom padding while the other
                // paddings are kept; returning CONSUMED stops the insets from reaching child
                // views.
                Insets initialPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPaddingRelative(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), initialPadding.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        });

        // Lets links in the legal notice text respond to taps.
        binding.signInLegalNotice.setMovementMethod(LinkMovementMethod.getInstance());
        binding.setViewModel(viewModel);

        // The close button stays visible only in the BookSignInActivity subclass.
        if (!(this instanceof BookSignInActivity))
            binding.signInCloseButton.setVisibility(View.GONE);

        if (savedInstanceState != null) {
            lastExecutionStatus = (UCExecutionStatus) savedInstanceState.get(LAST_UC_EXECUTION_STATUS_KEY);
            boolean isProgressDialogShown = savedInstanceState.getBoolean(PROGRESS_DIALOG_SHOWN_KEY, false);
            boolean isInternalErrorDialogShown = savedInstanceState.getBoolean(INTERNAL_ERROR_DIALOG_SHOWN_KEY, false);
            // When both flags were saved, the progress dialog wins and the error dialog is not
            // rebuilt.
            if (isProgressDialogShown) {
                showProgressDialog();
            } else if (isInternalErrorDialogShown) {
                showErrorDialog(R.string.error_dialog_title, R.string.internal_error);
            }
        }

        if (getIntent().getBooleanExtra(HIDE_TITLE_KEY, false))
            viewModel.keepSignedIn.setValue(Boolean.TRUE);

        // Observation starts after lastExecutionStatus is restored, so the value LiveData
        // redelivers is compared against the restored status.
        observeExecutionStatus();
        initValidationRules();

        // LiveData delivers the current tab value as soon as the activity starts, so input errors
        // are also cleared once at startup.
        viewModel.selectedTab.observe(this, integer -> clearInputErrors(integer));
        setTitle(R.string.sign_in);
    }

    @Override
    protected void onDestroy() {
        // Dismisses dialogs still attached to the window before it is destroyed; each dismiss
        // helper acts only on a showing dialog.
        if (progressDialog != null) {
            dismissProgressDialog();
        }

        if (alertDialog != null) {
            dismissAlertDialog();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finishCancelled();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves only the status of the view model's current value, or null when it holds none yet.
        UCResultWrapper<UserModel> resultWrapper = viewModel.getSignInResult().getValue();
        outState.putSerializable(LAST_UC_EXECUTION_STATUS_KEY, resultWrapper != null ? resultWrapper.status : null);
        outState.putBoolean(PROGRESS_DIALOG_SHOWN_KEY, progressDialog != null);
        outState.putBoolean(INTERNAL_ERROR_DIALOG_SHOWN_KEY, alertDialog != null);

        super.onSaveInstanceState(outState);
    }

    void finishCancelled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The trimmed email is checked against emailRule; on failure the error goes to the
     * forgot-password field and no request is made. Otherwise the reset stream is observed until a
     * non-LOADING result arrives.
     */
    public void resetPwdBtnClicked(View view) {
        String email = viewModel.email.getValue();
        if (email != null) {
            email = email.trim();
        }
        InputValidator.Validator emailValidationResult = InputValidator.validate(email, emailRule);
        if (emailValidationResult != null) {
            showEmailError(emailValidationResult);
            return;
        }

        pendingSignInResult = viewModel.requestPasswordReset(getPreferredLanguage());
        pendingSignInResult.observe(this, resultObserver);
    }

    /**
     * Trims the email but not the password. Both fields are validated before any decision, so both
     * errors can show together on the sign-in fields; when both pass, viewModel.signUp is called
     * with the preferred language and null.
     */
    public void signInBtnClicked(View view) {
        String email = viewModel.email.getValue();
        if (email != null) {
            email = email.trim();
        }
        String password = viewModel.password.getValue();

        InputValidator.Validator emailValidationResult = InputValidator.validate(email, emailRule);
        InputValidator.Validator passwordValidationResult = InputValidator.validate(password, passwordRule);
        if (emailValidationResult == null && passwordValidationResult == null) {
            viewModel.signUp(getPreferredLanguage(), null);
        } else {
            showSignInErrors(emailValidationResult, passwordValidationResult);
        }
    }

    public void signInFacebookBtnClicked(View view) {
        // Checks connectivity first; without a connection only a toast appears and no progress
        // dialog is shown.
        if (NetworkUtils.hasInternetConnection(this))
            startFacebookSignIn();
        else
            Toast.makeText(this, R.string.account_sign_in_no_internet, Toast.LENGTH_SHORT).show();
    }

    public void signInGoogleBtnClicked(View view) {
        if (NetworkUtils.hasInternetConnection(this))
            startGoogleSignIn();
        else
            Toast.makeText(this, R.string.account_sign_in_no_internet, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same validation as signInBtnClicked, but errors go to the sign-up fields and valid input
     * calls signUpSubscribed with the preferred language and null.
     */
    public void signUpBtnClicked(View view) {
        String email = viewModel.email.getValue();
        if (email != null) {
            email = email.trim();
        }
        String password = viewModel.password.getValue();

        InputValidator.Validator emailValidationResult = InputValidator.validate(email, emailRule);
        InputValidator.Validator passwordValidationResult = InputValidator.validate(password, passwordRule);
        if (emailValidationResult == null && passwordValidationResult == null) {
            viewModel.signUpSubscribed(getPreferredLanguage(), null);
        } else {
            showSignUpErrors(emailValidationResult, passwordValidationResult);
        }
    }

    /**
     * Sets the given pair as the layout binding's presenter.
     */
    void bindData(final StringPair stringPair) {
        binding.setPresenter(stringPair);
    }
}
