package com.fenlerel.ubreader.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.signin.models.UserModel;
import com.fenlerel.ubreader.launcher.utils.NetworkUtils;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import androidx.annotation.RequiresApi;
import android.annotation.SuppressLint;

import timber.log.Timber;

public class ReaderWebViewClient extends WebViewClient {

  private static final String AUTH_TOKEN_HEADER = "X-AUTH-TOKEN";
  private static final String APP_VERSION_HEADER = "X-APP-VERSION";

  private static final String HOST_URL_PATTERN_TEMPLATE = "^http[s]?:\\/\\/host(?::\\d+)?(?:\\/.*)?\\/(app|spa)\\/.*";

  private final WebClientListener listener;
  private final Pattern hostPattern;

  private Context context;
  private UserModel user;

  private boolean connected;
  private boolean clearHistoryPending;
  private boolean hasError;

  public ReaderWebViewClient(@NonNull Context context,
                             UserModel user,
                             @Nullable WebClientListener webClientListener,
                             String host) {
    this.context = context;
    this.listener = webClientListener;

    // Pattern.quote treats dots and other regex metacharacters in the host as literals, so
    // example.org does not also match exampleXorg.
    String urlRegex = HOST_URL_PATTERN_TEMPLATE.replace("host", Pattern.quote(host));

    hostPattern = Pattern.compile(urlRegex);

    this.user = user;
  }

  /**
   * Static, so callers apply it to a WebView's settings separately. It turns on JavaScript and DOM
   * storage, fits wide pages to the screen and turns every zoom control off.
   */
  @SuppressLint({"SetJavaScriptEnabled"})
  public static void configureWebSettings(WebSettings webViewSettings) {
    webViewSettings.setJavaScriptEnabled(true);
    webViewSettings.setDomStorageEnabled(true);
    webViewSettings.setLoadWithOverviewMode(true);
    webViewSettings.setUseWideViewPort(true);
    webViewSettings.setBuiltInZoomControls(false);
    webViewSettings.setDisplayZoomControls(false);
    webViewSettings.setSupportZoom(false);
    webViewSettings.setDefaultTextEncodingName("utf-8");
  }

  private void flushCookies() {
    // Writes the in-memory cookies to persistent storage; it is called after each finished page.
    CookieManager.getInstance().flush();
  }

  /**
   * With a null user only the app-version header is sent; otherwise the session string goes into
   * X-AUTH-TOKEN exactly as returned.
   */
  public static Map<String, String> buildHeaders(UserModel user) {
    Map<String, String> headers = new HashMap<>();

    if (user != null) {
      headers.put(AUTH_TOKEN_HEADER, user.getSession());
    }

    headers.put(APP_VERSION_HEADER, "5.12.3102");

    return headers;
  }

  private boolean handleUrlOverride(WebView view, String url) {
    // Handle "intent://" calls
    if (url.startsWith("intent://")) {
      // When there is no connection, the method reports the connectivity state and consumes the
      // url without opening anything.
      if (context != null && !NetworkUtils.hasInternetConnection(context)) {
        updateConnectivityState();
        return true;
      }
      try {
        // Shadows the field with the view's own context, which is then used to resolve and launch
        // the activity.
        Context context = view.getContext();
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        if (intent != null) {
          view.stopLoading();
          // The listener gets the first chance at the intent; if shouldHandleIntent returns true,
          // nothing else is done.
          if (listener != null && listener.shouldHandleIntent(intent)) {
            return true;
          }
          // Adding BROWSABLE and clearing the component and selector means the intent can resolve
          // only through intent filters that accept browsable links, not to a named component.
          intent.addCategory(Intent.CATEGORY_BROWSABLE);
          intent.setComponent(null);
          intent.setSelector(null);
          // resolveActivity with MATCH_DEFAULT_ONLY checks that some activity will accept the
          // intent before startActivity is called.
          if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent);
          } else {
            if (intent.hasExtra("browser_fallback_url")) {
              String fallbackUrl = intent.getStringExtra("browser_fallback_url");
              // A fallback url on the app's host is loaded with the auth headers; any other
              // fallback url is loaded without them.
              if (fallbackUrl != null && hostPattern.matcher(fallbackUrl).matches()) {
                view.loadUrl(fallbackUrl, buildHeaders(user));
              } else if (fallbackUrl != null) {
                view.loadUrl(fallbackUrl);
              }
            }
          }
          return true;
        }
      } catch (URISyntaxException e) {
        Timber.e(e, "Can't resolve intent://");
      }
    }

    // Urls outside hostPattern are offered to other apps. If no app can handle one, the exception
    // is swallowed and nothing loads.
    if (context != null && !hostPattern.matcher(url).matches()) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      try {
        context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        // no app to handle
      }
    } else {
      view.loadUrl(url, buildHeaders(user));
    }
    // Always true: the WebView never loads a url on its own, and every navigation goes through the
    // loadUrl calls in this method.
    return true;
  }

  private void notifyConnectivityChanged(boolean connected) {
    if (listener != null)
      listener.onConnectivityChanged(connected);
  }

  public void requestClearHistory() {
    clearHistoryPending = true;
  }

  public Context getContext() {
    return context;
  }

  public UserModel getUser() {
    return user;
  }

  public boolean isError() {
    return hasError;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public void setUser(UserModel user) {
    this.user = user;
  }

  /**
   * Compares the result with the last known state, so the listener hears only about changes.
   * connected starts false, so the first check while online sends true.
   */
  private void updateConnectivityState() {
    final boolean connected = context != null && NetworkUtils.hasInternetConnection(context);
    if (connected != this.connected) {
      notifyConnectivityChanged(connected);
    }
    this.connected = connected;
  }

  @Override
  public void onLoadResource(WebView view, String url) {
    super.onLoadResource(view, url);
    if (this.listener != null) {
      this.listener.onResourceLoaded(url);
    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // The flag set by requestClearHistory is used once, by the next finished page, which then
    // remains the current history entry.
    if (clearHistoryPending) {
      view.clearHistory();
      clearHistoryPending = false;
    }

    super.onPageFinished(view, url);

    updateConnectivityState();

    flushCookies();

    if (this.listener != null) {
      this.listener.onPageLoadFinished(url);
    }
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // Reset before each page so that isError reports only errors seen since the latest load began.
    hasError = false;
    super.onPageStarted(view, url, favicon);

    if (this.listener != null) {
      this.listener.onPageLoadStarted(url);
    }
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    // This overload also reports failures of subresources, so any failed request marks the page as
    // having an error.
    hasError = true;
  }

  @Override
  public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    super.onReceivedHttpError(view, request, errorResponse);

    if (this.listener != null) {
      // Only the status code is passed on, and the listener is told before hasError is set.
      this.listener.onHttpError(errorResponse.getStatusCode());
    }

    hasError = true;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return handleUrlOverride(view, url);
  }

  @RequiresApi(Build.VERSION_CODES.N)
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    // The API 24 overload delegates to the same handler, so both paths behave alike.
    return handleUrlOverride(view, request.getUrl().toString());
  }

  public interface WebClientListener {

    boolean shouldHandleIntent(Intent intent);

    void onResourceLoaded(String url);

    void onPageLoadStarted(String url);

    void onConnectivityChanged(boolean connected);

    void onHttpError(int statusCode);

    void onPageLoadFinished(String url);
  }

}
