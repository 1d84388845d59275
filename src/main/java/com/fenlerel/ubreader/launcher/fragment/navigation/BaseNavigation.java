/*
 * Drives screen changes in the launcher. navigate() first clears nested back-stack entries when
 * asked and saves the state of the outgoing right fragment. It then asks the subclass for new left
 * and right fragments and commits them in one transaction, which may be pushed onto the back
 * stack. Subclasses decide which fragments to create, and whether to pop or push entries, through
 * the hook methods. Every created fragment gets the one shared arguments Bundle, which the setters
 * fill before navigate() runs. The right fragment sits in the tab_animator container under the tag
 * "rightFragment", and getRightFragment() relies on that tag to find it again.
 */
package com.fenlerel.ubreader.launcher.fragment.navigation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenlerel.ubreader.common.view.SpaWebFragment;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.fragment.BaseFragment;
import com.fenlerel.ubreader.ui.BaseActivity;
import com.fenlerel.ubreader_west.R;

import java.util.HashMap;

import androidx.annotation.NonNull;

public abstract class BaseNavigation {
    static final int NAVIGATION_TYPE_1 = 1;
    static final int NAVIGATION_TYPE_20 = 20;
    static final int NAVIGATION_TYPE_21 = 21;
    static final int NAVIGATION_TYPE_22 = 22;
    static final int NAVIGATION_TYPE_15 = 15;

    private static final String FIRST_NESTED_NAVIGATION_TAG = "NESTED_NAVIGATION - " + 1;
    private static final String NESTED_NAVIGATION_TAG = "NESTED_NAVIGATION";

    public static final int NAVIGATION_TYPE_0 = 0;
    public static final int NAVIGATION_TYPE_3 = 3;
    public static final int NAVIGATION_TYPE_4 = 4;
    public static final int NAVIGATION_TYPE_5 = 5;
    public static final int NAVIGATION_TYPE_6 = 6;
    public static final int NAVIGATION_TYPE_7 = 7;
    public static final int NAVIGATION_TYPE_8 = 8;
    public static final int NAVIGATION_TYPE_9 = 9;
    public static final int NAVIGATION_TYPE_10 = 10;
    public static final int NAVIGATION_TYPE_11 = 11;
    public static final int NAVIGATION_TYPE_12 = 12;
    public static final int NAVIGATION_TYPE_13 = 13;
    public static final int NAVIGATION_TYPE_14 = 14;
    public static final int NAVIGATION_TYPE_16 = 16;
    public static final int NAVIGATION_TYPE_17 = 17;

    public static final int NAVIGATION_TYPE_200 = 200;
    public static final int NAVIGATION_TYPE_201 = 201;
    public static final int NAVIGATION_TYPE_202 = 202;
    public static final int NAVIGATION_TYPE_203 = 203;
    public static final int NAVIGATION_TYPE_204 = 204;

    /**
     * Set at construction and replaceable through setActivity(); navigate() does nothing while it
     * is null or finishing.
     */
    private BaseActivity activity;
    /**
     * Shared Bundle handed to each created fragment; the title setters and subclass constructors
     * write into it, so they must run before navigate() for the new fragments to see those keys.
     */
    private Bundle arguments;

    BaseNavigation(final BaseActivity activity) {
        this.activity = activity;
        this.arguments = new Bundle();
    }

    private void attachLeftFragment(final Fragment leftFragment,
                                    final FragmentTransaction transaction) {
    }

    /**
     * Returns true only when the subclass reports a left fragment and actually creates one; that
     * result alone can make navigate() push a back-stack entry.
     */
    private boolean addLeftFragment(final FragmentTransaction transaction) {
        if (hasLeftFragment()) {
            final Fragment leftFragment = createLeftFragment();

            if (leftFragment != null) {
                leftFragment.setArguments(getArguments());
                attachLeftFragment(leftFragment, transaction);
                return true;
            }
        }
        return false;
    }

    /**
     * Restores any state saved under the new fragment's simple class name, then removes it so it
     * is applied only once. For example, a MyLibraryFragment saved on leaving is recreated with
     * that state later. Returns false when the subclass creates nothing, such as when the
     * requested screen is already shown.
     */
    private boolean addRightFragment(final FragmentTransaction transaction,
                                     @Nullable final HashMap<String, Fragment.SavedState> savedStates) {
        if (hasRightFragment()) {
            final BaseFragment rightFragment = createRightFragment();

            if (rightFragment != null) {
                String key = rightFragment.getClass().getSimpleName();

                if (savedStates != null && savedStates.containsKey(key)) {
                    rightFragment.setInitialSavedState(savedStates.get(key));
                    savedStates.remove(key);
                }
                rightFragment.setArguments(getArguments());
                showRightFragment(rightFragment, transaction);
                return true;
            }
        }
        return false;
    }

    /**
     * Pops from the bottom-most back-stack entry inclusively, which removes every nested entry and
     * returns to the root screen; skipped when the subclass opts out.
     */
    private void popNestedBackStack() {
        if (shouldPopNested()) {
            final FragmentManager fragmentManager = getActivity()
                    .getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                final String nestedEntry = getNestedEntryName(fragmentManager);

                if (nestedEntry != null) {
                    fragmentManager.popBackStack(nestedEntry, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        }
    }

    /**
     * commit() throws once the manager has saved its state, so in that case the transaction is
     * committed allowing state loss instead.
     */
    private void commitTransaction(final FragmentManager fm,
                                   final FragmentTransaction transaction) {
        if (fm.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /**
     * Names the entry after the depth it will have: with 0 entries the tag is "NESTED_NAVIGATION -
     * 1", with 2 entries it is "NESTED_NAVIGATION - 3".
     */
    @NonNull
    private String createNestedTag(int backstackCount) {
        return NESTED_NAVIGATION_TAG + " - " + (backstackCount + 1);
    }

    /**
     * Entry 0 is the oldest one, so popping it inclusively clears the whole stack; returns null
     * when the stack is empty.
     */
    private String getNestedEntryName(final FragmentManager fragmentManager) {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(0);
            return entry.getName();
        }
        return null;
    }

    /**
     * Looks up the fragment by the tag that showRightFragment() gives it; returns null when no
     * activity is attached or no fragment carries that tag.
     */
    private BaseFragment getRightFragment() {
        if (activity != null) {
            return (BaseFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("rightFragment");
        }
        return null;
    }

    @Nullable
    private Fragment getWebFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment);
    }

    private FragmentTransaction beginTransaction() {
        final FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();
        return fragmentManager.beginTransaction();
    }

    /**
     * By default a back-stack entry is pushed for each navigation that adds a fragment;
     * shouldPopNested() follows this value unless overridden.
     */
    boolean shouldAddToBackStack() {
        return true;
    }

    /**
     * savedStates may be null, in which case no state is saved or restored.
     */
    public void navigate(@Nullable final HashMap<String, Fragment.SavedState> savedStates) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Popping first means the new entry starts from the root instead of stacking on older
        // nested screens.
        popNestedBackStack();
        final BaseFragment currentFragment = getRightFragment();
        // The outgoing fragment's state is stored before the new one is created, so navigating to
        // the same fragment class picks that state straight back up in addRightFragment().
        if (savedStates != null && currentFragment != null && currentFragment.isNetworkSyncEnabled()) {
            String fragmentKey = currentFragment.getClass().getSimpleName();
            Fragment.SavedState savedState = activity.getSupportFragmentManager().saveFragmentInstanceState(currentFragment);
            savedStates.put(fragmentKey, savedState);
        }
        final FragmentTransaction transaction = beginTransaction();

        boolean hasAddedLeftFragment = addLeftFragment(transaction);
        boolean hasAddedRightFragment = addRightFragment(transaction, savedStates);

        // An entry is pushed only when something was added; if the subclass created neither
        // fragment, the transaction carries no change and gets no entry.
        if (shouldAddToBackStack() && (hasAddedLeftFragment
                || hasAddedRightFragment)) {
            final FragmentManager fragmentManager = activity.getSupportFragmentManager();
            transaction.addToBackStack(createNestedTag(fragmentManager.getBackStackEntryCount()));

            // In MyBooksActivity the up arrow appears once a nested entry is pushed, except when
            // the fragment being replaced is a SpaWebFragment.
            if (activity instanceof MyBooksActivity && !(currentFragment instanceof SpaWebFragment)) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } else {
            final FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // With nothing on the back stack the screen counts as a root one, so the up arrow is
            // hidden.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                if (activity instanceof MyBooksActivity) {
                    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
            }
        }

        commitTransaction(activity.getSupportFragmentManager(), transaction);
    }

    /**
     * Hides the web fragment if it is visible so it does not stay behind the new one, then
     * replaces whatever is in tab_animator and tags the new fragment so getRightFragment() can
     * find it.
     */
    protected void showRightFragment(final Fragment rightFragment, final FragmentTransaction transaction) {
        Fragment fragment = getWebFragment();
        if (fragment != null && !fragment.isHidden()) {
            transaction.hide(fragment);
        }

        transaction.replace(R.id.tab_animator, rightFragment,
                      "rightFragment");
    }

    BaseActivity getActivity() {
        return activity;
    }

    Bundle getArguments() {
        return arguments;
    }

    /**
     * By default a navigation that pushes an entry clears older nested entries first.
     */
    boolean shouldPopNested() {
        return shouldAddToBackStack();
    }

    public void setActivity(final BaseActivity activity) {
        this.activity = activity;
    }

    public void setArguments(final Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Both title setters write into the shared arguments and return this, so calls can be chained
     * before navigate().
     */
    public BaseNavigation setActionBarTitleResId(final int actionBarTitleResId) {
        getArguments()
                .putInt("actionBarTitleResId",
                        actionBarTitleResId);
        return this;
    }

    public BaseNavigation setActionBarTitle(final String actionBarTitle) {
        getArguments().putString("actionBarTitle",
                                 actionBarTitle);
        return this;
    }

    public abstract Bundle getFragmentArguments();

    public abstract int getNavigationType();

    protected abstract boolean hasLeftFragment();

    protected abstract boolean hasRightFragment();

    protected abstract Fragment createLeftFragment();

    protected abstract BaseFragment createRightFragment();

    /**
     * Callback for navigation changes and for opening the explore tab with an optional saved
     * fragment state.
     */
    public interface NavigationListener {
        void onNavigationChanged(BaseNavigation navigation);

        /**
         * The url may be null: the explore tab then opens its start page.
         */
        void openExploreTab(@Nullable String predefinedUrl, Fragment.SavedState savedState);
    }
}
