/*
 * Shows the signed-in user's account page in a WebView, or a sign-in button and an error view when
 * there is no user or no connection. Sign-in results from the view model arrive through onChanged,
 * which stores the user; loadAccountPage then builds the account URL and request headers and loads
 * them. The nested web view client reports page progress, content visibility and share targets
 * back to the fragment. The options menu depends on the current user and share target, and is
 * rebuilt through invalidateOptionsMenu. onAttach must create the view model and web view client
 * before onCreateView and onActivityCreated use them.
 */
package com.fenlerel.ubreader.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.fenlerel.ubreader.account.viewmodel.AccountViewModel;
import com.fenlerel.ubreader.databinding.AccountBinding;
import com.fenlerel.ubreader.launcher.utils.CatalogUrls;
import com.fenlerel.ubreader.launcher.utils.NetworkUtils;
import com.fenlerel.ubreader.launcher.utils.ShareUtils;
import com.fenlerel.ubreader.signin.SignInActivity;
import com.fenlerel.ubreader.signin.domain.models.UserModel;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.fenlerel.ubreader.ui.settings.LocaleSettings;
import com.fenlerel.ubreader.ui.settings.SettingsActivity;
import com.fenlerel.ubreader.ui.settings.SupportAndFeedbackActivity;
import com.fenlerel.ubreader.util.WebViewHelper;
import com.fenlerel.ubreader.util.WebViewHelper.ShareTarget;
import com.fenlerel.ubreader_west.R;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import dagger.android.support.AndroidSupportInjection;

public class AccountFragmentWebView extends Fragment implements View.OnClickListener,
        Observer<UCResultWrapper<UserModel>>, GoogleApiClient.OnConnectionFailedListener, WebViewHelper.WebViewListener {
    private static final String USER_PATH_PREFIX = "/app/user/";
    private static final String SIGN_OUT_DIALOG_SHOWN_KEY = "KEY_IS_SIGN_OUT_CONFIRMATION_DIALOG_SHOWN";

    /**
     * Set in onCreateView; the other view methods read through it, so they run only once a view
     * exists.
     */
    private AccountBinding binding;
    /**
     * Null whenever the latest sign-in result was not a success; the account menu and page loading
     * branch on it.
     */
    private UserModel user;
    private AccountViewModel viewModel;
    private AccountWebViewClient webViewClient;
    /**
     * Latest share target reported by the web view client; the share menu item is visible only
     * while it is non-null.
     */
    private ShareTarget shareInfo;

    private AlertDialog signOutDialog;
    /**
     * Saved in onSaveInstanceState and read back in onActivityCreated, so an open confirmation
     * dialog is shown again after the fragment is recreated.
     */
    private boolean signOutDialogShown = false;

    @Inject
    @Named("FragmentViewModelFactory")
    ViewModelProvider.Factory viewModelFactory;

    private void openSupportAndFeedback() {
        if (getContext() != null) {
            Intent intent = new Intent(getActivity(),
                    SupportAndFeedbackActivity.class);
            startActivity(intent);
        }
    }

    private void openSettings() {
        if (getContext() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(getContext(), SettingsActivity.class);
            startActivity(intent);
        }
    }

    private void startSignIn() {
        if (getContext() != null) {
            if (NetworkUtils.isConnected(getContext())) {
                Intent intent = new Intent(getActivity(),
                        SignInActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(getContext(), R.string.account_sign_in_no_internet, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showSignOutConfirmation() {
        if (getContext() != null) {
            // Every way of closing the dialog (OK, Cancel, or cancelling it) clears the flag, so
            // only a dialog still open when state is saved comes back.
            signOutDialog =
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.sign_out_dialog_confirmation_title)
                            .setMessage(R.string.sign_out_dialog_confirmation_message)
                            .setCancelable(true)
                            .setPositiveButton(android.R.string.ok,
                                    (dialog, whichButton) -> {
                                        signOutDialogShown = false;
                                        signOutByProvider();
                                    }
                            )
                            .setNegativeButton(android.R.string.cancel,
                                    (dialog, whichButton) ->
                                            signOutDialogShown = false
                            )
                            .setOnCancelListener(dialog -> signOutDialogShown = false)
                            .create();
            signOutDialog.show();
            // Set only after show() succeeds, and only while a context is present.
            signOutDialogShown = true;
        }
    }

    private void signOutByProvider() {
        // When the provider is null, no sign-out step runs.
        if (user.getAuthProvider() != null) {
            switch (user.getAuthProvider()) {
                case GOOGLE:
                    signOutGoogle();
                    break;
                case FACEBOOK:
                    signOutFacebook();
                    break;
                default:
                    finishSignOut();
                    break;
            }
        }
    }

    private void signOutFacebook() {
        LoginManager.getInstance().logOut();
        finishSignOut();
    }

    private void signOutGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestServerAuthCode(getString(R.string.server_client_id))
                .requestEmail()
                .build();

        GoogleSignInClient signInClient = GoogleSignIn.getClient(getActivity(), gso);
        // onSignOutComplete ignores the task result, so the view model is signed out whether or
        // not the Google call succeeded.
        signInClient.signOut().addOnCompleteListener(this::onSignOutComplete);
    }

    private void onSignOutComplete(Task<Void> task) {
        finishSignOut();
    }

    private void finishSignOut() {
        viewModel.signOut();
    }

    private void loadAccountPage() {
        binding.setUser(user);

        // A different account must not be able to navigate back into the previous one's pages
        if (user != webViewClient.getUser()) {
            webViewClient.clearHistory();
        }
        webViewClient.setUser(user);

        if (user != null) {
            String accountUrl = buildAccountUrl();
            Map<String, String> headers = WebViewHelper.buildUserUrl(user);
            binding.content.webView.loadUrl(accountUrl, headers);
        } else {
            // With no user, the client is cleared and the web view's own history is cleared too,
            // and nothing is loaded.
            binding.content.webView.clearHistory();
        }
    }

    private String buildAccountUrl() {
        // For example, with a locale path of "/en" and user id 42, the result ends in
        // "/en/app/user/42".
        return CatalogUrls.getBaseUrl(getContext()) +
                LocaleSettings.getLocalePath(getContext()) +
                USER_PATH_PREFIX + user.getUserId();
    }

    private boolean canGoBack() {
        return binding.content.webView.canGoBack();
    }

    private void goBack() {
        binding.content.webView.goBack();
    }

    private void showProgress() {
        binding.content.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        binding.content.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onShareTargetChanged(@Nullable ShareTarget shareTarget) {
        // The menu is invalidated so onPrepareOptionsMenu runs again and updateShareMenuItem shows
        // or hides the share item.
        shareInfo = shareTarget;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Defaults to false when the key is missing, so a bundle without it shows no dialog.
            signOutDialogShown = savedInstanceState.getBoolean(SIGN_OUT_DIALOG_SHOWN_KEY, false);
        }

        if (signOutDialogShown) {
            showSignOutConfirmation();
        }
        // Observing with the view as lifecycle owner delivers results only while it is started,
        // and again to each new view.
        viewModel.getSignInResult().observe(getViewLifecycleOwner(), this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so viewModelFactory is set before the view model is
        // requested below.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // Starts with a null user, so the first non-null user in loadAccountPage differs from it
        // and history is cleared.
        webViewClient = new AccountWebViewClient(context, null);
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(AccountViewModel.class);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.account_sign_in_button) {
            startSignIn();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A failed Google API connection sends the user to the settings screen, but only while the
        // fragment has a context.
        if (getContext() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(getContext(), SettingsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_share_item_only, menu);
        // Account items go into the submenu of the "more" item only when someone is signed in;
        // onUserResult invalidates the menu so this runs again when the user changes.
        if (user != null) {
            inflater
                    .inflate(R.menu.menu_account_fragment,
                            menu.findItem(R.id.menu_more).getSubMenu());
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = AccountBinding.inflate(inflater, container, false);

        // The starting visibility depends only on the connection; the web view client can switch
        // it later through setContentVisible.
        setWebViewVisible((getContext() != null) && NetworkUtils.isConnected(getContext()));

        View rootView = binding.getRoot();
        binding.signInButton.setOnClickListener(this);
        Button tryAgainButton =
                (Button) binding.content.errorView.findViewById(R.id.btn_try_again);

        if (tryAgainButton != null) {
            tryAgainButton.setOnClickListener(view -> onRetryClicked(view));
        }

        // The key listener lets Back step through the web view's history before the host handles
        // it.
        binding.content.webView.setOnKeyListener((view, keyCode, event) -> handleBackKey(view, keyCode, event));
        WebSettings ws = binding.content.webView.getSettings();
        WebViewHelper.configureSettings(ws);

        binding.content.webView.setWebChromeClient(new WebChromeClient());
        binding.content.webView.setWebViewClient(webViewClient);

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (signOutDialogShown) {
            // The flag is left unchanged, so state saved earlier still asks for the dialog again
            // when the fragment is recreated.
            signOutDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ((item.getItemId())) {
            case R.id.menu_item_settings:
                openSettings();
                return true;

            case R.id.menu_item_support_and_feedback:
                openSupportAndFeedback();
                return true;

            case R.id.menu_item_sign_out:
                showSignOutConfirmation();
                return true;

            case R.id.menu_share_book:
                ShareUtils.shareBook(getActivity(), shareInfo);
                return true;

            case android.R.id.home:
                // Returning false when there is no page to go back to lets the host activity
                // handle Up itself.
                if (canGoBack()) {
                    goBack();
                    return true;
                } else {
                    return false;
                }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        updateShareMenuItem(menu);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean(SIGN_OUT_DIALOG_SHOWN_KEY, signOutDialogShown);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onChanged(@Nullable UCResultWrapper<UserModel> userResult) {
        onUserResult(userResult);
    }

    public void onUserResult(@Nullable UCResultWrapper<UserModel> userResult) {
        if (userResult != null) {
            // A null result keeps the current user, but the page is still reloaded and the menu
            // rebuilt; any status other than SUCCESS signs the page out.
            user = userResult.status == UCExecutionStatus.SUCCESS ? userResult.data : null;
        }
        loadAccountPage();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    private boolean handleBackKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down event is handled, so each press moves back one page; the matching
        // key-up is not consumed.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (canGoBack()) {
                    goBack();
                    return true;
                }
                break;
        }
        return false;
    }

    private void updateShareMenuItem(Menu menu) {
        final MenuItem item = menu.findItem(R.id.menu_share_book);
        if (item != null) {
            // A missing share item is skipped, since the menu may be inflated without it.
            item.setVisible(shareInfo != null);
        }
    }

    private void onRetryClicked(View view) {
        if (binding.content.webView != null) {
            // Reload repeats the current page; loading it again calls setContentVisible through
            // the client to swap the error view out.
            binding.content.webView.reload();
        }
    }

    private void setWebViewVisible(boolean visible) {
        if (binding.content.webView != null) {
            // The web view and error view are always shown opposite each other: one is visible and
            // the other is gone.
            binding.content.webView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (binding.content.errorView != null) {
            binding.content.errorView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Passes the fragment as the helper's listener, so share target changes reach
     * onShareTargetChanged.
     */
    private class AccountWebViewClient extends WebViewHelper {

        private AccountWebViewClient(Context context, UserModel userItem) {
            super(context, userItem, AccountFragmentWebView.this);
        }

        @Override
        protected void setContentVisible(boolean visible) {
            // Routes the helper's visibility decisions to the fragment's web view and error view.
            setWebViewVisible(visible);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The progress bar shows while a page loads: onPageStarted makes it visible and this
            // hides it again.
            hideProgress();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgress();
            super.onPageStarted(view, url, favicon);
        }
    }
}
