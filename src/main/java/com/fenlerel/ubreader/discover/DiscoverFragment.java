/*
 * Shows the online catalog in a WebView and lets the user move through its pages. When the view is
 * created, it restores saved web state, loads a book URL passed in the arguments, or builds the
 * catalog URL from the content locale. The nested CatalogWebViewClient reports page start, finish
 * and errors back to the fragment. These events drive the progress bar, the loadFailed flag and
 * the action bar's up arrow. The signed-in user comes from an activity-scoped CatalogViewModel
 * observed from onAttach, and a changed user reloads the current page with that user's headers.
 */
package com.fenlerel.ubreader.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.fenlerel.ubreader.common.presentation.viewmodels.CatalogViewModel;
import com.fenlerel.ubreader.launcher.fragment.BaseFragment;
import com.fenlerel.ubreader.launcher.utils.CatalogUrls;
import com.fenlerel.ubreader.launcher.utils.NetworkUtils;
import com.fenlerel.ubreader.launcher.utils.ShareUtils;
import com.fenlerel.ubreader.signin.domain.models.UserModel;
import com.fenlerel.ubreader.signin.presentation.SignInResult;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.fenlerel.ubreader.ui.settings.LocaleSettings;
import com.fenlerel.ubreader.util.WebViewHelper;
import com.fenlerel.ubreader.util.WebViewHelper.ShareTarget;
import com.fenlerel.ubreader_west.R;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;
import javax.inject.Named;

public class DiscoverFragment extends BaseFragment implements WebViewHelper.WebViewListener {

    /**
     * Matches a URL ending in /app/catalog, with or without one trailing slash. For example
     * ".../en/app/catalog/" matches, while ".../app/catalog/books" or a URL with a query string
     * does not. reloadCatalog uses it to tell whether the catalog root is already showing.
     */
    private static final String CATALOG_PATH_PATTERN = ".*/app/catalog[/]?$";
    private static final String CATALOG_PATH = "/app/catalog";
    public static final String CONTENT_LOCALE_ARG = "ARG_CONTENT_LOCALE";
    public static final String BOOK_URL_ARG = "ARG_BOOK_URL";

    private WebView webView;
    private WebViewHelper webClient;

    private ProgressBar progressBar;
    private View noInternetHolder;
    private AppCompatButton retryButton;

    /**
     * Set from BOOK_URL_ARG in onCreateView and reset to null in onPageFinished. Because of that
     * reset, isAtInitialUrl can only be true until the first page load finishes.
     */
    private String pendingUrl;

    @Inject
    @Named("ActivityViewModelFactory")
    ViewModelProvider.Factory viewModelFactory;
    private CatalogViewModel catalogViewModel;
    /**
     * Set by either error callback and cleared when a page starts loading. While true,
     * reloadCatalog loads the catalog again instead of scrolling the current page.
     */
    private boolean loadFailed;
    /**
     * Supplied through onShareTargetChanged; a null value hides the share menu item.
     */
    private ShareTarget shareTarget;

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public AbsListView getListView() {
        return null;
    }

    @Override
    public void onLoadState(Bundle savedBundleState) {

    }

    @Override
    public void onShareTargetChanged(@Nullable ShareTarget shareTarget) {
        // Invalidating the menu makes onPrepareOptionsMenu run again, so the share item's
        // visibility follows the new target. This step is skipped when no activity is attached.
        this.shareTarget = shareTarget;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    private boolean isExternalPage() {
        // A plain substring test on the catalog host. A restored page whose URL lacks that host
        // counts as external, and onCreateView then loads a fresh page instead of keeping it.
        return !TextUtils.isEmpty(webView.getUrl()) && !webView.getUrl().contains(CatalogUrls.getHost(getContext()));
    }

    private boolean isAtInitialUrl() {
        String url = webView.getUrl();
        return url != null && url.equals(pendingUrl);
    }

    private String buildCatalogUrl() {
        String locale = LocaleSettings.getContentLocale(getContext());
        // Joins the base URL, the content locale and CATALOG_PATH directly. The result therefore
        // ends in /app/catalog and matches CATALOG_PATH_PATTERN.
        return CatalogUrls.getBaseUrl(getContext()) + locale + CATALOG_PATH;
    }

    private boolean restoreWebState(Bundle inState) {
        // WebView.restoreState returns null when the bundle holds no usable history, so that case
        // and a missing bundle or view all report no restore.
        return inState != null && webView != null && webView.restoreState(inState) != null;
    }

    @Override
    public void onContentRefreshed() {

    }

    final void onUserChanged(final SignInResult result) {
        // The previous user is captured before any update so the reference comparison below can
        // detect a change.
        UserModel user = webClient.getUser();
        if (result == null) {
            webClient.setUser(null);
        } else {
            // if user is still loading, we won't consider this loaded user
            if (result.status != UCExecutionStatus.LOADING) {
                webClient.setUser((UserModel) result.data);
            }

        }
        // This compares references, not equals(). Any new UserModel instance therefore reloads the
        // current URL with that user's headers, while a LOADING result or an unchanged reference
        // leaves the page alone.
        if (user != webClient.getUser() && webView != null) {
            webView.loadUrl(webView.getUrl(), WebViewHelper.getHeaders(webClient.getUser()));
        }
    }

    final boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is consumed. The matching key-up event returns false, as does a back
        // press with nothing to go back to, so the system handles those.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            // Our WebView has navigation, goBack()!
            goBack();
            return true;
        }

        // let system handle the key
        return false;
    }

    private boolean canGoBack() {
        // Also true while the page passed in the arguments is showing, even with empty history. In
        // that case a back press leads to the catalog.
        return webView.canGoBack() || isAtInitialUrl();
    }

    private void prepareShareItem(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_share_book);
        if (item != null) {
            item.setVisible(shareTarget != null);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    public void reloadCatalog() {
        if (webView == null) {
            return;
        }
        String currentUrl = webView.getUrl();
        // The catalog is loaded afresh after a failed load, when there is no URL, or when the
        // current page is not the catalog root. When the catalog root is already showing and
        // visible, pageUp(true) scrolls it to the top instead.
        if (loadFailed || currentUrl == null || !currentUrl.matches(CATALOG_PATH_PATTERN)) {
            webClient.clearHistory();
            webView.loadUrl(buildCatalogUrl(), WebViewHelper.getHeaders(catalogViewModel.getUser()));
        } else if (webView.getVisibility() == View.VISIBLE) {
            webView.pageUp(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach and before viewModelFactory is read on the next
        // lines; without it the factory would still be null.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
        // The view model is scoped to the activity, so this fragment shares it and its user with
        // the activity.
        catalogViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(CatalogViewModel.class);
        webClient = new CatalogWebViewClient(getContext(), catalogViewModel.getUser());
        // The observer is tied to this fragment's lifecycle, and each emitted SignInResult goes to
        // onUserChanged.
        catalogViewModel.getUserStatus().observe(this, this::onUserChanged);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        String title = getResources().getString(R.string.all_discover);
        setFragmentTitle(title);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_share_item_only, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discover, container, false);

        this.webView = rootView.findViewById(R.id.web_view);

        // first, grab a reference to the button and set listener
        retryButton = rootView.findViewById(R.id.btn_try_again);
        retryButton.setOnClickListener(this::onRetryClicked);

        noInternetHolder = rootView.findViewById(R.id.no_internet_connection_holder);
        // The web content or the no-internet holder is chosen up front from the current network
        // state. A missing context counts as offline.
        showWebContent(getContext() != null && NetworkUtils.isNetworkAvailable(getContext()));

        progressBar = rootView.findViewById(R.id.progress_bar_loading);
        // Before Lollipop the indeterminate drawable is tinted by hand with the primary colour.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary_color),
                    PorterDuff.Mode.SRC_IN);
        }

        webView.setOnKeyListener(this::handleBackKey);
        if ((getArguments() != null) && getArguments().containsKey(BOOK_URL_ARG)) {
            pendingUrl = getArguments().getString(BOOK_URL_ARG);
        }

        // A fresh page is loaded when nothing was restored or the restored page is external. A
        // pending book URL takes priority over the catalog.
        if (!restoreWebState(savedInstanceState) || isExternalPage()) {
            if (pendingUrl != null) {
                webView.loadUrl(pendingUrl, WebViewHelper.getHeaders(catalogViewModel.getUser()));
            } else {
                reloadCatalog();
            }
        }
        com.fenlerel.ubreader.util.WebViewHelper.configureSettings(webView.getSettings());

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(webClient);
        webView.requestFocus();

        return rootView;
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void showWebContent(boolean show) {
        if (webView != null) {
            webView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (noInternetHolder != null) {
            noInternetHolder.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    final void onRetryClicked(View v) {
        // Retries the current URL with headers for the user held by the helper.
        webView.loadUrl(webView.getUrl(), WebViewHelper.getHeaders(webClient.getUser()));
    }

    private void goBack() {
        // History is used first; only when history is empty and the argument URL is showing does
        // this fall back to the catalog.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (isAtInitialUrl()) {
            reloadCatalog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow is consumed only when there is somewhere to go back to; otherwise
                // the press falls through to super.
                if (canGoBack()) {
                    goBack();
                    return true;
                }
                break;

            case R.id.menu_share_book:
                ShareUtils.share(getActivity(), shareTarget);
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The up arrow is shown only when canGoBack is true, which keeps it in step with what the
        // back key would do.
        final boolean b = canGoBack();
        getSupportActionBar().setDisplayShowHomeEnabled(b);
        getSupportActionBar().setDisplayHomeAsUpEnabled(b);

        prepareShareItem(menu);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Saves the WebView history into the same bundle that restoreWebState reads in
            // onCreateView.
            webView.saveState(outState);
        }
    }

    /**
     * A non-static inner class, so it reads and writes the fragment's pendingUrl, loadFailed and
     * views directly.
     */
    private class CatalogWebViewClient extends com.fenlerel.ubreader.util.WebViewHelper {

        private CatalogWebViewClient(Context context, UserModel user) {
            super(context, user, DiscoverFragment.this);
        }

        @Override
        protected void onContentVisibilityChanged(boolean isNetworkAvailable) {
            DiscoverFragment.this.showWebContent(isNetworkAvailable);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Each finished page hides the progress bar and clears pendingUrl, so isAtInitialUrl
            // returns false from then on.
            super.onPageFinished(view, url);
            hideProgress();
            pendingUrl = null;

            // When the fragment is detached, the action bar and menu updates are skipped.
            if (getActivity() != null) {
                boolean canGoBack = DiscoverFragment.this.canGoBack();
                getSupportActionBar().setDisplayShowHomeEnabled(canGoBack);
                getSupportActionBar().setDisplayHomeAsUpEnabled(canGoBack);

                // invalidate the option menu, to get an update of the visibility for the home button
                getActivity().invalidateOptionsMenu();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The flag is reset at the start of every load, so only errors reported after this
            // point mark the page as failed.
            loadFailed = false;
            showProgress();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Resource errors and HTTP error responses both set the flag, so the next
            // reloadCatalog call reloads rather than scrolls.
            loadFailed = true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            loadFailed = true;
        }
    }
}
