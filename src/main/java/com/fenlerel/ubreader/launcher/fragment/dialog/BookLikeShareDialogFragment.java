/*
 * Dialog fragment showing like and share actions for a book, built from a data binding layout
 * placed inside an AlertDialog. newInstance stores the book, user and dismiss listener in plain
 * fields. The book, the user and the initial like state are saved and restored through the
 * instance state bundle, but the listener is not, so after recreation it stays null unless
 * setOnDismissListener is called again. onCreateDialog fetches a BookInfoActionsViewModel from the
 * injected factory, hands it the book and binds everything into the layout.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel;
import com.fenlerel.ubreader.databinding.BookLikeShareFragmentBinding;
import com.fenlerel.ubreader.mybooks.presentation.viewmodels.BookInfoActionsViewModel;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;
import javax.inject.Named;

public class BookLikeShareDialogFragment extends DialogFragment {

    public static final String BOOK_ARGUMENT_KEY = "PARAM_BOOK";
    private static final String USER_MODEL_ARGUMENT_KEY = "PARAM_USER_MODEL";
    private static final String LIKE_INITIALLY_SHOWN_KEY = "PARAM_IS_LIKE_INITIALLY_SHOWN";

    @Inject
    @Named("FragmentViewModelFactory")
    ViewModelProvider.Factory viewModelFactory;

    private Media365BookInfoPresModel book;
    private UserModel userModel;
    private DialogInterface.OnDismissListener dismissListener;
    private boolean isLikeInitiallyShown;

    /**
     * The framework recreates fragments through the no-argument constructor; the fields then come
     * from the saved bundle.
     */
    public BookLikeShareDialogFragment() {
    }

    public static BookLikeShareDialogFragment newInstance(Media365BookInfoPresModel book, UserModel user, DialogInterface.OnDismissListener dismissListener) {
        BookLikeShareDialogFragment fragment = new BookLikeShareDialogFragment();
        fragment.book = book;
        fragment.userModel = user;
        fragment.dismissListener = dismissListener;
        return fragment;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so viewModelFactory is set before onCreateDialog
        // needs it.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BookLikeShareFragmentBinding binding = BookLikeShareFragmentBinding
                .inflate(LayoutInflater.from(getContext()), null, false);
        binding.setLifecycleOwner(this);

        // On a fresh start the book must already be set through newInstance; a null book throws at
        // the liked check below.
        if (savedInstanceState != null) {
            book = (Media365BookInfoPresModel) savedInstanceState.getSerializable(BOOK_ARGUMENT_KEY);
            userModel = (UserModel) savedInstanceState.getSerializable(USER_MODEL_ARGUMENT_KEY);
            isLikeInitiallyShown = savedInstanceState.getBoolean(LIKE_INITIALLY_SHOWN_KEY);
        } else {
            // The binding starts on the opposite of the current state: a book already liked gives
            // false, and an unliked one gives true.
            isLikeInitiallyShown = !book.isLikedByCurrentUser();
        }

        // Scoped to this fragment, so the same view model comes back across configuration changes;
        // the book is stored into it again each time the dialog is built.
        BookInfoActionsViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(BookInfoActionsViewModel.class);
        viewModel.storeBookInfo(book);

        binding.setActivity(getActivity());
        binding.setLiked(isLikeInitiallyShown);
        binding.setBookInfo(book);
        binding.setViewModel(viewModel);
        binding.setUser(userModel);

        return new AlertDialog.Builder(getContext())
                .setView(binding.getRoot())
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is optional and is called before the framework's own dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // These three values are what the restore branch in onCreateDialog reads back.
        outState.putSerializable(BOOK_ARGUMENT_KEY, book);
        outState.putSerializable(USER_MODEL_ARGUMENT_KEY, userModel);
        outState.putBoolean(LIKE_INITIALLY_SHOWN_KEY, isLikeInitiallyShown);
    }
}
