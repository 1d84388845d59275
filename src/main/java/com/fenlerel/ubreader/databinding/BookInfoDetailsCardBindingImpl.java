/*
 * Binds the book details card by pushing a BasicBookInfoPresModel's title, authors, description,
 * genre and language into three text fields and two spinners, and writes user edits back through
 * five inverse listeners. Each setter and each observed change ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then snapshots and clears those flags under the lock, and
 * updates only the views whose masks intersect them. Bit 0x400 marks a full rebind and is part of
 * every mask, so the first pass after construction sets every view and attaches the listeners. An
 * auto-detect LiveData decides whether the language spinner or its progress view is shown.
 */
package com.fenlerel.ubreader.databinding;

import com.fenlerel.ubreader.BR;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenrebex.reader.domain.common.models.BookInfoGenreModel;
import com.zenrebex.reader.domain.common.models.BookInfoLanguageModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.models.BasicBookInfoPresModel;
import com.fenlerel.ubreader.common.widget.ItemSpinnerAdapter;
import com.fenlerel.ubreader.signin.BookInfoSpinnerUtils;
import com.fenlerel.ubreader.signin.SignInBindingAdapters;
import com.fenlerel.ubreader.util.InputValidator;
import com.fenlerel.ubreader_west.R;

import java.util.List;

public class BookInfoDetailsCardBindingImpl extends BookInfoDetailsCardBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// Views 9, 10 and 11 are located by resource id rather than by binding tag, and
		// mapBindings stores them at these indices of its result array.
		sViewsWithIds.put(R.id.book_upload_details_category_label, 9);
		sViewsWithIds.put(R.id.book_upload_details_language_label, 10);
		sViewsWithIds.put(R.id.book_upload_details_description_input_layout, 11);
	}

	// Inverse binding: edited authors text is split into a list and stored in the model
	private InverseBindingListener authorsEditTextandroidTextAttrChanged =
			new InverseBindingListener() {
				@Override
				public void onChange() {
					String authorsValue =
							TextViewBindingAdapter.getTextString(authorsEditText);
					// The field is read once so that the null check and the write refer to the
					// same model object; with no model bound, the edit is dropped.
					BasicBookInfoPresModel presModelObj = presModel;

					if (presModelObj != null) {
						String inputAuthors =
								authorsValue;
						BookInfoSpinnerUtils.stringToList(inputAuthors);
						// The model receives the authors in list form, produced by
						// BookInfoSpinnerUtils.stringToList from the edited text.
						presModelObj.setAuthorsNames(BookInfoSpinnerUtils.stringToList(inputAuthors));
					}
				}
			};
	// Inverse binding: selected category position is stored as the genre name
	private InverseBindingListener categorySpinnerandroidSelectedItemPositionAttrChanged =
			new InverseBindingListener() {
				@Override
				public void onChange() {
					int genreSelectedPosValue =
							categorySpinner.getSelectedItemPosition();
					// The adapter is needed to turn the selected position back into a genre name,
					// because the model stores the name, not the index.
					ItemSpinnerAdapter<BookInfoGenreModel> genreAdapterGetValue = genreAdapter;
					BasicBookInfoPresModel presModelObj = presModel;

					if (presModelObj != null) {
						ObservableField<String> presModelGenreName =
								presModelObj.getGenreNameField();

						// If the model exposes no genre field, the selection is not recorded
						// anywhere.
						if (presModelGenreName != null) {
							String newValueGetSpinnerItemAtGenreAdapterGenrePos =
									BookInfoSpinnerUtils.indexOfSpinnerToGenre(genreAdapterGetValue, genreSelectedPosValue);
							presModelGenreName.set(newValueGetSpinnerItemAtGenreAdapterGenrePos);
						}
					}
				}
			};
	private InverseBindingListener descriptionEditTextandroidTextAttrChanged =
			new InverseBindingListener() {
				@Override
				public void onChange() {
					String descriptionValue =
							TextViewBindingAdapter.getTextString(descriptionEditText);
					BasicBookInfoPresModel presModelObj = presModel;

					if (presModelObj != null) {
						// This binding does not observe the model object itself, so storing the
						// description sets no dirty bit here and causes no rebind of this card.
						presModelObj.setDescription(descriptionValue);
					}
				}
			};
	// Inverse binding: selected language position is stored as the language locale
	private InverseBindingListener languageSpinnerandroidSelectedItemPositionAttrChanged =
			new InverseBindingListener() {
				@Override
				public void onChange() {
					int languageSelectedPosValue =
							languageSpinner.getSelectedItemPosition();
					ItemSpinnerAdapter<BookInfoLanguageModel> languageAdapterGetValue = languageAdapter;
					BasicBookInfoPresModel presModelObj = presModel;

					if (presModelObj != null) {
						ObservableField<String> presModelLanguageLocale =
								presModelObj.getLanguageLocaleField();

						if (presModelLanguageLocale != null) {
							// The selected position is mapped through the language adapter to a
							// locale string, which is what the model keeps.
							presModelLanguageLocale.set(
									BookInfoSpinnerUtils.indexOfSpinnerToLanguage(languageAdapterGetValue, languageSelectedPosValue));
						}
					}
				}
			};
	private InverseBindingListener titleEditTextandroidTextAttrChanged =
			new InverseBindingListener() {
				@Override
				public void onChange() {
					String titleValue =
							TextViewBindingAdapter.getTextString(titleEditText);
					BasicBookInfoPresModel presModelObj = presModel;

					if (presModelObj != null) {
						presModelObj.setTitle(titleValue);
					}
				}
			};
	/**
	 * Pending-work bit set that starts at -1 and is replaced by 0x400 when the constructor calls
	 * invalidateAll. The single-input bits are: 0x1 genre name, 0x2 auto-detect LiveData, 0x4
	 * genre background, 0x8 language background, 0x10 language locale, 0x20 non-empty validator,
	 * 0x40 genre adapter, 0x80 validator list, 0x100 book info and 0x200 language adapter.
	 */
	private long mDirtyFlags = -1L;
	public BookInfoDetailsCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 12 is the number of view slots mapBindings fills, indices 0 to 11, which the private
		// constructor reads.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
	}

	private BookInfoDetailsCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 5 is the number of observable slots, the localFieldId values 0 to 4 handled in
		// onFieldChange.
		super(bindingComponent, root, 5
				, (TextInputEditText) bindings[4]
				, (TextInputLayout) bindings[3]
				, (Spinner) bindings[5]
				, (TextView) bindings[9]
				, (CardView) bindings[0]
				, (TextInputEditText) bindings[8]
				, (TextInputLayout) bindings[11]
				, (Spinner) bindings[6]
				, (TextView) bindings[10]
				, (LinearLayout) bindings[7]
				, (TextInputEditText) bindings[2]
				, (TextInputLayout) bindings[1]
		);
		// The views have already been located by mapBindings, so their binding tags are cleared
		// here.
		this.authorsEditText.setTag(null);
		this.authorsInputLayout.setTag(null);
		this.categorySpinner.setTag(null);
		this.content.setTag(null);
		this.descriptionEditText.setTag(null);
		this.languageSpinner.setTag(null);
		this.languageProgress.setTag(null);
		this.titleEditText.setTag(null);
		this.titleInputLayout.setTag(null);
		// setRootTag ties the root view to this binding instance.
		setRootTag(root);
		// Starts with a full rebind so the first executeBindings sets every view and installs the
		// listeners.
		invalidateAll();
	}



	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any set bit means some input changed since the last executeBindings cleared the
			// flags.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// The flags are assigned rather than ORed, because 0x400 alone is enough: every mask
			// tested in executeBindings includes it.
			mDirtyFlags = 1024L;
		}
		requestRebind();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The slot ids match the registrations: 0 genre name, 1 auto-detect LiveData, 2 genre
		// background, 3 language background, 4 language locale. Returning true tells the base
		// class that a rebind is needed.
		switch (localFieldId) {
			case 0 :
				return onChangeBookInfoGenreName((ObservableField<String>) object, fieldId);
			case 1 :
				return onChangeAutoDetectLanguage((LiveData<UCResultWrapper<BookInfoLanguageModel>>) object, fieldId);
			case 2 :
				return onChangeGenreSpinnerBackground((ObservableField<Drawable>) object, fieldId);
			case 3 :
				return onChangeLanguageSpinnerBackground((ObservableField<Drawable>) object, fieldId);
			case 4 :
				return onChangeBookInfoLanguageLocale((ObservableField<String>) object, fieldId);
		}
		return false;
	}
	private boolean onChangeAutoDetectLanguage(LiveData<UCResultWrapper<BookInfoLanguageModel>> AutoDetectLanguage, int fieldId) {
		// Only fieldId 0 marks the slot dirty; any other id returns false and causes no rebind.
		// The four handlers below follow the same rule.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeBookInfoGenreName(ObservableField<String> BookInfoGenreNameObservable, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeGenreSpinnerBackground(ObservableField<Drawable> GenreSpinnerBackground, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeLanguageSpinnerBackground(ObservableField<Drawable> LanguageSpinnerBackground, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeBookInfoLanguageLocale(ObservableField<String> BookInfoLanguageLocaleObservable, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// Ids not used by this layout return false, so the caller can tell that the variable was
		// not applied.
		boolean variableSet = true;
		if (BR.nonEmptyValidator == variableId) {
			setNonEmptyValidator((InputValidator.Validator) variable);
		}
		else if (BR.autoDetectLanguage == variableId) {
			setAutoDetectLanguage((LiveData<UCResultWrapper<BookInfoLanguageModel>>) variable);
		}
		else if (BR.genreAdapter == variableId) {
			setGenreAdapter((ItemSpinnerAdapter<BookInfoGenreModel>) variable);
		}
		else if (BR.genreSpinnerBackground == variableId) {
			setGenreSpinnerBackground((ObservableField<Drawable>) variable);
		}
		else if (BR.bothEmptyAndMaxSymbolsValidators == variableId) {
			setBothEmptyAndMaxSymbolsValidators((List<InputValidator.Validator>) variable);
		}
		else if (BR.bookInfo == variableId) {
			setBookInfo((BasicBookInfoPresModel) variable);
		}
		else if (BR.languageAdapter == variableId) {
			setLanguageAdapter((ItemSpinnerAdapter<BookInfoLanguageModel>) variable);
		}
		else if (BR.languageSpinnerBackground == variableId) {
			setLanguageSpinnerBackground((ObservableField<Drawable>) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setNonEmptyValidator(@Nullable InputValidator.Validator NonEmptyValidator) {
		// The validator is kept in the category field, and bit 0x20 later applies it to the
		// authors input layout.
		this.category = NonEmptyValidator;
		synchronized(this) {
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(BR.nonEmptyValidator);
		super.requestRebind();
	}
	@Override
	public void setAutoDetectLanguage(@Nullable LiveData<UCResultWrapper<BookInfoLanguageModel>> AutoDetectLanguage) {
		// Registering slot 1 routes later value changes of this LiveData into onFieldChange, and a
		// new LiveData replaces the earlier registration.
		updateLiveDataRegistration(1, AutoDetectLanguage);
		this.languagesLiveData = AutoDetectLanguage;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.autoDetectLanguage);
		super.requestRebind();
	}
	@Override
	public void setGenreAdapter(@Nullable ItemSpinnerAdapter<BookInfoGenreModel> GenreAdapter) {
		this.genreAdapter = GenreAdapter;
		synchronized(this) {
			mDirtyFlags |= 0x40L;
		}
		notifyPropertyChanged(BR.genreAdapter);
		super.requestRebind();
	}
	@Override
	public void setGenreSpinnerBackground(@Nullable ObservableField<Drawable> GenreSpinnerBackground) {
		// Slot 2 is registered so that a later set() on the genre background field reaches
		// onChangeGenreSpinnerBackground.
		updateRegistration(2, GenreSpinnerBackground);
		this.genreIcon = GenreSpinnerBackground;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(BR.genreSpinnerBackground);
		super.requestRebind();
	}
	@Override
	public void setBothEmptyAndMaxSymbolsValidators(@Nullable List<InputValidator.Validator> BothEmptyAndMaxSymbolsValidators) {
		this.categories = BothEmptyAndMaxSymbolsValidators;
		synchronized(this) {
			mDirtyFlags |= 0x80L;
		}
		notifyPropertyChanged(BR.bothEmptyAndMaxSymbolsValidators);
		super.requestRebind();
	}
	@Override
	public void setBookInfo(@Nullable BasicBookInfoPresModel BookInfo) {
		// The model is not registered as a whole. Only its genre and language fields are observed,
		// and those are registered in executeBindings; title, authors and description are re-read
		// only when bookInfo is set again or on a full rebind.
		this.presModel = BookInfo;
		synchronized(this) {
			mDirtyFlags |= 0x100L;
		}
		notifyPropertyChanged(BR.bookInfo);
		super.requestRebind();
	}
	@Override
	public void setLanguageAdapter(@Nullable ItemSpinnerAdapter<BookInfoLanguageModel> LanguageAdapter) {
		this.languageAdapter = LanguageAdapter;
		synchronized(this) {
			mDirtyFlags |= 0x200L;
		}
		notifyPropertyChanged(BR.languageAdapter);
		super.requestRebind();
	}
	@Override
	public void setLanguageSpinnerBackground(@Nullable ObservableField<Drawable> LanguageSpinnerBackground) {
		// Slot 3 is registered the same way for the language background field.
		updateRegistration(3, LanguageSpinnerBackground);
		this.languageIcon = LanguageSpinnerBackground;
		synchronized(this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(BR.languageSpinnerBackground);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// The flags are copied and zeroed under the lock, so any change made while binding sets
		// fresh bits for the next pass instead of being lost.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		InputValidator.Validator nonEmptyValidator = category;
		LiveData<UCResultWrapper<BookInfoLanguageModel>> autoDetectLanguage = languagesLiveData;
		ItemSpinnerAdapter<BookInfoGenreModel> genreAdapterValue = genreAdapter;
		ObservableField<Drawable> genreSpinnerBackground = genreIcon;
		List<InputValidator.Validator> validators = categories;
		BasicBookInfoPresModel bookInfo = presModel;
		ItemSpinnerAdapter<BookInfoLanguageModel> languageAdapterValue = languageAdapter;
		ObservableField<Drawable> languageSpinnerBackground = languageIcon;

		UCResultWrapper<BookInfoLanguageModel> autoDetectResult;
		boolean autoDetectResultNull;
		boolean autoDetectResultNonNull;
		// Mask 0x402 means the LiveData changed or a full rebind is due. The derived bits 0x4000
		// or 0x800 mark a null result, and 0x2000 and 0x1000 mark a non-null one. These derived
		// bits exist only in the local dirtyFlags.
		if ((dirtyFlags & 0x402L) != 0L) {
			if (autoDetectLanguage != null) {
				autoDetectResult = autoDetectLanguage.getValue();
			}
			else {
				autoDetectResult = null;
			}
			autoDetectResultNull = autoDetectResult == null;
			autoDetectResultNonNull = autoDetectResult != null;
			if (autoDetectResultNull) {
				dirtyFlags |= 0x4000L;
			}
			else {
				dirtyFlags |= 0x2000L;
			}
			if ((dirtyFlags & 0x402L) != 0L) {
				if (autoDetectResultNonNull) {
					dirtyFlags |= 0x1000L;
				}
				else {
					dirtyFlags |= 0x800L;
				}
			}
		}
		else {
			autoDetectResultNull = false;
			autoDetectResultNonNull = false;
			autoDetectResult = null;
		}

		// Mask 0x541 covers a full rebind, book info, genre adapter or genre name, each of which
		// can move the selected genre position.
		long genreSelectionDirty = dirtyFlags & 0x541L;
		long genreBackgroundDirty = dirtyFlags & 0x404L;
		Drawable genreBackground = genreBackgroundDirty != 0L && genreSpinnerBackground != null
				? genreSpinnerBackground.get() : null;
		// Mask 0x480 covers a full rebind or a new validator list.
		long validatorsDirty = dirtyFlags & 0x480L;

		int genreSelectedPos;
		String languageLocale;
		String title;
		String authors;
		String description;
		// 0x751 is the union of the text mask 0x500, the genre mask 0x541 and the language mask
		// 0x710, so this block computes every value those outputs read.
		if ((dirtyFlags & 0x751L) != 0L) {
			if ((dirtyFlags & 0x500L) != 0L) {
				List<String> authorList;
				if (bookInfo != null) {
					title = bookInfo.getTitle();
					authorList = bookInfo.getAuthorsNames();
					description = bookInfo.getDescription();
				}
				else {
					title = null;
					authorList = null;
					description = null;
				}
				// With no model bound, authorList is null and is passed to joinList as is.
				authors = BookInfoSpinnerUtils.joinList(authorList);
			}
			else {
				title = null;
				authors = null;
				description = null;
			}
			if (genreSelectionDirty != 0L) {
				ObservableField<String> genreName;
				if (bookInfo != null) {
					genreName = bookInfo.getGenreNameField();
				}
				else {
					genreName = null;
				}
				// Slot 0 is re-registered on every pass so the observer follows the current
				// model's genre field; a later set() on it lands in onChangeBookInfoGenreName.
				updateRegistration(0, genreName);
				// The position is looked up from the stored name. For example, when only a new
				// genre adapter arrives (bit 0x40), the same name is searched in the new list.
				genreSelectedPos = BookInfoSpinnerUtils.indexOfGenre(genreAdapterValue,
						genreName != null ? genreName.get() : null);
			}
			else {
				genreSelectedPos = 0;
			}
			if ((dirtyFlags & 0x710L) != 0L) {
				ObservableField<String> languageLocaleField;
				if (bookInfo != null) {
					languageLocaleField = bookInfo.getLanguageLocaleField();
				}
				else {
					languageLocaleField = null;
				}
				// Slot 4 follows the current model's locale field in the same way as slot 0
				// follows the genre field.
				updateRegistration(4, languageLocaleField);
				if (languageLocaleField != null) {
					languageLocale = languageLocaleField.get();
				}
				else {
					languageLocale = null;
				}
			}
			else {
				languageLocale = null;
			}
		}
		else {
			genreSelectedPos = 0;
			authors = null;
			description = null;
			languageLocale = null;
			title = null;
		}

		// Mask 0x710 covers a full rebind, language adapter, book info or language locale.
		long languageSelectionDirty = dirtyFlags & 0x710L;
		int languageSelectedPos = languageSelectionDirty != 0L
				? BookInfoSpinnerUtils.indexOfLanguage(languageAdapterValue, languageLocale) : 0;
		long languageBackgroundDirty = dirtyFlags & 0x408L;
		Drawable languageBackground = languageBackgroundDirty != 0L && languageSpinnerBackground != null
				? languageSpinnerBackground.get() : null;

		boolean notLoading;
		boolean loading;
		// A set 0x3000 bit means a result was present, so its status decides the loading state.
		if ((dirtyFlags & 0x3000L) != 0L) {
			UCExecutionStatus executionStatus;
			if (autoDetectResult != null) {
				executionStatus = autoDetectResult.status;
			}
			else {
				executionStatus = null;
			}
			// For example, status LOADING gives loading true and notLoading false, and any other
			// status gives the reverse.
			notLoading = (dirtyFlags & 0x2000L) != 0L && executionStatus != UCExecutionStatus.LOADING;
			loading = (dirtyFlags & 0x1000L) != 0L && executionStatus == UCExecutionStatus.LOADING;
		}
		else {
			notLoading = false;
			loading = false;
		}

		boolean visibilityDirty = (dirtyFlags & 0x402L) != 0L;
		boolean languageSpinnerVisible;
		if (visibilityDirty) {
			// Without a result the progress view is always hidden.
			if (!autoDetectResultNonNull) {
				loading = false;
			}
			// The language spinner stays visible when nothing is being detected, otherwise while not loading
			languageSpinnerVisible = autoDetectResultNull ? true : notLoading;
		}
		else {
			languageSpinnerVisible = false;
			loading = false;
		}

		// Text is written only when the model object is replaced or on a full rebind, so edits
		// stored by the inverse listeners are not pushed back into the fields they came from.
		if ((dirtyFlags & 0x500L) != 0L) {
			TextViewBindingAdapter.setText(this.authorsEditText, authors);
			TextViewBindingAdapter.setText(this.descriptionEditText, description);
			TextViewBindingAdapter.setText(this.titleEditText, title);
		}
		// The listeners are attached only on a full rebind. They read presModel when they fire, so
		// binding a new model needs no reattachment.
		if ((dirtyFlags & 0x400L) != 0L) {
			TextViewBindingAdapter.setTextWatcher(this.authorsEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, authorsEditTextandroidTextAttrChanged);
			AdapterViewBindingAdapter.setOnItemSelectedListener(this.categorySpinner, (AdapterViewBindingAdapter.OnItemSelected)null, (AdapterViewBindingAdapter.OnNothingSelected)null, categorySpinnerandroidSelectedItemPositionAttrChanged);
			TextViewBindingAdapter.setTextWatcher(this.descriptionEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, descriptionEditTextandroidTextAttrChanged);
			AdapterViewBindingAdapter.setOnItemSelectedListener(this.languageSpinner, (AdapterViewBindingAdapter.OnItemSelected)null, (AdapterViewBindingAdapter.OnNothingSelected)null, languageSpinnerandroidSelectedItemPositionAttrChanged);
			TextViewBindingAdapter.setTextWatcher(this.titleEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, titleEditTextandroidTextAttrChanged);
		}
		if ((dirtyFlags & 0x420L) != 0L) {
			// The single non-empty validator guards the authors field, while the title field gets
			// the validator list further down.
			SignInBindingAdapters.setInputErrorRule(this.authorsInputLayout, nonEmptyValidator);
		}
		if (genreBackgroundDirty != 0L) {
			SignInBindingAdapters.setBackgroundIfNonNull(this.categorySpinner, genreBackground);
		}
		if (genreSelectionDirty != 0L) {
			// Passing the adapter lets the data binding adapter install it on the spinner before
			// applying the position.
			AdapterViewBindingAdapter.setSelectedItemPosition(this.categorySpinner, genreSelectedPos, genreAdapterValue);
		}
		if (languageBackgroundDirty != 0L) {
			SignInBindingAdapters.setBackgroundIfNonNull(this.languageSpinner, languageBackground);
		}
		if (visibilityDirty) {
			// For example, a result with status LOADING hides the spinner and shows
			// languageProgress, while no result shows the spinner and hides the progress view.
			SignInBindingAdapters.setVisibleGone(this.languageSpinner, languageSpinnerVisible);
			SignInBindingAdapters.setVisibleGone(this.languageProgress, loading);
		}
		if (languageSelectionDirty != 0L) {
			AdapterViewBindingAdapter.setSelectedItemPosition(this.languageSpinner, languageSelectedPos, languageAdapterValue);
		}
		if (validatorsDirty != 0L) {
			// The title layout receives the whole validator list.
			SignInBindingAdapters.setInputErrorRules(this.titleInputLayout, validators);
		}
	}
}
