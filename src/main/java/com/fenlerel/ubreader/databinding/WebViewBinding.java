/*
 * Gives typed access to the fragment_base_webview layout: a WebView, a SwipeRefreshLayout, a
 * no-internet Group with its icon, two texts and a retry button, and a thin progress bar container
 * that gets its own nested binding. inflate builds the layout unattached and hands it to bind.
 * bind checks the eight views in a fixed order and throws NullPointerException naming the first
 * missing one.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button tryAgainButton;

  @NonNull
  public final AppCompatImageView noInternetIcon;

  @NonNull
  public final Group noInternetGroup;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView checkInternetText;

  @NonNull
  public final TextView noInternetText;

  @NonNull
  public final WebView webView;

  /**
   * This is the nested binding built by ThinProgressBarContainerBinding.bind from the view found
   * under webview_progress_bar_container.
   */
  @NonNull
  public final ThinProgressBarContainerBinding progressBarContainer;

  private WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnTryAgain,
      @NonNull AppCompatImageView ivNoInternet,
      @NonNull Group noInternetConnectionHolder, @NonNull SwipeRefreshLayout swipeToRefreshWebView,
      @NonNull TextView tvCheckInternet, @NonNull TextView tvNoInternetConnection,
      @NonNull WebView webView, @NonNull ThinProgressBarContainerBinding webviewProgressBarContainer) {
    this.rootView = rootView;
    this.tryAgainButton = btnTryAgain;
    this.noInternetIcon = ivNoInternet;
    this.noInternetGroup = noInternetConnectionHolder;
    this.swipeRefreshLayout = swipeToRefreshWebView;
    this.checkInternetText = tvCheckInternet;
    this.noInternetText = tvNoInternetConnection;
    this.webView = webView;
    this.progressBarContainer = webviewProgressBarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so attachToParent true needs a non-null
    // parent.
    View view = inflater.inflate(R.layout.fragment_base_webview, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The nested null checks and the one early break for the swipe container all lead to the
      // same place: falling out of the labeled block with id set to the view that was not found.
      // For example, if the first four views exist but the check-internet text does not, id is
      // R.id.tv_check_internet.
      id = R.id.btn_try_again;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain != null) {
        id = R.id.iv_no_internet;
        AppCompatImageView ivNoInternet = ViewBindings.findChildViewById(rootView, id);
        if (ivNoInternet != null) {
          id = R.id.no_internet_connection_holder;
          Group noInternetConnectionHolder = ViewBindings.findChildViewById(rootView, id);
          if (noInternetConnectionHolder != null) {
            id = R.id.swipe_to_refresh_web_view;
            SwipeRefreshLayout swipeToRefreshWebView = ViewBindings.findChildViewById(rootView, id);
            if (swipeToRefreshWebView == null) {
              break missingId;
            }

            id = R.id.tv_check_internet;
            TextView tvCheckInternet = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckInternet != null) {
              id = R.id.tv_no_internet_connection;
              TextView tvNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
              if (tvNoInternetConnection != null) {
                id = R.id.web_view;
                WebView webView = ViewBindings.findChildViewById(rootView, id);
                if (webView != null) {
                  id = R.id.webview_progress_bar_container;
                  // This view is looked up as a plain View and passed to
                  // ThinProgressBarContainerBinding.bind, which builds the nested binding from it.
                  View webviewProgressBarContainer = ViewBindings.findChildViewById(rootView, id);
                  if (webviewProgressBarContainer != null) {
                    ThinProgressBarContainerBinding binding_webviewProgressBarContainer = ThinProgressBarContainerBinding.bind(webviewProgressBarContainer);

                    // Reached only after all eight lookups succeed; the root must be a
                    // ConstraintLayout or the cast throws ClassCastException.
                    return new WebViewBinding((ConstraintLayout) rootView, btnTryAgain, ivNoInternet, noInternetConnectionHolder, swipeToRefreshWebView, tvCheckInternet, tvNoInternetConnection, webView, binding_webviewProgressBarContainer);
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the failed id into its resource name so that the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
