/*
 * Shows the account screen and sends its five buttons to the published-books catalog, help,
 * settings, sign-in or a confirmed sign-out. User results come from the AccountViewModel live data
 * through onChanged into onUserResult, which keeps the user and recolors the toolbar. Sign-out
 * first asks for confirmation in a dialog. Its open flag is saved in onSaveInstanceState and read
 * back in onActivityCreated, so the dialog comes back after the fragment is recreated. After
 * confirmation, the provider that matches the user's login type is signed out, and only then does
 * viewModel.signOut run.
 */
package com.fenlerel.ubreader.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.fenlerel.ubreader.account.presentation.AccountViewModel;
import com.fenlerel.ubreader.databinding.FragmentAccountBinding;
import com.fenlerel.ubreader.launcher.fragment.BaseFragment;
import com.fenlerel.ubreader.launcher.utils.NetworkUtils;
import com.fenlerel.ubreader.signin.SignInActivity;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.fenlerel.ubreader.ui.settings.SettingsActivity;
import com.fenlerel.ubreader.ui.settings.SupportAndFeedbackActivity;
import com.fenlerel.ubreader_west.R;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Account page/screen view
 */
public class AccountFragment extends BaseFragment implements Observer, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Bundle key under which signOutDialogShown survives recreation of the fragment.
     */
    private final static String SIGN_OUT_DIALOG_SHOWN_KEY = "KEY_IS_SIGN_OUT_CONFIRMATION_DIALOG_SHOWN";
    /**
     * Filled by AndroidSupportInjection in onAttach and used there to build viewModel.
     */
    @Inject
    @Named("FragmentViewModelFactory")
    ViewModelProvider.Factory viewModelFactory;

    private FragmentAccountBinding binding;
    private AccountViewModel viewModel;

    /**
     * Last user from a SUCCESS result, or null once any other status arrives; read by
     * updateToolbar and by signOutOfAccount.
     */
    private UserModel user;
    /**
     * True from the moment the dialog is shown until OK, Cancel or a back-press cancel clears it.
     */
    private boolean signOutDialogShown = false;
    /**
     * Kept so that onDestroy can dismiss the dialog while the flag says it is open.
     */
    private AlertDialog signOutDialog;

    /**
     * The options ask for an ID token, a server auth code and the email, using the server client
     * ID resource for both.
     */
    private void signOutOfGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestServerAuthCode(getString(R.string.server_client_id))
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        // addOnCompleteListener fires whether the Google sign-out succeeds or fails, so the
        // app-side sign-out runs in both cases.
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(task -> onSignOutComplete());
    }

    /**
     * The last step shared by every login type; Facebook, Google and other types all end here.
     */
    private void onSignOutComplete() {
        viewModel.signOut();
    }

    /**
     * A signed-in user gives a white title and navigation icon, and null gives the
     * transparent_toolbar_content_color resource; SRC_ATOP tints only the icon's drawn pixels.
     */
    private void updateToolbar() {
        binding.setUser(user);
        int toolbarContentColor = user != null ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.transparent_toolbar_content_color);
        Drawable navigationIconDrawable = binding.toolbar.getNavigationIcon();
        if (navigationIconDrawable != null) {
            navigationIconDrawable.setColorFilter(toolbarContentColor, PorterDuff.Mode.SRC_ATOP);
        }
        binding.toolbar.setTitleTextColor(toolbarContentColor);
    }

    /**
     * Any app that handles the catalog URL may open it. Like the other openers, this skips when
     * getContext is null, because getString and startActivity need an attached fragment.
     */
    private void openPublishedBooks() {
        if (getContext() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.media365_catalog_url)));
            startActivity(intent);
        }
    }

    private void openHelp() {
        if (getContext() != null) {
            Intent intent = new Intent(getActivity(), SupportAndFeedbackActivity.class);
            startActivity(intent);
        }
    }

    /**
     * setClass turns the ACTION_VIEW intent into an explicit one, so only SettingsActivity
     * receives it.
     */
    private void openSettings() {
        if (getContext() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(getContext(), SettingsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * When there is no connection, a short toast is shown and the sign-in screen is not opened.
     */
    private void signIn() {
        if (getContext() != null) {
            if (NetworkUtils.hasInternetConnection(getContext())) {
                Intent intent = new Intent(getActivity(), SignInActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(getContext(), R.string.account_sign_in_no_internet, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The flag is set after show, and each of the three exits clears it; OK clears it before
     * signing out.
     */
    private void showSignOutDialog() {
        if (getContext() != null) {
            signOutDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.sign_out_dialog_confirmation_title)
                    .setMessage(R.string.sign_out_dialog_confirmation_message)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        signOutDialogShown = false;
                        signOutOfAccount();
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> signOutDialogShown = false)
                    .setOnCancelListener(dialog -> signOutDialogShown = false)
                    .create();
            signOutDialog.show();
            signOutDialogShown = true;
        }
    }

    /**
     * A null login type does nothing at all, not even the app sign-out; any type other than
     * FACEBOOK or GOOGLE goes straight to onSignOutComplete.
     */
    private void signOutOfAccount() {
        if (user.getLoginType() != null) {
            switch (user.getLoginType()) {
                case FACEBOOK:
                    signOutOfFacebook();
                    break;
                case GOOGLE:
                    signOutOfGoogle();
                    break;
                default:
                    onSignOutComplete();
            }
        }
    }

    /**
     * logOut gives no completion callback here, so the app sign-out follows at once.
     */
    private void signOutOfFacebook() {
        LoginManager.getInstance().logOut();
        onSignOutComplete();
    }

    /**
     * A null wrapper keeps the previous user but still redraws the toolbar; a LOADING or failed
     * result sets user to null, so the toolbar shows signed-out colors.
     */
    public void onUserResult(@Nullable UCResultWrapper<UserModel> userModelExecutionResult) {
        if (userModelExecutionResult != null) {
            this.user = userModelExecutionResult.status == UCExecutionStatus.SUCCESS ? userModelExecutionResult.data : null;
        }
        updateToolbar();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Without a saved bundle, the field keeps its current value, which starts as false.
        if (savedInstanceState != null) {
            signOutDialogShown = savedInstanceState.getBoolean(SIGN_OUT_DIALOG_SHOWN_KEY, false);
        }
        // The dialog is rebuilt from the restored flag; a dialog made with AlertDialog.Builder is
        // not brought back by the system itself.
        if (signOutDialogShown) {
            showSignOutDialog();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection must come before the ViewModelProvider call, because that call needs
        // viewModelFactory.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);

        // The view model is activity-scoped, shared with the activity's own sign-out: it is kept
        // in the activity's store, so that this page leaving does not clear it.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(AccountViewModel.class);
        // Passing the fragment as lifecycle owner stops the updates once it is destroyed; the
        // fragment itself is the observer, reached through onChanged.
        viewModel.getUserLiveData().observe(this, this);
    }

    /**
     * The raw Observer is only registered on the user live data, so every value is cast to
     * UCResultWrapper<UserModel>.
     */
    @Override
    public void onChanged(@Nullable Object o) {
        //noinspection unchecked
        onUserResult((UCResultWrapper<UserModel>) o);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any id without a case here are ignored.
        switch (v.getId()) {
            case R.id.account_my_published_books_button:
                openPublishedBooks();
                break;
            case R.id.account_help_button:
                openHelp();
                break;
            case R.id.account_settings_button:
                openSettings();
                break;
            case R.id.account_sign_in_button:
                signIn();
                break;
            case R.id.account_sign_out_button:
                showSignOutDialog();
                break;
        }
    }

    /**
     * A failed Google API connection opens the same settings screen as openSettings.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (getContext() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(getContext(), SettingsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false, because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAccountBinding.inflate(inflater, container, false);

        View view = binding.getRoot();
        // All five buttons share onClick, which tells them apart by view id.
        binding.accountSignInButton.setOnClickListener(this);
        binding.accountSettingsButton.setOnClickListener(this);
        binding.accountHelpButton.setOnClickListener(this);
        binding.accountSignOutButton.setOnClickListener(this);
        binding.accountMyPublishedBooksButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed only while the flag says it is open.
        if (signOutDialogShown) {
            signOutDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean(SIGN_OUT_DIALOG_SHOWN_KEY, signOutDialogShown);
        super.onSaveInstanceState(outState);
    }

    /** The account page has no list: no scroll position to keep. */
    @Override
    protected AbsListView getListView() {
        return null;
    }

    @Override
    protected void refreshAdapter() {
    }

    /** The sign-out dialog's state is restored in onActivityCreated. */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }
}
