/*
 * Declares the data-binding type for book_info_details_card_layout: twelve view fields set once by
 * the constructor, eight bindable variables, abstract setters, and static inflate and bind
 * factories. BookInfoDetailsCardBindingImpl implements the setters, and several store into fields
 * named differently from the setter. setNonEmptyValidator writes category,
 * setBothEmptyAndMaxSymbolsValidators writes categories, setAutoDetectLanguage writes
 * languagesLiveData and setBookInfo writes presModel. The two background setters write genreIcon
 * and languageIcon. The non-deprecated factories pass DataBindingUtil's default component to the
 * deprecated ones, which do the inflating.
 */
package com.fenlerel.ubreader.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenrebex.reader.domain.common.models.BookInfoGenreModel;
import com.zenrebex.reader.domain.common.models.BookInfoLanguageModel;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.models.BasicBookInfoPresModel;
import com.fenlerel.ubreader.common.widget.ItemSpinnerAdapter;
import com.fenlerel.ubreader.util.InputValidator;
import com.fenlerel.ubreader_west.R;

import java.util.List;

/**
 * Binding for book_info_details_card_layout. The getters return the protected bindable fields as
 * they stand, which are null until assigned. Subclasses implement the setters.
 */
public abstract class BookInfoDetailsCardBinding extends ViewDataBinding {
  /* Binding data - START */
  @Bindable
  protected LiveData<UCResultWrapper<BookInfoLanguageModel>> languagesLiveData;
  /**
   * The model the card edits. The subclass reads title, authors, description, genre name and
   * language locale from it, and its inverse listeners write edits back.
   */
  @Bindable
  protected BasicBookInfoPresModel presModel;
  /**
   * Set by setBothEmptyAndMaxSymbolsValidators; the subclass applies this list to
   * titleInputLayout.
   */
  @Bindable
  protected List<InputValidator.Validator> categories;
  /**
   * Set by setNonEmptyValidator; the subclass applies it to authorsInputLayout.
   */
  @Bindable
  protected InputValidator.Validator category;
  /**
   * Category spinner items. The subclass maps the model's genre name to a position here and maps a
   * chosen position back to a name.
   */
  @Bindable
  protected ItemSpinnerAdapter<BookInfoGenreModel> genreAdapter;
  /**
   * An ObservableField lets the icon change without calling setGenreSpinnerBackground again. Data binding
   * observes the field itself.
   */
  @Bindable
  protected ObservableField<Drawable> genreIcon;
  /**
   * Language spinner items, mapped to and from the model's language locale in the same way.
   */
  @Bindable
  protected ItemSpinnerAdapter<BookInfoLanguageModel> languageAdapter;
  /**
   * Observed as local field 3 in the subclass, so a new value redraws the language spinner's
   * background.
   */
  @Bindable
  protected ObservableField<Drawable> languageIcon;
  /* Binding data - END */

  @NonNull
  public final TextInputEditText authorsEditText;
  @NonNull
  public final TextInputLayout authorsInputLayout;
  @NonNull
  public final Spinner categorySpinner;
  @NonNull
  public final TextView categoryLabel;
  /**
   * The card root, slot 0 of the subclass's view array.
   */
  @NonNull
  public final CardView content;
  @NonNull
  public final TextInputEditText descriptionEditText;
  @NonNull
  public final TextInputLayout descriptionInputLayout;
  /**
   * Gone while language detection reports LOADING.
   */
  @NonNull
  public final Spinner languageSpinner;
  @NonNull
  public final TextView languageLabel;
  /**
   * Visible only while language detection reports LOADING.
   */
  @NonNull
  public final LinearLayout languageProgress;
  @NonNull
  public final TextInputEditText titleEditText;
  @NonNull
  public final TextInputLayout titleInputLayout;

  /**
   * Parameter names differ from field names. Pairing relies only on assignment order, for example
   * bookUploadDetailsCategory becomes categorySpinner. Two Spinners, three TextInputEditTexts and
   * three TextInputLayouts share types, so swapping arguments still compiles but wires the wrong
   * views.
   */
  protected BookInfoDetailsCardBinding(Object bindingComponent, View root, int localFieldCount,
      TextInputEditText bookUploadDetailsAuthors,
      TextInputLayout bookUploadDetailsAuthorsInputLayout,
      Spinner bookUploadDetailsCategory,
      TextView bookUploadDetailsCategoryLabel,
      CardView bookUploadDetailsContent,
      TextInputEditText bookUploadDetailsDescription,
      TextInputLayout bookUploadDetailsDescriptionInputLayout,
      Spinner bookUploadDetailsLanguage,
      TextView bookUploadDetailsLanguageLabel,
      LinearLayout bookUploadDetailsLanguageProgress,
      TextInputEditText bookUploadDetailsTitle,
      TextInputLayout bookUploadDetailsTitleInputLayout) {
    // localFieldCount sizes the table of observed fields; the subclass passes 5.
    super(bindingComponent, root, localFieldCount);
    this.authorsEditText = bookUploadDetailsAuthors;
    this.authorsInputLayout = bookUploadDetailsAuthorsInputLayout;
    this.categorySpinner = bookUploadDetailsCategory;
    this.categoryLabel = bookUploadDetailsCategoryLabel;
    this.content = bookUploadDetailsContent;
    this.descriptionEditText = bookUploadDetailsDescription;
    this.descriptionInputLayout = bookUploadDetailsDescriptionInputLayout;
    this.languageSpinner = bookUploadDetailsLanguage;
    this.languageLabel = bookUploadDetailsLanguageLabel;
    this.languageProgress = bookUploadDetailsLanguageProgress;
    this.titleEditText = bookUploadDetailsTitle;
    this.titleInputLayout = bookUploadDetailsTitleInputLayout;
  }

  /**
   * The subclass observes this LiveData, and the status of its result chooses between
   * languageSpinner and languageProgress.
   */
  public abstract void setAutoDetectLanguage(
      @Nullable LiveData<UCResultWrapper<BookInfoLanguageModel>> languagesLiveData);

  /**
   * A new model re-pushes the three texts to their fields and reselects both spinners.
   */
  public abstract void setBookInfo(@Nullable BasicBookInfoPresModel presModel);

  public abstract void setBothEmptyAndMaxSymbolsValidators(@Nullable List<InputValidator.Validator> categories);

  public abstract void setNonEmptyValidator(@Nullable InputValidator.Validator category);

  /**
   * A new adapter reselects the category from the model's genre name.
   */
  public abstract void setGenreAdapter(@Nullable ItemSpinnerAdapter<BookInfoGenreModel> genreAdapter);

  /**
   * Observed as local field 2, so later changes to the field's value redraw the category
   * background.
   */
  public abstract void setGenreSpinnerBackground(@Nullable ObservableField<Drawable> genreIcon);

  public abstract void setLanguageAdapter(@Nullable ItemSpinnerAdapter<BookInfoLanguageModel> languageAdapter);

  public abstract void setLanguageSpinnerBackground(@Nullable ObservableField<Drawable> languageIcon);

  @NonNull
  public static BookInfoDetailsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BookInfoDetailsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookInfoDetailsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while this layout is bound to a BookInfoDetailsCardBinding subclass.
    // Otherwise it throws ClassCastException.
    return (BookInfoDetailsCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.book_info_details_card_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated

  public static BookInfoDetailsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attaches, so the caller must add the root view itself.
    return (BookInfoDetailsCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.book_info_details_card_layout, null, false, component);
  }

  public static BookInfoDetailsCardBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookInfoDetailsCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view. The view must come from book_info_details_card_layout.
    return (BookInfoDetailsCardBinding)bind(component, view, R.layout.book_info_details_card_layout);
  }

  @Nullable
  public LiveData<UCResultWrapper<BookInfoLanguageModel>> getLanguagesLiveData() {
    return languagesLiveData;
  }

  @Nullable
  public BasicBookInfoPresModel getPresModel() {
    return presModel;
  }

  /**
   * Returns the list stored by setBothEmptyAndMaxSymbolsValidators.
   */
  @Nullable
  public List<InputValidator.Validator> getCategories() {
    return categories;
  }

  @Nullable
  public InputValidator.Validator getCategory() {
    // Returns the validator stored by setNonEmptyValidator.
    return category;
  }

  @Nullable
  public ItemSpinnerAdapter<BookInfoGenreModel> getGenreAdapter() {
    return genreAdapter;
  }

  @Nullable
  public ObservableField<Drawable> getGenreIcon() {
    // Returns the field stored by setGenreSpinnerBackground.
    return genreIcon;
  }

  @Nullable
  public ItemSpinnerAdapter<BookInfoLanguageModel> getLanguageAdapter() {
    return languageAdapter;
  }

  @Nullable
  public ObservableField<Drawable> getLanguageIcon() {
    // Returns the field stored by setLanguageSpinnerBackground.
    return languageIcon;
  }
}
