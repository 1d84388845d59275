/*
 * Shows a web single-page app inside a WebView for one of four tabs and hands certain links to
 * native screens instead. onAttach injects dependencies, parses the host out of baseUrl and builds
 * the web client with it. onCreateView wires the views and observes the logged user, and each
 * finished user result runs loadInitialPage. selectTab either loads a full tab URL into an empty
 * WebView or moves an already loaded page with window.goToPage. Incoming VIEW intents whose host
 * matches go to tryProcessUri, which opens dialogs, activities or view model calls whose results
 * reload the page. expectedUrl holds the tab's own URL, and comparing it with the WebView's URL
 * drives back handling and the up arrow.
 */
package com.fenlerel.ubreader.common.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsListView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrebex.reader.domain.signin.models.UserModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.utility.viewmodels.BookInfoViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.edit.EditBookDetailsActivity;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.fragment.BaseFragment;
import com.fenlerel.ubreader.launcher.utils.NetworkUtils;
import com.fenlerel.ubreader.launcher.utils.ShareUtils;
import com.fenlerel.ubreader.signin.SignInActivity;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;
import com.fenlerel.ubreader.util.ReaderWebViewClient;
import com.fenlerel.ubreader.util.WebViewChromeClient;
import com.fenlerel.ubreader_west.R;

import dagger.android.support.AndroidSupportInjection;

import parsing.IntParser;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * A fragment that loads a web page representing a single-page application.
 * <p>
 * This fragment is responsible for intercepting specific links from the loaded page and handling them
 * in the app.
 */
public class SpaWebFragment extends BaseFragment implements ReaderWebViewClient.WebClientListener,
    WebViewChromeClient.WebViewListener {

  /**
   * An interface for supported paths.
   */
  private @interface UrlPath {
    /**
     * Bare paths are handed to window.goToPage inside a loaded page, while the SPA_ forms are
     * appended after baseUrl and a language code for full loads; for example the feed tab with
     * code L becomes baseUrl + L + "/spa/feed/".
     */
    String SPA_PREFIX = "/spa";
    String FEED = "/feed/";
    String DISCOVER = "/discover/";
    String USER = "/user/";
    String ACCOUNT_SETTINGS = "/account/settings";
    String SPA_FEED = SPA_PREFIX + FEED;
    String SPA_DISCOVER = SPA_PREFIX + DISCOVER;
    String SPA_USER = SPA_PREFIX + USER;
    String SPA_ACCOUNT_SETTINGS = SPA_PREFIX + ACCOUNT_SETTINGS;
  }

  /**
   * All types of tabs supported by SPAWebFragment
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface TabType {
    /**
     * Values stored in selectedTab; a value of 0 or below means no tab is chosen yet, which
     * loadInitialPage and reloadIfNeeded check before acting.
     */
    int FEED = 1;
    int DISCOVER = 2;
    int USER = 3;
    int ACCOUNT = 4;
  }

  /**
   * Holds values read from a share link's query parameters; only parseShareInfo creates one, and
   * only when all three parameters are present.
   */
  public static class ShareInfo {
    private final String title, authors, shareLink;

    public String getAuthors() {
      return authors;
    }

    public String getShareLink() {
      return shareLink;
    }

    public String getTitle() {
      return title;
    }

    private ShareInfo(String title, String authors, String shareLink) {
      this.title = title;
      this.authors = authors;
      this.shareLink = shareLink;
    }
  }

  /**
   * Prefixes matched with startsWith against the path of an incoming link, so a trailing segment
   * such as a book id may follow.
   */
  private static final String ADD_TO_LIBRARY_PATH = "/book/open-in-app-add-to-library/";
  private static final String REMOVE_FROM_LIBRARY_PATH = "/book/open-in-app-remove-from-library/";
  /**
   * The delete keys live in the saved instance state, and they are written only while the delete
   * dialog is showing.
   */
  private static final String DELETE_DIALOG_SHOWN_KEY = "BUNDLE_IS_DELETE_DIALOG_SHOWN";
  private static final String DELETE_URI_KEY = "BUNDLE_DELETE_URI";
  private static final String IS_USER_LOGGED_LAST_STATE_ARG = "ARG_IS_USER_LOGGED_LAST_STATE";
  /**
   * Argument key for a URL to open in place of the tab page; IS_PREDEFINED_URL_USED_ARG records in
   * the same arguments that it has been opened once.
   */
  public static final String PREDEFINE_INITIAL_URL_ARG = "ARG_PREDEFINE_INITIAL_URL";
  private static final String IS_PREDEFINED_URL_USED_ARG = "ARG_IS_PREDEFINED_STARTING_URL_USED";
  private static final String CURRENTLY_SELECTED_TAB_ARG = "ARG_CURRENTLY_SELECTED_TAB";
  private static final String READERS_PARAM = "readers";

  /**
   * onActivityResult uses these codes to tell apart the activities started from this fragment.
   */
  private static final int EDIT_BOOK_REQUEST = 691;
  private static final int SIGN_IN_REQUEST = 375;
  private static final int UPLOAD_REQUEST = 169;
  private static final int FILE_CHOOSER_REQUEST = 127;

  private static final String DELETE_PATH = "/book/open-in-app-delete/";
  private static final String EDIT_PATH = "/book/open-in-app-edit/";
  private static final String UPLOAD_PATH = "/book/open-in-app-upload";
  private static final String SHARE_PATH = "/book/open-in-app-share/";
  private static final String SIGN_IN_PATH = "/user/open-in-app-sign-in";

  /**
   * Filled in by AndroidSupportInjection in onAttach, before the view model is created there.
   */
  @Inject
  @Named("FragmentViewModelFactory")
  ViewModelProvider.Factory viewModelFactory;

  /**
   * Prefix of every URL built here; parseBaseHost takes its host, and shouldHandleIntent claims
   * only links with that host.
   */
  @Inject
  @Named("baseUrl")
  protected String baseUrl;

  @Inject
  LoggedUserViewModel loggedUserViewModel;
  /**
   * Created in onAttach, so it exists before onCreateView attaches it to the WebView.
   */
  private ReaderWebViewClient webViewClient;

  private View progressBarContainer;
  private WebView webView;
  private SwipeRefreshLayout swipeRefresh;
  private Group noInternetGroup;

  private View rootView;
  /**
   * Set when the sign-in screen is launched, so the next user-state result neither jumps to the
   * user tab nor reloads; handleUserResult clears it again.
   */
  private boolean signInPending;

  private String initialUrl;
  /**
   * Login state seen at the last loadInitialPage; a different state on a later call reloads
   * content. It survives recreation through IS_USER_LOGGED_LAST_STATE_ARG.
   */
  private boolean isUserLogged;

  private int selectedTab;
  private String host;

  private Uri deleteUri;
  private AlertDialog deleteDialog;
  /**
   * Saved with deleteUri so that onActivityCreated can show the dialog again after recreation.
   */
  private boolean deleteDialogShown;
  private ProgressDialog progressDialog;

  private BookInfoViewModel libraryViewModel;

  /**
   * Pending WebView file-chooser callback; it is answered with a result or null before being
   * replaced, and cleared after FILE_CHOOSER_REQUEST returns.
   */
  private ValueCallback<Uri[]> filePathCallback;
  /**
   * Where the camera is asked to write its photo; it is used when the chooser result carries no
   * data.
   */
  private Uri cameraImageUri;

  /**
   * Tab URL from buildTabUrl; null for an unknown tab or for USER while logged out, which makes
   * isNavigatedAway false.
   */
  private String expectedUrl;
  /**
   * Set by reloadIfNeeded; once set, a later change of login state does a plain page reload
   * instead of loading the tab URL.
   */
  private boolean refreshRequested;

  private void runJavascript(String functionName) {
    // The result callback is null, so whatever the script returns is discarded.
    webView.evaluateJavascript(functionName, null);
  }

  @NonNull
  private Intent getImageSelectionIntent() {
    // The gallery intent alone is returned when no camera app resolves or when the photo file
    // cannot be created.
    Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
    galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
    galleryIntent.setType("image/*");

    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if (cameraIntent.resolveActivity(requireContext().getPackageManager()) != null) {
      File photoFile;
      try {
        photoFile = createImageFile();
      } catch (IOException ex) {
        Timber.e(ex, "getImageSelectionIntent: failed to create image file");
        return galleryIntent;
      }
      // FileProvider needs a content URI under an authority registered for the app; a raw file
      // path is not passed to the camera app.
      String authority = requireContext().getPackageName() + ".file.provider";
      cameraImageUri = FileProvider.getUriForFile(requireContext(), authority, photoFile);
      cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

      // The camera becomes the chooser's main intent and the gallery is offered as an extra
      // initial choice.
      return createChooserIntent(galleryIntent, cameraIntent);
    } else {
      return galleryIntent;
    }
  }

  /**
   * Returns null for an unknown tab, and for the USER tab while no user is logged in.
   */
  private String buildTabUrl() {
    String tabUrl = null;
    switch (selectedTab) {
      case TabType.FEED:
        tabUrl = UrlPath.SPA_FEED;
        break;
      case TabType.DISCOVER:
        tabUrl = UrlPath.SPA_DISCOVER;
        break;
      case TabType.USER:
        // For USER with server UUID u the result is baseUrl + lang + "/spa/user/" + u.
        if (loggedUserViewModel.getUser() == null) {
          return null;
        }
        tabUrl = UrlPath.SPA_USER + loggedUserViewModel.getUser().getServerUUID();
        break;
      case TabType.ACCOUNT:
        tabUrl = UrlPath.SPA_ACCOUNT_SETTINGS;
        break;
      default:
        return null;
    }

    // The language code goes between baseUrl and the path, the same layout that buildSpaUrl uses.
    String lang = LanguageHelper.getSupportedLanguageCode(getActivity());
    return baseUrl + lang + tabUrl;
  }

  private Fragment getTabAnimatorFragment() {
    // Whether this fragment exists decides the visibility passed to updateVisibility in selectTab.
    return getParentFragmentManager().findFragmentById(R.id.tab_animator);
  }

  @Nullable
  private String getUrlPattern() {
    // Returning null makes reloadIfNeeded load the tab URL every time rather than scroll up.
    return null;
  }

  @Override
  public String getActionBarTitle() {
    // USER and ACCOUNT share one title; an unknown tab gives a null title.
    int titleRes;
    switch (selectedTab) {
      case TabType.FEED:
        titleRes = R.string.home;
        break;
      case TabType.DISCOVER:
        titleRes = R.string.explore;
        break;
      case TabType.ACCOUNT:
      case TabType.USER:
        titleRes = R.string.account;
        break;
      default:
        return null;
    }

    return getString(titleRes);
  }

  @Override
  public AbsListView getListView() {
    return null;
  }

  @Override
  public boolean isNetworkSyncEnabled() {
    return false;
  }

  /**
   * Go to the previous visited page or execute the back action in JS to the last previous page.
   *
   * @return {@code true} if back was processed.
   */
  public boolean handleBackPressed() {
    // Back is consumed only while the WebView is away from the tab's own page; false lets the
    // caller run its default back action.
    if (isNavigatedAway()) {
      goBackInWebView();
      return true;
    }
    return false;
  }

  @Override
  public final boolean shouldHandleIntent(Intent intent) {
    Uri uri;
    // The conditions short-circuit in order: only VIEW intents with data whose host equals the
    // parsed host reach tryProcessUri, and a path it does not recognise still returns false.
    return Intent.ACTION_VIEW.equals(intent.getAction())
        && ((uri = intent.getData()) != null)
        && uri.getHost() != null
        && uri.getHost().equals(host)
        && tryProcessUri(uri, intent);
  }

  @Override
  public void restoreState(Bundle savedInstanceState) {
  }

  @Override
  public void refreshAdapter() {
  }

  @CallSuper
  @Override
  public void onResourceLoaded(String url) {
    // Subclasses must call this so the up arrow follows each load.
    updateActionBar();
  }

  /**
   * Selects a given tab and display it's content.
   *
   * @param tabIndex the index of the selected tab
   */
  public void selectTab(@TabType int tabIndex) {
    selectedTab = tabIndex;

    Bundle arguments = getArguments();
    // initialUrl is read from the arguments again on each call, so after selectTabAndReset removes
    // the key it becomes null.
    initialUrl = arguments != null ? arguments.getString(PREDEFINE_INITIAL_URL_ARG) : null;

    // Before the view exists only the tab is stored; onCreateView and the user observer use it
    // later.
    if (webView == null) {
      return;
    }
    expectedUrl = buildTabUrl();

    // This loads the predefined URL without checking IS_PREDEFINED_URL_USED_ARG.
    if (!TextUtils.isEmpty(initialUrl)) {
      loadUrl(initialUrl);
    }

    // initial navigation: load the tab content
    if (TextUtils.isEmpty(webView.getUrl())) {
      // With an empty WebView the first load goes through loadInitialPage with no saved state, so
      // no saved tab is restored from here.
      loadInitialPage(loggedUserViewModel.getUser() != null, null);
      updateVisibility(getTabAnimatorFragment() == null);
      return;
    }

    // 1. perform Javascript action to navigate to tab
    webViewClient.requestClearHistory();

    // For USER while logged out jsUrl stays null, no script runs and the page stays where it is.
    String jsUrl = null;
    switch (tabIndex) {
      case TabType.DISCOVER:
        jsUrl = UrlPath.DISCOVER;
        break;
      case TabType.USER:
        if (loggedUserViewModel.getUser() != null) {
          jsUrl = UrlPath.USER + loggedUserViewModel.getUser().getServerUUID();
        }
        break;
      case TabType.ACCOUNT:
        jsUrl = UrlPath.ACCOUNT_SETTINGS;
        break;
      case TabType.FEED:
      default:
        jsUrl = UrlPath.FEED;
        break;
    }

    if (jsUrl != null) {
      // For DISCOVER this runs window.goToPage('/discover/'), letting the page move itself without
      // a full reload.
      runJavascript("window.goToPage('" + jsUrl + "')");
    }

    requireActivity().invalidateOptionsMenu();

    // 2. update visibility flags
    updateVisibility(isVisible() || getTabAnimatorFragment() == null);
  }

  /**
   * Called when a page starts loading.
   */
  @Override
  public void onPageLoadStarted(String url) {
    // Swipe refresh is disabled for the duration of the load and re-evaluated when it finishes.
    swipeRefresh.setEnabled(false);
    progressBarContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Called when a page has finished loading.
   */
  @Override
  public void onPageLoadFinished(String url) {
    progressBarContainer.setVisibility(View.GONE);
    // isPullToRefreshEnabled returns false, so swipe refresh stays disabled after every load.
    updateRefreshEnabled();
    // Stops the spinner left by a swipe-triggered reload.
    swipeRefresh.setRefreshing(false);

    // The load may finish after the fragment has left its activity, so getActivity can be null
    // here.
    if (getActivity() != null) {
      getActivity().invalidateOptionsMenu();
    }
  }

  public int getSelectedTab() {
    return selectedTab;
  }

  /**
   * Selects a given tab, optionally dropping the predefined initial URL.
   *
   * @param tabIndex              the index of the selected tab
   * @param resetPredefinedUrlUse {@code true} if the predefined URL should be removed from the arguments.
   */
  public void selectTabAndReset(@TabType int tabIndex, boolean resetPredefinedUrlUse) {
    Bundle arguments = getArguments();

    // Removing the key makes selectTab read a null initialUrl, so the tab page is shown instead.
    if (resetPredefinedUrlUse && arguments != null) {
      arguments.remove(PREDEFINE_INITIAL_URL_ARG);
    }

    selectTab(tabIndex);
  }

  @Override
  public void onConnectivityChanged(boolean available) {
    showConnectionState(available);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (savedInstanceState != null) {
      deleteUri = savedInstanceState.getParcelable(DELETE_URI_KEY);
      deleteDialogShown = savedInstanceState.getBoolean(DELETE_DIALOG_SHOWN_KEY, false);
      // Only a dialog that was showing at save time is recreated, using the same link.
      if (deleteDialogShown && deleteUri != null) {
        showDeleteDialog(deleteUri);
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case EDIT_BOOK_REQUEST:
      case SIGN_IN_REQUEST:
        // A successful edit or sign-in reloads the current page, bypassing the cache.
        if (resultCode == Activity.RESULT_OK) {
          reloadPage();
        }
        break;
      case UPLOAD_REQUEST:
        if (resultCode == Activity.RESULT_OK) {
          // A successful upload opens the book list screen.
          startActivity(new Intent(getActivity(), MyBooksActivity.class));
        } else if (resultCode == -1000) {
          reloadPage();
        }
        break;
      case (FILE_CHOOSER_REQUEST):
        if (resultCode == Activity.RESULT_OK) {
          Uri uri;
          // A result intent that carries data is a picked file; without it the camera is assumed
          // to have written to cameraImageUri.
          if (data != null && data.getDataString() != null) {
            uri = data.getData();
          } else {
            uri = cameraImageUri;
          }

          if (filePathCallback != null) {
            filePathCallback.onReceiveValue(new Uri[]{uri});
          }
        } else {
          if (filePathCallback != null) {
            // Answering null on cancel ends the WebView's file request.
            filePathCallback.onReceiveValue(null);
          }
        }
        // Both are cleared so that the next file request starts fresh.
        cameraImageUri = null;
        filePathCallback = null;
    }
    // The superclass receives every result, including those handled above.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    // Injection has to happen before super.onAttach and before viewModelFactory and baseUrl are
    // read below.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);

    // Scoped to the activity, so the same view model is shared by fragments of that activity; its
    // results drive the progress dialog and reloads.
    libraryViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(BookInfoViewModel.class);
    libraryViewModel.getResult().observe(this, this::handleLoadingState);

    // The host must be parsed first because the web client is built with it.
    parseBaseHost();
    webViewClient = new ReaderWebViewClient(context, loggedUserViewModel.getUser(), this, host);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needed for onOptionsItemSelected to receive the home button.
    setHasOptionsMenu(true);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_base_webview, container, false);
    webView = rootView.findViewById(R.id.web_view);
    noInternetGroup = rootView.findViewById(R.id.no_internet_connection_holder);
    progressBarContainer = rootView.findViewById(R.id.webview_progress_bar_container);

    // setup swipe-to-refresh
    swipeRefresh = rootView.findViewById(R.id.swipe_to_refresh_web_view);
    swipeRefresh.setColorSchemeResources(R.color.primary_color);
    swipeRefresh.setOnRefreshListener(this::reloadPage);

    // Sets the starting connectivity view; later changes arrive through onConnectivityChanged.
    showConnectionState(getContext() != null && NetworkUtils.hasInternetConnection(getContext()));

    setupKeyListener(webView);
    webView.setWebViewClient(webViewClient);
    webView.setWebChromeClient(new WebViewChromeClient(this));

    ReaderWebViewClient.configureWebSettings(webView.getSettings());

    if (getArguments() != null && getArguments().containsKey(PREDEFINE_INITIAL_URL_ARG)) {
      initialUrl = getArguments().getString(PREDEFINE_INITIAL_URL_ARG);
    }

    if (savedInstanceState != null) {
      // Restoring the previous login state lets loadInitialPage detect a login change across
      // recreation; without saved state it stays false.
      isUserLogged = savedInstanceState.getBoolean(IS_USER_LOGGED_LAST_STATE_ARG, false);
    }
    // Uses selectedTab as set by newInstance or selectTab, so the back checks work before any
    // load.
    expectedUrl = buildTabUrl();

    // Every non-loading result receives the same savedInstanceState captured here, and
    // handleUserResult ignores results that are still loading.
    loggedUserViewModel.getUserState().observe(getViewLifecycleOwner(), result ->
        handleUserResult(savedInstanceState, result));

    setupTryAgainButton();

    // Set keyboard focus to the embedded web contents.
    webView.requestFocus();

    return rootView;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // The title is re-applied when the fragment is shown; hiding it changes nothing.
    updateVisibility(!hidden);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home acts as web back only while navigated away; otherwise the superclass handles it.
    if (item.getItemId() == android.R.id.home && handleBackPressed()) {
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The up arrow and title are refreshed every time the fragment resumes.
    updateActionBar();
    updateVisibility(isVisible());
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The values are written before dismiss, because dismissing fires onDeleteDialogDismissed,
    // which clears deleteUri and the flag.
    if (deleteDialog != null && deleteDialog.isShowing()) {
      outState.putBoolean(DELETE_DIALOG_SHOWN_KEY, deleteDialogShown);
      outState.putParcelable(DELETE_URI_KEY, deleteUri);
      deleteDialog.dismiss();
    }
    outState.putBoolean(IS_USER_LOGGED_LAST_STATE_ARG, isUserLogged);
    // The WebView writes its state into the same bundle, though restoreWebState never reads it
    // back.
    webView.saveState(outState);
    outState.putInt(CURRENTLY_SELECTED_TAB_ARG, selectedTab);
  }

  @Override
  public void onHttpError(int errorCode) {
    // 401 Unauthorized
    if (errorCode == 401) {
      // Fetches the user info again and reloads the page once that request stops loading.
      libraryViewModel.getUserInfo().observe(this, this::handleLibraryResult);
    }
  }

  @Override
  public void onUncaughtError() {
    // Reloads without bypassing the cache, unlike reloadPage.
    reloadWebView(false);
  }

  @Override
  public void onFileChooserRequested(@NonNull ValueCallback<Uri[]> filePathCallback,
                                     @NonNull WebChromeClient.FileChooserParams fileChooserParams) {
    // Any earlier pending request is ended with null before it is replaced.
    if (this.filePathCallback != null) {
      this.filePathCallback.onReceiveValue(null);
    }
    this.filePathCallback = filePathCallback;

    String[] acceptTypes = fileChooserParams.getAcceptTypes();
    Intent intent;
    if (acceptTypes.length > 0) {
      for (String type : acceptTypes) {
        // A single accept type containing "image", such as "image/png", switches to the gallery or
        // camera chooser; otherwise the WebView's own intent is used.
        if (type.contains("image")) {
          intent = getImageSelectionIntent();
          startActivityForResult(intent, FILE_CHOOSER_REQUEST);
          return;
        }
      }
    }

    intent = fileChooserParams.createIntent();
    startActivityForResult(intent, FILE_CHOOSER_REQUEST);
  }

  /**
   * Reloads the current page.
   */
  private void reloadPage() {
    // Reloads with the cache bypass flag set to true.
    reloadWebView(true);
  }

  /**
   * Marks a refresh as requested and either scrolls the matching page to the top or loads the tab URL.
   */
  private void reloadIfNeeded() {
    // The flag is set even when the WebView does not exist yet or no tab is chosen.
    refreshRequested = true;
    if (webView != null && selectedTab > 0) {
      String webViewUrl = webView.getUrl();
      String pattern = getUrlPattern();
      // With getUrlPattern returning null this condition is always true, so the tab URL is loaded.
      if (webViewClient.isError() || webViewUrl == null || pattern == null
          || !webViewUrl.matches(pattern)) {
        loadTabUrl();
      } else {
        pageUpWebView();
      }
    }
  }

  private void reloadWebView(boolean bypassCache) {
    // For true this runs "javascript:window.location.reload( true ) " in the current page.
    webView.loadUrl("javascript:window.location.reload( " + bypassCache + " ) ");
  }

  private void loadInitialPage(boolean userLogged, @Nullable Bundle savedInstanceState) {
    // A saved tab is used only when none has been chosen yet, with FEED as the default if none was
    // saved.
    if (savedInstanceState != null && selectedTab <= 0) {
      int savedTab = savedInstanceState.getInt(CURRENTLY_SELECTED_TAB_ARG, TabType.FEED);
      // USER and ACCOUNT need a user, so setup waits for a later user result, and isUserLogged is
      // not updated on this path.
      if ((savedTab == TabType.USER || savedTab == TabType.ACCOUNT) && loggedUserViewModel.getUser() == null) {
        // defer the tab setup until the logged user is fetched
        return;
      }

      // selectTab may itself call loadInitialPage with null state, which skips this block.
      selectTab(savedTab);
    }

    // An unused predefined URL wins; next comes a login change; otherwise restoreWebState returns
    // false and reloadIfNeeded runs.
    if (initialUrl != null && !isPredefinedUrlUsed()) {
      loadUrl(initialUrl);
      markPredefinedUrlUsed();
    } else if (userLogged != isUserLogged) {
      // After a refresh has been requested once, a login change reloads the current page rather
      // than loading the tab URL.
      if (refreshRequested) {
        reloadPage();
      } else {
        reloadIfNeeded();
      }
    } else if (!restoreWebState(savedInstanceState)) {
      reloadIfNeeded();
    }
    // Recorded last, so the next call compares against this state.
    isUserLogged = userLogged;
  }

  private void loadUrl(String url) {
    // Headers are built from the current user each time, so they follow login changes.
    webView.loadUrl(url, ReaderWebViewClient.buildHeaders(loggedUserViewModel.getUser()));
  }

  public static SpaWebFragment newInstance(@TabType int selectedTab) {
    SpaWebFragment fragment = new SpaWebFragment();
    // The tab is kept in a field and not in the arguments; after recreation loadInitialPage gets
    // it back from CURRENTLY_SELECTED_TAB_ARG.
    fragment.selectedTab = selectedTab;
    return fragment;
  }

  private boolean isPullToRefreshEnabled() {
    return false;
  }

  private void updateRefreshEnabled() {
    swipeRefresh.setEnabled(isPullToRefreshEnabled());
  }

  /**
   * Clears the predefined initial URL from the arguments and from {@link #initialUrl}.
   */
  private void clearPredefinedUrl() {
    Bundle arguments = getArguments();
    if (arguments != null && arguments.containsKey(PREDEFINE_INITIAL_URL_ARG)) {
      // Storing null keeps the key, so containsKey stays true while getString returns null.
      arguments.putString(PREDEFINE_INITIAL_URL_ARG, null);
      initialUrl = null;
    }
  }

  /**
   * No WebView state restoration is performed.
   *
   * @param saveState a saved state
   * @return always {@code false}.
   */
  private boolean restoreWebState(Bundle saveState) {
    return false;
  }

  private void pageUpWebView() {
    // Scrolls to the top only while the WebView is shown.
    if (webView.getVisibility() == View.VISIBLE) {
      webView.pageUp(true);
    }
  }

  private void goBackInWebView() {
    // On the predefined URL the URL is dropped and the tab page loaded; anywhere else the page's
    // own window.goBack runs.
    if (webView.getUrl() != null && webView.getUrl().equals(initialUrl)) {
      clearPredefinedUrl();
      reloadIfNeeded();
    } else {
      runJavascript("window.goBack()");
    }
  }

  private void updateActionBar() {
    // ACCOUNT shows the up arrow even on its own page.
    boolean hasBack = isNavigatedAway() || selectedTab == TabType.ACCOUNT;
    ActionBar ab = getActionBar();
    // A hidden fragment leaves the shared action bar alone.
    if (ab != null && isVisible()) {
      ab.setHomeButtonEnabled(hasBack);
      ab.setDisplayHomeAsUpEnabled(hasBack);
    }
  }

  private void updateVisibility(boolean isVisible) {
    // Only a visible fragment sets the title, so a hidden one does not overwrite it.
    if (isVisible) {
      applyActionBarTitle();
    }
  }

  private void markPredefinedUrlUsed() {
    if (getArguments() == null) {
      // Creates the arguments if none exist, so the used-flag always has somewhere to live.
      setArguments(new Bundle());
    }
    getArguments().putBoolean(IS_PREDEFINED_URL_USED_ARG, true);
  }

  private void hideProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      // hide, not dismiss, so showProgressDialog can reuse the same dialog.
      progressDialog.hide();
    }
  }

  private void showProgressDialog() {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(getContext());
      // Cannot be cancelled by the user while a request is running.
      progressDialog.setCancelable(false);
      progressDialog.setMessage(getString(R.string.loading));
    }

    progressDialog.show();
  }

  private void handleLoadingState(UCResultWrapper result) {
    if (result.status == UCExecutionStatus.LOADING) {
      showProgressDialog();
    } else {
      // Any status other than LOADING, success or failure, hides the dialog and reloads the page.
      hideProgressDialog();
      reloadPage();
    }
  }

  private void handleUserResult(Bundle savedInstanceState, UCResultWrapper result) {
    if (result.status == UCExecutionStatus.LOADING) {
      return;
    }

    // data is null when no user is logged in, which makes isLogged false.
    UserModel user = (UserModel) result.data;
    // The client's old user is checked before setUser below replaces it, so this order is what
    // detects a new login.
    if (webViewClient.getUser() == null && result.data != null && !signInPending) {
      // a user who has just logged in is taken to the user tab
      selectTab(TabType.USER);
    }

    boolean isLogged = user != null;
    webViewClient.setUser(user);

    // After an in-app sign-in the SIGN_IN_REQUEST result reloads instead, so this load is skipped
    // once.
    if (!signInPending) {
      webViewClient.requestClearHistory();
      loadInitialPage(isLogged, savedInstanceState);
    }
    signInPending = false;
  }

  private void handleLibraryResult(UCResultWrapper result) {
    // Reloads once the user info request has finished, whatever its outcome.
    if (result.status != UCExecutionStatus.LOADING) {
      reloadPage();
    }
  }

  private void onTryAgainClicked(View view) {
    reloadPage();
  }

  private void setupTryAgainButton() {
    rootView.findViewById(R.id.btn_try_again).setOnClickListener(this::onTryAgainClicked);
  }

  private void showConnectionState(boolean hasInternetConnection) {
    // Exactly one of the web content and the offline view is visible.
    swipeRefresh.setVisibility(hasInternetConnection ? View.VISIBLE : View.GONE);
    noInternetGroup.setVisibility(hasInternetConnection ? View.GONE : View.VISIBLE);
  }

  private void setupKeyListener(WebView webView) {
    webView.setOnKeyListener(this::onBackKey);
  }

  private boolean onBackKey(View v, int keyCode, KeyEvent event) {
    // Only the key-down event is handled, so one press is not processed twice.
    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
      return handleBackPressed();
    }
    return false;
  }

  private void showDeleteDialog(@NonNull Uri uri) {
    UserModel user = loggedUserViewModel.getUser();
    // Without a user no dialog is shown and the delete state is left unchanged.
    if (user == null) {
      Timber.w("showDeleteDialog: user is null");
      return;
    }

    deleteUri = uri;
    deleteDialogShown = true;

    // For a path ending in "/abc" with readers=3 the book id is "abc" and the message includes the
    // count; with the parameter missing the count defaults to 0 and the plain message is used.
    String bookUuid = uri.getLastPathSegment();
    String readersCountStr = uri.getQueryParameter(READERS_PARAM);
    int readersCount = IntParser.parseOrDefault(readersCountStr, 0);
    String dialogMessage;
    if (readersCount > 0) {
      dialogMessage = getString(R.string.delete_book_message_confirmation_users_reading, readersCount);
    } else {
      dialogMessage = getString(R.string.delete_book_message_confirmation);
    }

    // The session is captured when the dialog opens and used if the deletion is confirmed.
    String session = user.getSession();
    deleteDialog = new AlertDialog.Builder(requireContext())
        .setTitle(R.string.delete)
        .setMessage(dialogMessage)
        .setPositiveButton(R.string.delete, (dialog, which) -> this.onDeleteConfirmed(session, bookUuid, dialog, which))
        .setNegativeButton(R.string.cancel, null)
        .setOnDismissListener(this::onDeleteDialogDismissed)
        .show();
  }

  private void onDeleteConfirmed(String session, String bookUuid, DialogInterface dialog, int which) {
    // The outcome arrives through the shared view model's result and is handled by
    // handleLoadingState.
    libraryViewModel.updateSettings(session, bookUuid);
  }

  private void onDeleteDialogDismissed(DialogInterface dialog) {
    // Clearing these stops a later save from recreating a dialog that is already closed.
    deleteUri = null;
    deleteDialogShown = false;
    deleteDialog = null;
  }

  /**
   * Verifies if the URL contains valid patterns that can be handled by the app and processes them.
   * URLs parsed here usually require some action from the app, like a confirmation from the user or an
   * authentication step. All the other URLs will be left to be handled by regular WebView flow.
   * Such supported urls should return true;
   *
   * @param uri the URL that is loaded by the WebView.
   * @return {@code true} if the URL type is known to the app and the default WebView loading flow should be skipped.
   */
  private boolean tryProcessUri(Uri uri, Intent intent) {
    // Checks run in order and the first matching prefix wins.
    String path = uri.getPath();
    if (path == null) {
      return false;
    }

    if (path.startsWith(DELETE_PATH)) {
      showDeleteDialog(uri);
      return true;
    }
    if (path.startsWith(EDIT_PATH)) {
      Intent editBookIntent = new Intent(getActivity(), EditBookDetailsActivity.class);
      editBookIntent.setData(uri);
      startActivityForResult(editBookIntent, EDIT_BOOK_REQUEST);
      return true;
    }
    if (path.startsWith(UPLOAD_PATH)) {
      // The incoming intent itself is passed on for the upload flow.
      startActivityForResult(intent, UPLOAD_REQUEST);
      return true;
    }
    if (path.startsWith(SHARE_PATH)) {
      // A share link missing a required parameter is not handled, and the method returns false for
      // it.
      ShareInfo shareInfo = parseShareInfo(uri.toString());
      if (shareInfo != null) {
        ShareUtils.shareBookInfo(getActivity(), shareInfo);
        return true;
      }
    }
    if (path.startsWith(SIGN_IN_PATH)) {
      Intent signInIntent = new Intent(getActivity(), SignInActivity.class);
      signInIntent.putExtra("KEY_HIDE_TITLE", true);
      startActivityForResult(signInIntent, SIGN_IN_REQUEST);
      // Set after launching, so the user result that follows sign-in skips its own reload.
      signInPending = true;
      return true;
    }
    if (path.startsWith(ADD_TO_LIBRARY_PATH)) {
      String bookUid = uri.getLastPathSegment();
      UserModel loggedUser = loggedUserViewModel.getUser();
      // Uses the logged user's session and id; the result comes back through handleLoadingState.
      libraryViewModel.loadBookInfo(bookUid, loggedUser.getSession(), loggedUser.getId());
      return true;
    }
    if (path.startsWith(REMOVE_FROM_LIBRARY_PATH)) {
      String bookUid = uri.getLastPathSegment();
      UserModel loggedUser = loggedUserViewModel.getUser();
      libraryViewModel.updateUser(bookUid, loggedUser);
      return true;
    }
    return false;
  }

  @Nullable
  private ShareInfo parseShareInfo(String httpLink) {
    Uri uri = Uri.parse(httpLink);
    // A link that is not hierarchical has no query parameters to read, so null is returned.
    if (uri == null || !uri.isHierarchical()) {
      return null;
    }

    Set<String> params = uri.getQueryParameterNames();
    // All three parameters must be present; any other parameters are ignored.
    if (params.contains("title") && params.contains("authors") && params.contains("shareUrl")) {
      return new ShareInfo(
          uri.getQueryParameter("title"),
          uri.getQueryParameter("authors"),
          uri.getQueryParameter("shareUrl"));
    }

    return null;
  }

  /**
   * Extracts the host from the base URL, falling back to the raw base URL when it cannot be parsed.
   */
  private void parseBaseHost() {
    try {
      // Only the host part is kept; if baseUrl does not parse, the whole string is used instead.
      URL url = new URL(baseUrl);
      host = url.getHost();
    } catch (MalformedURLException e) {
      host = baseUrl;
    }
  }

  private boolean isOnExpectedUrl() {
    // A null WebView URL counts as being on the expected page, so nothing counts as navigated away
    // before the first load.
    return expectedUrl != null && (webView.getUrl() == null
        || expectedUrl.equals(webView.getUrl()));
  }

  /**
   * Returns if the fragment opened the predefined url.
   *
   * @return {@code true} if the fragment opened the predefined url.
   */
  private boolean isPredefinedUrlUsed() {
    return getArguments() != null && getArguments().getBoolean(IS_PREDEFINED_URL_USED_ARG);
  }

  /** Whether the WebView has left the tab's own page, so a back press can return to it. */
  public boolean canGoBack() {
    return isNavigatedAway();
  }

  private boolean isNavigatedAway() {
    // With no expected URL the fragment never reports navigated away.
    return expectedUrl != null && !isOnExpectedUrl();
  }

  private void loadTabUrl() {
    // Tabs that need a user are not loaded while logged out.
    if ((selectedTab == TabType.USER || selectedTab == TabType.ACCOUNT) && loggedUserViewModel.getUser() == null) {
      return;
    }

    webViewClient.requestClearHistory();
    loadUrl(buildTabUrl());
  }

  @NonNull
  private Intent createChooserIntent(Intent galleryIntent, Intent cameraIntent) {
    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
    // The camera is the chooser's main target and the gallery is added as an extra choice.
    chooserIntent.putExtra(Intent.EXTRA_INTENT, cameraIntent);
    chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.lbl_picture));
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{galleryIntent});
    return chooserIntent;
  }

  private File createImageFile() throws IOException {
    // Locale.ROOT keeps the timestamp digits independent of the device locale.
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
    String imageFileName = "JPEG_" + timeStamp + "_";
    File storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    // createTempFile adds a unique part between the prefix and ".jpg", so repeated calls do not
    // collide.
    return File.createTempFile(imageFileName, ".jpg", storageDir);
  }

  public String buildSpaUrl(@Nullable String path) {
    // For path "/x" the result is baseUrl + lang + "/spa/x"; a null path gives null.
    if (path == null) {
      return null;
    }
    String lang = LanguageHelper.getSupportedLanguageCode(getActivity());
    return baseUrl + lang + UrlPath.SPA_PREFIX + path;
  }
}
