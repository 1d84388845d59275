/*
 * Binds the views of the about_layout resource to typed fields, so callers reach them without
 * their own lookups. Callers either inflate, which builds the view tree and hands it to bind, or
 * call bind on a tree they already hold. bind looks up all seventeen child views by ID. It builds
 * the binding only when every one is found, and otherwise throws an exception naming the first
 * missing ID. The fields are final and set once in the private constructor, so a binding always
 * reflects the tree it was made from.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.ubreader_west.R;

public final class AboutLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it so a caller can attach the
   * whole tree or set it as content.
   */
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView aboutCompanyName;

  @androidx.annotation.NonNull
  public final TextView aboutConsentManagement;

  @androidx.annotation.NonNull
  public final ImageView aboutEuFlag;

  @androidx.annotation.NonNull
  public final TextView aboutEuFund;

  @androidx.annotation.NonNull
  public final TextView aboutEuLib;

  @androidx.annotation.NonNull
  public final TextView aboutEuLibBrowser;

  @androidx.annotation.NonNull
  public final TextView aboutEuProject;

  @androidx.annotation.NonNull
  public final ImageView aboutEuProjectLogo;

  @androidx.annotation.NonNull
  public final TextView aboutLibrariesUsed;

  @androidx.annotation.NonNull
  public final AppCompatImageView aboutLogo;

  @androidx.annotation.NonNull
  public final TextView aboutNotice;

  @androidx.annotation.NonNull
  public final TextView aboutPrivacyPolicy;

  @androidx.annotation.NonNull
  public final TextView aboutTos;

  @androidx.annotation.NonNull
  public final TextView aboutVersion;

  /**
   * Filled from the view with ID app_bar_layout, so the field name and the resource ID differ.
   */
  @androidx.annotation.NonNull
  public final AppBarLayout appBar;

  @androidx.annotation.NonNull
  public final Toolbar toolbar;

  @androidx.annotation.NonNull
  public final TextView versionType;

  /**
   * Private, so every instance comes through bind, which has already checked that each argument is
   * non-null before this runs.
   */
  private AboutLayoutBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView aboutCompanyName,
      @androidx.annotation.NonNull TextView aboutConsentManagement,
      @androidx.annotation.NonNull ImageView aboutEuFlag, @androidx.annotation.NonNull TextView aboutEuFund,
      @androidx.annotation.NonNull TextView aboutEuLib,
      @androidx.annotation.NonNull TextView aboutEuLibBrowser,
      @androidx.annotation.NonNull TextView aboutEuProject,
      @androidx.annotation.NonNull ImageView aboutEuProjectLogo,
      @androidx.annotation.NonNull TextView aboutLibrariesUsed,
      @androidx.annotation.NonNull AppCompatImageView aboutLogo,
      @androidx.annotation.NonNull TextView aboutNotice,
      @androidx.annotation.NonNull TextView aboutPrivacyPolicy,
      @androidx.annotation.NonNull TextView aboutTos, @androidx.annotation.NonNull TextView aboutVersion,
      @androidx.annotation.NonNull AppBarLayout appBarLayout, @androidx.annotation.NonNull Toolbar toolbar,
      @androidx.annotation.NonNull TextView versionType) {
    this.rootView = rootView;
    this.aboutCompanyName = aboutCompanyName;
    this.aboutConsentManagement = aboutConsentManagement;
    this.aboutEuFlag = aboutEuFlag;
    this.aboutEuFund = aboutEuFund;
    this.aboutEuLib = aboutEuLib;
    this.aboutEuLibBrowser = aboutEuLibBrowser;
    this.aboutEuProject = aboutEuProject;
    this.aboutEuProjectLogo = aboutEuProjectLogo;
    this.aboutLibrariesUsed = aboutLibrariesUsed;
    this.aboutLogo = aboutLogo;
    this.aboutNotice = aboutNotice;
    this.aboutPrivacyPolicy = aboutPrivacyPolicy;
    this.aboutTos = aboutTos;
    this.aboutVersion = aboutVersion;
    this.appBar = appBarLayout;
    this.toolbar = toolbar;
    this.versionType = versionType;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static AboutLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static AboutLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent only
    // supplies layout params here, and the tree is added below, so bind receives the inflated root
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.about_layout, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AboutLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor and falling through to
    // the error below. The lookups run in a fixed order, so only the first missing view is
    // reported. Example: if about_eu_lib is absent, the four earlier lookups succeed, id is left
    // at about_eu_lib, and the message names that resource.
    missingId: {
      id = R.id.about_company_name;
      TextView aboutCompanyName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutCompanyName == null) {
        break missingId;
      }

      id = R.id.about_consent_management;
      TextView aboutConsentManagement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutConsentManagement == null) {
        break missingId;
      }

      id = R.id.about_eu_flag;
      ImageView aboutEuFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (aboutEuFlag == null) {
        break missingId;
      }

      id = R.id.about_eu_fund;
      TextView aboutEuFund = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutEuFund == null) {
        break missingId;
      }

      id = R.id.about_eu_lib;
      TextView aboutEuLib = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutEuLib == null) {
        break missingId;
      }

      id = R.id.about_eu_lib_browser;
      TextView aboutEuLibBrowser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutEuLibBrowser == null) {
        break missingId;
      }

      id = R.id.about_eu_project;
      TextView aboutEuProject = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutEuProject == null) {
        break missingId;
      }

      id = R.id.about_eu_project_logo;
      ImageView aboutEuProjectLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (aboutEuProjectLogo == null) {
        break missingId;
      }

      id = R.id.about_libraries_used;
      TextView aboutLibrariesUsed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutLibrariesUsed == null) {
        break missingId;
      }

      id = R.id.about_logo;
      // Cast to AppCompatImageView, so if the view with this ID is of another type the cast throws
      // ClassCastException.
      AppCompatImageView aboutLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (aboutLogo == null) {
        break missingId;
      }

      id = R.id.about_notice;
      TextView aboutNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutNotice == null) {
        break missingId;
      }

      id = R.id.about_privacy_policy;
      TextView aboutPrivacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.about_tos;
      TextView aboutTos = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutTos == null) {
        break missingId;
      }

      id = R.id.about_version;
      TextView aboutVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.version_type;
      TextView versionType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionType == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The root cast needs the
      // layout's top view to be a LinearLayout; any other root type throws ClassCastException.
      return new AboutLayoutBinding((LinearLayout) rootView, aboutCompanyName,
          aboutConsentManagement, aboutEuFlag, aboutEuFund, aboutEuLib, aboutEuLibBrowser,
          aboutEuProject, aboutEuProjectLogo, aboutLibrariesUsed, aboutLogo, aboutNotice,
          aboutPrivacyPolicy, aboutTos, aboutVersion, appBar, toolbar, versionType);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never get a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
