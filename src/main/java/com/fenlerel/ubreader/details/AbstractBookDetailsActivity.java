package com.fenlerel.ubreader.details;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrebex.reader.domain.common.models.BookInfoGenreModel;
import com.zenrebex.reader.domain.common.models.BookInfoLanguageModel;
import com.zenrebex.reader.domain.common.models.BookSettingsModel;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.presentation.common.models.BasicBookInfoPresModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.common.widget.ItemSpinnerAdapter;
import com.fenlerel.ubreader.databinding.ActivityUploadBookDetailsBinding;
import com.fenlerel.ubreader.databinding.BookInfoDetailsCardBinding;
import com.fenlerel.ubreader.io.FilePathResolver;
import com.fenlerel.ubreader.ui.BaseActivity;
import com.fenlerel.ubreader.ui.util.TextInputErrorHelper;
import com.fenlerel.ubreader.util.InputValidator;
import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Abstract class which represents the details of a selected book.<br/>
 * <p>
 * In this activity the user can set or complete the details belonging to a
 * book.
 */
public abstract class AbstractBookDetailsActivity extends BaseActivity implements ImagePicker {
    /**
     * Already logged in user
     *
     * @see UserModel
     */
    private UserModel loggedUser;
    /**
     * The book initial information.
     */
    private BasicBookInfoPresModel initialBookInfo;
    /**
     * The book information that is displayed in the view.
     */
    private BasicBookInfoPresModel currentBookInfo;

    /**
     * The final variable used to pass the initial information about a book
     * from the outer world to the current class.
     */
    protected static final String EXTRA_INITIAL_BOOK_INFO = "com.fenlerel.ubreader.intent.EXTRA_INITIAL_BOOK_INFO";
    /**
     * The final variable used to pass the initial settings regarding the book
     * information from the outer world to the current class.
     */
    protected static final String EXTRA_BOOK_SETTINGS = "com.fenlerel.ubreader.intent.EXTRA_BOOK_SETTINGS";

    /**
     * The book settings.
     */
    private BookSettingsModel bookSettings;
    /**
     * The final variable used for keeping the modified book information during
     * activity rotation or other similar events.
     */
    private static final String EXTRA_MODIFIED_BOOK_INFO = "com.fenlerel.ubreader.intent.EXTRA_MODIFIED_BOOK_INFO";
    /**
     * The final variable used for storing the request error message.
     */
    private static final String EXTRA_REQUEST_ERROR = "com.fenlerel.ubreader.intent.EXTRA_REQUEST_ERROR";

    /**
     * The notBlank string validator.
     */
    private InputValidator.NotBlankValidator notBlankValidator;

    /**
     * The maxLength string validator.
     */
    private InputValidator.MaxLengthValidator maxLengthValidator;

    /**
     * The maximum allowed field length.
     */
    private static final int MAX_FIELD_LENGTH = 100;

    /**
     * The observable field which controls the genre spinner's background color.
     */
    private ObservableField<Drawable> genreBackground;
    /**
     * The observable field which controls the languageEt background color.
     */
    private ObservableField<Drawable> languageBackground;

    /**
     * The message passed to the notBlank validator.
     */
    private static final CharSequence NOT_BLANK_ERROR_MESSAGE = " ";

    /**
     * The final variable used to show the picture picker activity.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = 1337;

    /**
     * The progress dialog used to hold the UI until different operations are finished(e.g. loading).
     */
    private ProgressDialog progressDialog;

    /**
     * Entity which will host all the properties related to this screen
     */
    private ActivityUploadBookDetailsBinding binding;

    /**
     * Custom viewModel factory used to construct a particular viewModel with specific constructor parameters
     */
    @Inject
    @Named("ActivityViewModelFactory")
    protected ViewModelProvider.Factory mViewModelFactory;

    /**
     * Custom layout binding which only holds book details properties
     */
    protected BookInfoDetailsCardBinding detailsBinding;

    @Inject
    protected LoggedUserViewModel loggedUserViewModel;

    /**
     * A method used to instantiate an observable field which is used to dynamically
     * switch the background color of a view, according to some emptiness checks.
     *
     * @param dependencyObservable The observable which is used to check for changes
     *                             over the state of the models' properties.
     * @param background           The default background, used to keep the previous look
     *                             of the view.
     * @param errorBackground      The error background, shown when the observed text
     *                             is empty.
     * @return The ObservableField object that will be used to participate in two-way
     * binding.
     */
    @NonNull
    private ObservableField<Drawable> createBackgroundObservable(@NonNull final ObservableField<String> dependencyObservable,
                                                                 @NonNull final Drawable background, @NonNull final Drawable errorBackground) {
        // The first read returns the normal background, so an untouched field does not start out
        // in the error color. After that, any change to the observed text re-evaluates the field,
        // and null or "" selects the error background.
        return new ObservableField<Drawable>(dependencyObservable) {
            boolean isFirstGet = true;

            @NonNull
            @Override
            public Drawable get() {
                // The flag flips on the first get() call, not on the first edit. A notifyChange()
                // after that first read can therefore show the error state.
                if (isFirstGet) {
                    isFirstGet = false;
                    return background;
                }

                return TextUtils.isEmpty(dependencyObservable.get()) ? errorBackground : background;
            }
        };
    }

    /**
     * A helper method used to create an error-tinted duplicate of the drawable prop.
     *
     * @param drawable The initial drawable prop.
     * @return Its tinted duplicate.
     */
    private Drawable createErrorBackground(Drawable drawable) {
        int colorComp = ContextCompat.getColor(this, R.color.text_error_color);

        // Tint a mutated copy so the original background stays untouched.
        Drawable errorBg = drawable.getConstantState().newDrawable().mutate();
        // SRC_IN keeps the drawable's shape and alpha but replaces its color with the error color.
        errorBg.setColorFilter(colorComp, PorterDuff.Mode.SRC_IN);
        return errorBg;
    }

    /**
     * A method used to set up the action bar of this screen.
     */
    private void setUpActionBar() {
        // The action bar may be absent, depending on the theme.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getTitleResId());
        }
    }

    /**
     * Constructs the genre spinner items, in order to achieve dynamic genres
     * switching.
     *
     * @param genres The genres to display
     */
    private void setUpGenres(@NonNull final List<BookInfoGenreModel> genres) {
        // Spinner labels come from each genre's getName.
        ItemSpinnerAdapter<BookInfoGenreModel> adapter =
                new ItemSpinnerAdapter<>(genres, BookInfoGenreModel::getName);
        adapter.setPrompt(getString(R.string.spinner_prompt));
        detailsBinding.setGenreAdapter(adapter);
    }

    /**
     * A method used to initialize the genre spinner's background according to the
     * content of the written text.
     */
    private void setUpGenreBackground() {
        Drawable background = detailsBinding.categorySpinner.getBackground();

        Drawable errorBg = createErrorBackground(background);
        genreBackground = createBackgroundObservable(currentBookInfo.getGenreNameField(), background, errorBg);
        detailsBinding.setGenreSpinnerBackground(genreBackground);
    }

    /**
     * Constructs the language spinner, in order to achieve dynamic languages
     * switching.
     *
     * @param languages The languages to display
     */
    private void setUpLanguages(@NonNull List<BookInfoLanguageModel> languages) {
        ItemSpinnerAdapter<BookInfoLanguageModel> adapter =
                new ItemSpinnerAdapter<>(languages, BookInfoLanguageModel::getTranslatedName);
        adapter.setPrompt(getString(R.string.spinner_prompt));
        detailsBinding.setLanguageAdapter(adapter);
    }

    /**
     * A method used to initialize the languageEt background according to the
     * content of the written text.
     */
    private void setUpLanguageBackground() {
        Drawable background = detailsBinding.languageSpinner.getBackground();

        Drawable errorBg = createErrorBackground(background);
        languageBackground = createBackgroundObservable(currentBookInfo.getLanguageLocaleField(), background, errorBg);
        detailsBinding.setLanguageSpinnerBackground(languageBackground);
    }

    /**
     * Instantiate and prepare the progress dialog
     */
    private void setUpProgressDialog() {
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be dismissed by the user. Only hideProgress closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
    }

    /**
     * A method used to set up the fields that should be parsed.
     *
     * @param bookSettings The settings corresponding to a book. E.g: languages
     *                     and genres.
     */
    private void setUpSettingsFields(@NonNull final BookSettingsModel bookSettings) {
        setUpLanguages(bookSettings.getLanguages());
        setUpGenres(bookSettings.getCategories());
    }

    private void setUpValidators() {
        notBlankValidator = new InputValidator.NotBlankValidator(NOT_BLANK_ERROR_MESSAGE);
        // The field limit is formatted into the message, for example with 100.
        String maxLengthMessage = String.format(getString(R.string.error_message_field_too_long_format), MAX_FIELD_LENGTH);
        maxLengthValidator = new InputValidator.MaxLengthValidator(maxLengthMessage, MAX_FIELD_LENGTH);
        detailsBinding.setNonEmptyValidator(notBlankValidator);
        detailsBinding.setBothEmptyAndMaxSymbolsValidators(Arrays.asList(notBlankValidator, maxLengthValidator));
    }

    private void restoreState(Bundle arguments) {
        if (arguments != null) {
            // retrieve initial information
            initialBookInfo = (BasicBookInfoPresModel) arguments.getSerializable(EXTRA_INITIAL_BOOK_INFO);
            bookSettings = (BookSettingsModel) arguments.getSerializable(EXTRA_BOOK_SETTINGS);
            // retrieve changes
            currentBookInfo = (BasicBookInfoPresModel) arguments.getSerializable(EXTRA_MODIFIED_BOOK_INFO);
            // Saved edits take precedence. Otherwise a fresh copy is made, so that edits never
            // touch initialBookInfo.
            if (currentBookInfo == null && initialBookInfo != null) {
                currentBookInfo = new BasicBookInfoPresModel(initialBookInfo);
            }
            // This is stored with putSerializable in onSaveInstanceState. getString reads it back
            // because the value is a String.
            binding.setRequestError(arguments.getString(EXTRA_REQUEST_ERROR));

            // currentBookInfo is already set here, so this call only reassigns initialBookInfo and
            // prepares backgrounds. The binding must exist first, which is why onCreate inflates
            // before restoring.
            updateBookInfo(initialBookInfo);
            updateBookSettings(bookSettings);
        }
    }

    /**
     * Base behavior when invoked when user data not found.
     */
    protected void onUserNotFound() {
        // The application context is used because this activity is finishing.
        Toast.makeText(getApplicationContext(), R.string.internal_error, Toast.LENGTH_SHORT).show();
        finish();
    }

    protected BookSettingsModel getBookSettings() {
        return bookSettings;
    }

    protected BasicBookInfoPresModel getInitialBookInfo() {
        return initialBookInfo;
    }

    @Override
    public void pickImage(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The result comes back to onActivityResult under PICK_IMAGE_REQUEST_CODE.
        startActivityForResult(Intent.createChooser(intent, null), PICK_IMAGE_REQUEST_CODE);
    }

    protected UserModel getLoggedUser() {
        return loggedUser;
    }

    protected BasicBookInfoPresModel getCurrentBookInfo() {
        return currentBookInfo;
    }

    /**
     * A method used to hide the progress dialog if it is showing.
     */
    protected void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The title must be non-blank and at most MAX_FIELD_LENGTH (100) characters. Authors and
     * language must be non-blank, and at least one genre is required. This needs currentBookInfo
     * and the validators to be set.
     */
    protected boolean isInputValid() {
        return notBlankValidator.isValid(currentBookInfo.getTitle()) && maxLengthValidator.isValid(currentBookInfo.getTitle())
                && notBlankValidator.isValid(currentBookInfo.getAuthorsText()) && notBlankValidator.isValid(currentBookInfo.getLanguageLocale())
                && notBlankValidator.isValid(currentBookInfo.getGenreName());
    }

    protected void showValidationErrors() {
        TextInputErrorHelper.validateLayout(detailsBinding.titleInputLayout, currentBookInfo.getTitle(), notBlankValidator, maxLengthValidator);
        TextInputLayout requiredFieldLayout = detailsBinding.authorsInputLayout;
        TextInputErrorHelper.validateLayout(requiredFieldLayout, requiredFieldLayout.getEditText().getText().toString(), notBlankValidator);
        // This forces the backgrounds to re-read the text, so an empty genre or language now shows
        // the error tint.
        languageBackground.notifyChange();
        genreBackground.notifyChange();

        // This scrolls to the details card so the flagged fields are visible.
        binding.scrollView.smoothScrollTo(detailsBinding.getRoot().getLeft(), detailsBinding.getRoot().getTop());
    }

    protected void updateBookSettings(BookSettingsModel bookSettingsModel) {
        // A null settings model clears the field and skips spinner setup, leaving any earlier
        // adapters in place.
        if ((bookSettings = bookSettingsModel) != null)
            setUpSettingsFields(bookSettingsModel);
    }

    protected void updateBookInfo(BasicBookInfoPresModel newInfo) {
        // initialBookInfo is always replaced, even with null. The editable copy is created only
        // when none exists, so a later call never discards the user's edits.
        if ((initialBookInfo = newInfo) != null && (currentBookInfo == null))
            currentBookInfo = new BasicBookInfoPresModel(newInfo);

        // The backgrounds are built once, bound to the fields of the first currentBookInfo. They
        // need that object to exist.
        if (currentBookInfo != null) {
            if (languageBackground == null)
                setUpLanguageBackground();

            if (genreBackground == null)
                setUpGenreBackground();
        }

        // This may bind null when no book info has arrived yet.
        binding.setBookInfo(currentBookInfo);
    }

    /**
     * A method used to save and display the current error message.
     *
     * @param error The error to be displayed to the user.
     */
    protected void showRequestError(@Nullable String error) {
        binding.setRequestError(error);

        if (error != null)
            binding.scrollView.smoothScrollTo(binding.getRoot().getLeft(), binding.getRoot().getTop());
    }

    protected void setLanguage(BookInfoLanguageModel languageModel) {
        // The language code is stored, not its display name.
        currentBookInfo.setLanguageLocale(languageModel.getLocale());
    }

    protected void showProgress() {
        // The guard prevents showing the dialog twice. progressDialog is created in onCreate.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick with a URI changes the cover. Cancelling leaves it as it was.
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            Uri originalUri = data.getData();
            // The URI path is the fallback for non-content schemes.
            String pathCandidate = data.getData().getPath();

            // we receive content uri format; need to find the file path
            if (ContentResolver.SCHEME_CONTENT.equals(originalUri.getScheme()))
                pathCandidate = FilePathResolver.getPath2(this, originalUri);

            // Only the edited copy gets the new cover, and initialBookInfo keeps the original.
            currentBookInfo.setCoverImageUrl(pathCandidate);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must happen before super.onCreate and before loggedUserViewModel is read
        // below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        loggedUser = loggedUserViewModel.getUser();
        // Without a user the activity finishes and skips all setup, so binding, validators and the
        // dialog stay null.
        if (loggedUser == null) {
            onUserNotFound();
            return;
        }

        // will use the same entity to get all properties from xml file
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upload_book_details);
        binding.setDetailsModel(this);
        detailsBinding = binding.bookDetails;
        // the card shows the language detection's LiveData while this screen is started
        detailsBinding.setLifecycleOwner(this);

        // Saved state holds the user's edits and wins over the original intent extras.
        if (savedInstanceState != null)
            restoreState(savedInstanceState);
        else
            restoreState(getIntent().getExtras());

        // Validators are created after restoreState, since restoring does not use them.
        setUpValidators();
        setUpProgressDialog();
        setUpActionBar();
    }

    @StringRes
    protected abstract int getTitleResId();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Up behaves the same as Back here rather than navigating to a parent.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_INITIAL_BOOK_INFO, initialBookInfo);
        outState.putSerializable(EXTRA_MODIFIED_BOOK_INFO, currentBookInfo);
        outState.putSerializable(EXTRA_BOOK_SETTINGS, bookSettings);
        outState.putSerializable(EXTRA_REQUEST_ERROR, binding.getRequestError());

        // The dialog is dismissed so it is not left attached to a window being torn down. A new
        // one is created hidden in onCreate.
        hideProgress();
    }
}
