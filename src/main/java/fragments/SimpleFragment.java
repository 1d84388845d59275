package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.fenlerel.ubreader.databinding.AccountSignInBinding;
import com.fenlerel.ubreader.launcher.fragment.BaseFragment;
import com.fenlerel.ubreader.signin.SignInActivity;

/**
 * The account tab while no one is signed in: a sign-in button that opens the sign-in screen.
 */
public class SimpleFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AccountSignInBinding binding = AccountSignInBinding.inflate(inflater, container, false);
        binding.accountSignInButton.setOnClickListener(
                v -> startActivity(new Intent(requireContext(), SignInActivity.class)));
        return binding.getRoot();
    }

    @Override
    protected AbsListView getListView() {
        return null;
    }

    @Override
    protected void refreshAdapter() {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }
}
