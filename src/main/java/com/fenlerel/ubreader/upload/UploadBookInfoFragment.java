/*
 * Displays the selected book and the logged user through data binding and forwards the single
 * button click to its host. onAttach requires the host to implement BookInfoListener, and
 * setLoggedUser records whether a user is present, which decides which listener method the button
 * calls.
 */
package com.fenlerel.ubreader.upload;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.fenlerel.ubreader.databinding.FragmentUploadBookInfoBinding;
import com.fenlerel.ubreader_west.R;

public class UploadBookInfoFragment extends Fragment implements View.OnClickListener {

    interface BookInfoListener {

        void onLearnMoreRequested();

        void onSignInRequested();
    }

    private boolean loggedIn;

    private BookInfoListener listener;

    private FragmentUploadBookInfoBinding binding;

    /**
     * Must be called after onCreateView, because binding is assigned there.
     */
    public void setBook(Media365BookInfo book) {
        binding.setBook(book);
    }

    public void setLoggedUser(UserModel user) {
        binding.setUser(user);
        this.loggedIn = user != null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement BookInfoListener.
        listener = (BookInfoListener) context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.book_info_learn_more_button) {
            // With a user set the button requests sign-in; without one it asks to learn more.
            if (loggedIn) {
                listener.onSignInRequested();
            } else {
                listener.onLearnMoreRequested();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentUploadBookInfoBinding.inflate(inflater, container, false);
        binding.bookInfoLearnMoreButton.setOnClickListener(this);

        return binding.getRoot();
    }
}
