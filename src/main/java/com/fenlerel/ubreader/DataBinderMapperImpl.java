package com.fenlerel.ubreader;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerel.ubreader_west.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's data-binding mapper, in place of the one the binding compiler generates: it makes the
 * binding class of each data-binding layout from the inflated root (or, for a merge layout, the
 * roots), after checking the root's {@code layout/<name>_0} tag, and names the variables of
 * {@link BR}. The binding classes are named, not imported, so that the mapper serves those in the
 * build while others still wait.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int[] LAYOUTS = {
      R.layout.account,
      R.layout.account_profile_info,
      R.layout.activity_epub_reading,
      R.layout.activity_pdf_reading,
      R.layout.activity_sign_in,
      R.layout.activity_subscribe,
      R.layout.activity_upload_book_details,
      R.layout.book_info_details_card_layout,
      R.layout.book_like_share_fragment,
      R.layout.fragment_rate_us_initial,
      R.layout.fragment_reading_info_bar,
      R.layout.fragment_reading_search,
      R.layout.fragment_tts_controls,
      R.layout.fragment_upload_book_info,
      R.layout.fragment_user_marks,
      R.layout.fragment_user_marks_list,
      R.layout.grid_item_book_select,
      R.layout.merge_reading_progress,
      R.layout.nav_view,
      R.layout.reading_controls_container,
      R.layout.reading_controls_container_initial,
      R.layout.sign_forgot_password,
      R.layout.sign_in_email,
      R.layout.sign_in_social_buttons,
      R.layout.sign_up_email,
      R.layout.subscribe_btn_container,
      R.layout.text_settings_container};

  /** The binding class of each layout of {@link #LAYOUTS}, in the same order. */
  private static final String[] BINDINGS = {
      "AccountBindingImpl",
      "UserInfoBinding",
      "ActivityEpubReadingBindingImpl",
      "ReadingActivityBindingImpl",
      "SignInBinding3",
      "SubscribeFragmentBinding",
      "BookUploadDetailsBinding",
      "BookInfoDetailsCardBindingImpl",
      "BookLikeShareBinding",
      "RateUsInitialBinding",
      "ReadingInfoBarBindingImpl",
      "FragmentReadingSearchBindingImpl",
      "TtsFragmentBinding",
      "UploadBookInfoBinding",
      "UserMarksBindingImpl",
      "FragmentUserMarksListBindingImpl",
      "ItemBookSelectBinding",
      "ChapterProgressBinding",
      "NavigationDrawerBinding",
      "ReadingControlsBinding2",
      "ReaderBottomBarBinding",
      "SignInBinding",
      "SignInEmailBindingImpl",
      "SignInButtonsBindingImpl",
      "SignUpEmailBinding2",
      "SubscribeBindingImpl",
      "FontSettingsBinding"};

  private static final SparseArray<String> LAYOUT_NAMES = new SparseArray<>(LAYOUTS.length);
  private static final SparseArray<String> BINDING_NAMES = new SparseArray<>(LAYOUTS.length);
  private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();
  private static final String[] BR_NAMES = {
      "_all", "activity", "autoDetectLanguage", "book", "bookInfo",
      "bothEmptyAndMaxSymbolsValidators", "chapterTitle", "detailsModel", "genreAdapter",
      "genreSpinnerBackground", "isPremium", "isTrial", "languageAdapter",
      "languageSpinnerBackground", "liked", "nightModeEnabled", "nonEmptyValidator", "pageProgress",
      "pageRangeLiveData", "premiumType", "presenter", "progressInfo", "readerSettings",
      "requestError", "skuDetails", "subscribeViewModel", "swipeEnabled", "titleLiveData",
      "titleText", "user", "viewModel"};

  static {
    String[] names = {
      "account", "account_profile_info", "activity_epub_reading", "activity_pdf_reading",
      "activity_sign_in", "activity_subscribe", "activity_upload_book_details",
      "book_info_details_card_layout", "book_like_share_fragment", "fragment_rate_us_initial",
      "fragment_reading_info_bar", "fragment_reading_search", "fragment_tts_controls",
      "fragment_upload_book_info", "fragment_user_marks", "fragment_user_marks_list",
      "grid_item_book_select", "merge_reading_progress", "nav_view", "reading_controls_container",
      "reading_controls_container_initial", "sign_forgot_password", "sign_in_email",
      "sign_in_social_buttons", "sign_up_email", "subscribe_btn_container",
      "text_settings_container"};
    for (int i = 0; i < LAYOUTS.length; i++) {
      LAYOUT_NAMES.put(LAYOUTS[i], names[i]);
      BINDING_NAMES.put(LAYOUTS[i], BINDINGS[i]);
      LAYOUT_IDS.put("layout/" + names[i] + "_0", LAYOUTS[i]);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (!checkTag(view, layoutId)) {
      return null;
    }
    if (layoutId == R.layout.merge_reading_progress) {
      return getDataBinder(component, new View[] {view}, layoutId);
    }
    return newBinding(layoutId, component, View.class, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0 || !checkTag(views[0], layoutId)) {
      return null;
    }
    return layoutId == R.layout.merge_reading_progress
        ? newBinding(layoutId, component, View[].class, views) : null;
  }

  /**
   * Makes the binding class of the layout (from {@link #BINDINGS}) on the inflated root(s). It is
   * looked up by name, so a layout whose binding is not in this build fails when it is inflated.
   */
  private static ViewDataBinding newBinding(int layoutId, DataBindingComponent component,
      Class<?> rootType, Object root) {
    String name = BINDING_NAMES.get(layoutId);
    try {
      return (ViewDataBinding) Class.forName("com.fenlerel.ubreader.databinding." + name)
          .getConstructor(DataBindingComponent.class, rootType).newInstance(component, root);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("No binding " + name + " for layout " + LAYOUT_NAMES.get(layoutId), e);
    }
  }

  /** False for a layout that is not one of this app's data-binding layouts; throws on a wrong tag. */
  private static boolean checkTag(View view, int layoutId) {
    String name = LAYOUT_NAMES.get(layoutId);
    if (name == null) {
      return false;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (!("layout/" + name + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
    }
    return true;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
