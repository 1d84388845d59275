/*
 * Returns to a caller-supplied SpaWebFragment on a given tab instead of creating a fragment.
 * Nested entries are always popped, none is pushed, and the type is NAVIGATION_TYPE_0.
 */
package com.fenlerel.ubreader.launcher.fragment.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenlerel.ubreader.common.view.SpaWebFragment;
import com.fenlerel.ubreader.launcher.fragment.BaseFragment;
import com.fenlerel.ubreader.ui.BaseActivity;
import com.fenlerel.ubreader_west.R;

public class WebTabNavigation extends BaseNavigation {
    private final SpaWebFragment spaWebFragment;

    private final int tab;

    public WebTabNavigation(BaseActivity activity,
                            @NonNull SpaWebFragment spaWebFragment, int tab) {
        super(activity);
        this.spaWebFragment = spaWebFragment;
        this.tab = tab;
    }

    @Override
    protected boolean shouldAddToBackStack() {
        return false;
    }

    /**
     * The web fragment is shown instead of being put in place by replace(), and whatever occupies
     * tab_animator is removed. As a result it is not tagged "rightFragment", and
     * getRightFragment() will not return it. Its arguments and tab are set on the instance before
     * the transaction is committed.
     */
    @Override
    protected void showRightFragment(Fragment rightFragment, FragmentTransaction transaction) {
        spaWebFragment.setArguments(getFragmentArguments());
        spaWebFragment.selectTab(tab);
        Fragment currentFragmentOnScreen = getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.tab_animator);
        if (currentFragmentOnScreen != null) {
            transaction.remove(currentFragmentOnScreen);
        }
        transaction.show(rightFragment);
    }

    @Override
    public Bundle getFragmentArguments() {
        return getArguments();
    }

    @Override
    public int getNavigationType() {
        return NAVIGATION_TYPE_0;
    }

    @Override
    protected boolean shouldPopNested() {
        return true;
    }

    @Override
    public boolean hasLeftFragment() {
        return false;
    }

    @Override
    public boolean hasRightFragment() {
        return true;
    }

    @Override
    protected Fragment createLeftFragment() {
        return null;
    }

    /**
     * Returns the same instance on each call; addRightFragment() still sets the shared arguments
     * on it before showRightFragment() runs.
     */
    @Override
    protected BaseFragment createRightFragment() {
        return spaWebFragment;
    }
}
