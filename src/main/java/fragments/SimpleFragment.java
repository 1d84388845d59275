package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.ubreader.account.AccountFragment;
import com.fenlerel.ubreader.databinding.AccountSignInBinding;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.presentation.common.UCResultWrapper;

/**
 * The account tab while no one is signed in: the account page's sign-in button alone, on its own
 * layout. Being the account page, the library reopens the tab once the user signs in.
 */
public class SimpleFragment extends AccountFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AccountSignInBinding binding = AccountSignInBinding.inflate(inflater, container, false);
        binding.accountSignInButton.setOnClickListener(this);
        return binding.getRoot();
    }

    /** No toolbar or account buttons here to show the user on. */
    @Override
    public void onUserResult(@Nullable UCResultWrapper<UserModel> userModelExecutionResult) {
    }
}
