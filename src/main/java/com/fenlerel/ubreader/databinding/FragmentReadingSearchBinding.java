package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.ubreader_west.R;

/**
 * Data-binding base for fragment_reading_search. The inflate and bind methods return the concrete
 * subclass that data binding creates for that layout, cast to this type.
 */
public abstract class FragmentReadingSearchBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final TextView noSearchResults;

  @androidx.annotation.NonNull
  public final AppBarLayout searchAppBarLayout;

  @androidx.annotation.NonNull
  public final ProgressBar searchProgressBar;

  @androidx.annotation.NonNull
  public final FrameLayout searchResultsContainer;

  @androidx.annotation.NonNull
  public final RecyclerView searchResultsRv;

  @androidx.annotation.NonNull
  public final ListView searchSuggestionsLv;

  @androidx.annotation.NonNull
  public final SearchView searchView;

  @androidx.annotation.NonNull
  public final Toolbar searchToolbar;

  /**
   * Constructor parameters carry the layout's fragmentReading names, while the fields use shorter
   * names. _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected FragmentReadingSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fragmentReadingNoSearchResults,
      AppBarLayout fragmentReadingSearchAppBarLayout, ProgressBar fragmentReadingSearchPb,
      FrameLayout fragmentReadingSearchResultsContainer,
      RecyclerView fragmentReadingSearchResultsRv, ListView fragmentReadingSearchSuggestionsLv,
      SearchView fragmentReadingSearchSv, Toolbar fragmentReadingSearchToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noSearchResults = fragmentReadingNoSearchResults;
    this.searchAppBarLayout = fragmentReadingSearchAppBarLayout;
    this.searchProgressBar = fragmentReadingSearchPb;
    this.searchResultsContainer = fragmentReadingSearchResultsContainer;
    this.searchResultsRv = fragmentReadingSearchResultsRv;
    this.searchSuggestionsLv = fragmentReadingSearchSuggestionsLv;
    this.searchView = fragmentReadingSearchSv;
    this.searchToolbar = fragmentReadingSearchToolbar;
  }

  /**
   * This overload and the other non-deprecated ones use DataBindingUtil's default component. The
   * overloads that take an explicit component are deprecated.
   */
  @androidx.annotation.NonNull
  public static FragmentReadingSearchBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentReadingSearchBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentReadingSearchBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot is handed straight to inflateInternal here, unlike the plain view-binding
    // classes, which inflate detached and attach by hand.
    return (FragmentReadingSearchBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reading_search, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentReadingSearchBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return (FragmentReadingSearchBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reading_search, null, false, component);
  }

  public static FragmentReadingSearchBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReadingSearchBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The view must come from fragment_reading_search, since the layout id passed here is fixed
    // and the result is cast to this type.
    return (FragmentReadingSearchBinding)bind(component, view, R.layout.fragment_reading_search);
  }
}
