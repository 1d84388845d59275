/*
 * Shows a MyLibraryFragment for a category id and filter kept in the shared arguments, and treats
 * category 1 as the root. Reaching the root pops the nested back stack and, unless filter 2 is
 * set, pushes no new entry. Navigating again to the category and filter already on screen creates
 * nothing, so the transaction is left empty.
 */
package com.fenlerel.ubreader.launcher.fragment.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.fragment.BaseFragment;
import com.fenlerel.ubreader.launcher.fragment.MyLibraryFragment;

public class CategoryNavigation extends BaseNavigation {
    public CategoryNavigation(final MyBooksActivity activity, final long categoryId) {
        super(activity);
        getArguments().putLong("category", categoryId);
    }

    private long getCategoryId() {
        return getFragmentArguments().getLong("category");
    }

    /**
     * Filter defaults to 1 when none was set; 1 maps to NAVIGATION_TYPE_1 and any other value to
     * NAVIGATION_TYPE_15.
     */
    private int getFilter() {
        return getFragmentArguments().getInt("filter", 1);
    }

    @Override
    public BaseFragment createLeftFragment() {
        return null;
    }

    /**
     * Writes into the shared arguments, so it must be called before navigate() to affect the
     * fragment or the back-stack decision.
     */
    public void setFilter(final int filter) {
        getFragmentArguments().putInt("filter", filter);
    }


    /**
     * For example, category 1 with filter 1 gives false, while category 1 with filter 2, or
     * category 5 with any filter, gives true.
     */
    @Override
    protected boolean shouldAddToBackStack() {
        // The root category is kept off the back stack unless filter 2 is selected
        return getCategoryId() != 1L || getFilter
                ()==2;
    }

    @Override
    public Bundle getFragmentArguments() {
        return getArguments();
    }

    @Override
    public int getNavigationType() {
        if (getFilter()==1) {
            return NAVIGATION_TYPE_1;
        }
        return NAVIGATION_TYPE_15;
    }

    @Override
    protected boolean shouldPopNested() {
        // Showing the root category pops the nested back stack
        return getCategoryId() == 1L;
    }

    @Override
    public boolean hasLeftFragment() {
        return false;
    }

    @Override
    public boolean hasRightFragment() {
        return true;
    }

    /**
     * Compares with the fragment currently shown; a matching category and filter yields null,
     * which makes addRightFragment() return false and keeps navigate() from pushing an entry.
     */
    @Override
    public BaseFragment createRightFragment() {
        if (getActivity() instanceof MyBooksActivity) {
            Fragment fragment = ((MyBooksActivity) getActivity()).getCurrentFragment();
            if (fragment instanceof MyLibraryFragment) {
                long categoryId = fragment.getArguments().getLong("category");
                int categoryFilter = fragment.getArguments().getInt("filter", 1);
                if (getCategoryId() == categoryId && getFilter() == categoryFilter) {
                    //Return null so the current fragment is not replaced
                    return null;
                }
            }
        }
        MyLibraryFragment mFragment = new MyLibraryFragment();
        mFragment.setArguments(getArguments());
        return mFragment;
    }
}
