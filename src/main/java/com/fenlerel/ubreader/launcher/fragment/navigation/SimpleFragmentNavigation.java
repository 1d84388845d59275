/*
 * Shows a new SimpleFragment as the right fragment at root level: it always pops nested entries,
 * never pushes one, and reports NAVIGATION_TYPE_21.
 */
package com.fenlerel.ubreader.launcher.fragment.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenlerel.ubreader.launcher.fragment.BaseFragment;
import com.fenlerel.ubreader.ui.BaseActivity;

public class SimpleFragmentNavigation extends BaseNavigation {

    public SimpleFragmentNavigation(BaseActivity activity) {
        super(activity);
    }

    /**
     * With no entry pushed, navigate() hides the up arrow in MyBooksActivity once the back stack
     * is empty.
     */
    @Override
    protected boolean shouldAddToBackStack() {
        return false;
    }

    @Override
    public Bundle getFragmentArguments() {
        return getArguments();
    }

    @Override
    public int getNavigationType() {
        return NAVIGATION_TYPE_21;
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

    @Override
    protected BaseFragment createRightFragment() {
        return new fragments.SimpleFragment();
    }
}
