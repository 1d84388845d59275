/*
 * Supplies shared behaviour for list-based fragments: action bar titles taken from arguments,
 * saving and restoring the list's first visible position, counted progress overlays, routing
 * network commands to a host activity, and paid-feature notifications. The lifecycle sets the
 * order. onAttach picks up the host activity as NetworkHost. onActivityCreated sets the title,
 * calls restoreState, may ask FeaturesManager for feature state, and then reads the saved
 * position. onStart and onStop add and remove the fragment as a feature listener. Each instance
 * takes an increasing process-wide id under a shared lock, and that id is also stored per thread
 * on construction and on resume.
 */
package com.fenlerel.ubreader.launcher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.fenlerel.ubreader.features.FeatureListener;
import com.fenlerel.ubreader.features.FeatureListenerRegistry;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.launcher.fragment.dialog.DialogShowHelper;
import com.fenlerel.ubreader.launcher.network.NetworkManager;
import com.fenlerel.ubreader.ui.BaseActivity;
import com.fenlerel.ubreader_west.R;
import com.fenlerel.util.FeatureFlags;

import dagger.android.support.AndroidSupportInjection;

public abstract class BaseFragment extends Fragment implements NetworkManager.NetworkResponseListener, FeatureListener {

    public interface NetworkHost {
        void runCommand(final NetworkCommand command, final Fragment caller);
    }

    public interface NetworkCommand {
        void execute(NetworkManager manager);
    }

    public static final String KEY_ACTION_BAR_TITLE_RES_ID = "actionBarTitleResId";
    public static final String KEY_ACTION_BAR_TITLE = "actionBarTitle";

    private static final String KEY_FIRST_VISIBLE_POS = "firstVisiblePos";

    /**
     * Next id to hand out; it is read and incremented only while holding idLock.
     */
    private static int nextInstanceId;
    private static final Object idLock = new Object();
    /**
     * Set on the constructing thread to the id of the fragment constructed most recently on it.
     */
    private static final ThreadLocal<Integer> threadFragmentId = new ThreadLocal<>();
    /**
     * A thread-local value: each thread sees only the id last set on it, so getActiveFragmentId
     * reports the fragment that most recently resumed on the calling thread.
     */
    private static final ThreadLocal<Integer> activeFragmentId = new ThreadLocal<>();

    /**
     * -1 equals AdapterView.INVALID_POSITION and means there is no saved scroll position to
     * restore.
     */
    private int firstVisiblePos = -1;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * For each layer view id, counts how many showProgress calls are not yet matched by
     * hideProgress; it is created lazily on first use.
     */
    private SparseIntArray progressCounts;
    private NetworkHost networkHost;
    private final int instanceId;

    private void registerFeatureHost() {
        final FragmentActivity activity = getActivity();
        if (activity instanceof FeatureListenerRegistry) {
            FeatureListenerRegistry registry = (FeatureListenerRegistry) activity;
            registry.addFeatureListener(this);
            // Delivers the current paid state right after registering, so the fragment gets it at
            // once rather than only on the next change.
            onFeaturesChanged(FeaturesManager.getInstance().isPaidEnabled());
        }
    }

    private void unregisterFeatureHost() {
        final Activity activity = getActivity();
        if (activity instanceof FeatureListenerRegistry) {
            FeatureListenerRegistry registry = (FeatureListenerRegistry) activity;
            registry.removeFeatureListener(this);
        }
    }

    /**
     * Binds FeaturesManager to the activity with this fragment as listener. It is called from
     * onActivityCreated when FeatureFlags allows it, and on every configuration change.
     */
    private void requestFeatureState() {
        final FragmentActivity activity = getActivity();
        FeaturesManager.getInstance().bindAndRegisterListener(activity, this);
    }

    private void attachFeatures() {
        registerFeatureHost();
    }

    private void detachFeatures() {
        unregisterFeatureHost();
    }

    public static int getActiveFragmentId() {
        synchronized (idLock) {
            final Integer activeId = activeFragmentId.get();
            // Returns -1 when no fragment has resumed on the calling thread.
            return (activeId == null) ? -1 : activeId;
        }
    }

    private boolean isPlayServicesAvailable() {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == 0;
    }

    private boolean isRightPane() {
        return false;
    }

    public boolean isNetworkSyncEnabled() {
        return true;
    }

    public BaseFragment() {
        synchronized (idLock) {
            // Post-increment: the first fragment gets 0, the next gets 1, and so on.
            instanceId = nextInstanceId++;
            threadFragmentId.set(instanceId);
        }
    }

    public void applyActionBarTitle() {
        final String title = getActionBarTitle();
        if (title != null)
            setActionBarTitle(title);
    }

    protected String getActionBarTitle() {
        String title;
        Bundle args = getArguments();
        if (args != null) {
            // A resource id of 0, which is also what a missing key gives, means no resource, so
            // the literal KEY_ACTION_BAR_TITLE string is tried next. A resource title takes
            // precedence over the literal one.
            int titleId = getArguments().getInt(KEY_ACTION_BAR_TITLE_RES_ID);
            title = (titleId != 0) ? getActivity().getResources().getString(titleId) : null;
            if (title == null)
                title = getArguments().getString(KEY_ACTION_BAR_TITLE);
        } else {
            title = null;
        }
        return title;
    }

    BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * @return The instance ID of this fragment.
     */
    public int getInstanceId() {
        return instanceId;
    }

    protected ActionBar getActionBar() {
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null)
            return activity.getSupportActionBar();
        else
            return null;
    }

    protected abstract AbsListView getListView();

    private SparseIntArray getProgressCounts() {
        if (progressCounts == null)
            progressCounts = new SparseIntArray();
        return progressCounts;
    }

    public void onContentReset() {
    }

    public void onNetworkReady() {
    }

    public void onRefreshRequested() {
    }

    public void onNewSearchIntent(final Intent intent) {
    }

    protected abstract void refreshAdapter();

    /**
     * Hides the progress display layer specified by {@code progressLayerId}.
     * Referencing the same ID as a prior call to {@link #showProgress(int, int)} is required.
     */
    protected void hideProgress(final int progressLayerId) {
        Activity activity = getActivity();
        if (activity != null) {
            // Nothing is counted when the activity is gone or the view is not found, which matches
            // showProgress skipping views it cannot find.
            View v = activity.findViewById(progressLayerId);
            if (v != null) {
                SparseIntArray counts = getProgressCounts();
                // Example: two showProgress calls leave a count of 2. The first hideProgress makes
                // it 1 and keeps the layer visible; the second makes it 0 and hides it.
                int count = counts.get(progressLayerId);
                counts.put(progressLayerId, --count);
                if (count == 0) {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    protected abstract void restoreState(final Bundle savedInstanceState);

    public void restoreScrollPosition() {
        refreshAdapter();
        // refreshAdapter runs first so the list has rows before setSelection is applied.
        if (firstVisiblePos != AdapterView.INVALID_POSITION) {
            AbsListView list = getListView();
            if (list != null)
                list.setSelection(firstVisiblePos);
        }
    }

    public void sendNetworkCommand(final NetworkCommand command) {
        // networkHost is set only in onAttach, and only when the activity implements NetworkHost;
        // otherwise every command fails with this exception.
        if (networkHost == null)
            throw new RuntimeException("Network service is not initialized.");
        networkHost.runCommand(command, this);
    }

    private void setActionBarTitle(final String title) {
        final ActionBar bar = getActionBar();
        if (bar != null)
            bar.setTitle(title);
    }

    /**
     * Shows a progress display layer specified by {@code progressLayerId}.
     * The view will first be made visible and then its standard {@link ProgressBar} is
     * handled according to {@code max}, as follows:
     * <p />
     * <ul>
     * <li> If {@code max} is less than zero, the progress bar will become indeterminate
     * and animate indefinitely.
     * <li> If {@code max} is zero or greater, the progress bar will be configured as
     * a determinate progress bar and size with a range from zero up to {@code max}.
     * </ul>
     * <p />
     * This method tolerates re-entrant execution via an internal counter. If a progress display
     * is already visible, no attempt to reconfigure it will be made. Calls to
     * {@link #showProgress(int, int)} must be matched with a {@link #hideProgress(int)} call.
     *
     * @param progressLayerId The resource id of the view.
     * @param max The range of the progress bar. If negative, the progress bar will be configured
     * as indeterminate.
     */
    protected void showProgress(final int progressLayerId, final int max) {
        // Requires an attached activity, because getActivity is dereferenced without a null check.
        View v = getActivity().findViewById(progressLayerId);
        if (v == null)
            return;
        SparseIntArray counts = getProgressCounts();
        // SparseIntArray.get returns 0 for an unknown id, so a layer that has never been shown
        // starts from 0.
        int count = counts.get(progressLayerId);
        // Only the first of nested calls configures the view. Later calls just raise the count, so
        // the max they pass is ignored.
        if (count == 0) {
            v.setVisibility(View.VISIBLE);
            // Cancels any running animation on the layer before it is shown.
            v.clearAnimation();
            ProgressBar progressBar = v.findViewById(R.id.progress_bar);
            if (max < 0) {
                // run indeterminate
                progressBar.setIndeterminate(true);
            } else {
                // run set range
                progressBar.setIndeterminate(false);
                progressBar.setMax(max);
                progressBar.setProgress(0);
            }
        }
        counts.put(progressLayerId, count + 1);
    }

    void showDialog(final DialogFragment dialog, final String tag) {
        DialogShowHelper.showDialogFromFragment(this, dialog, tag);
    }

    @Override
    public void onFeaturesChanged(final boolean enabled) {
    }

    public void onFeaturesReady() {
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyActionBarTitle();
        restoreState(savedInstanceState);
        // Feature state is requested only when FeatureFlags enables checks; the listener
        // registration in onStart happens either way.
        if (FeatureFlags.shouldCheckFeatures())
            requestFeatureState();
        // The saved position is read after restoreState and only when there is saved state;
        // otherwise the -1 set in onAttach remains.
        if (savedInstanceState != null)
            firstVisiblePos = savedInstanceState.getInt(KEY_FIRST_VISIBLE_POS, AdapterView.INVALID_POSITION);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        if (activity instanceof NetworkHost)
            networkHost = (NetworkHost) activity;
        // Reset on each attach so that a position from an earlier attachment is not reused.
        firstVisiblePos = -1;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestFeatureState();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Dagger injection runs before super.onCreate, which is the order AndroidSupportInjection
        // expects for fragments.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        AbsListView list = getListView();
        if (list == null)
            return;
        // Nothing is saved when there is no list view, so the restored value falls back to
        // INVALID_POSITION.
        outState.putInt(KEY_FIRST_VISIBLE_POS, list.getFirstVisiblePosition());
    }

    @Override
    public void onStart() {
        attachFeatures();
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        synchronized (idLock) {
            // Marks this fragment as the active one for the resuming thread, which is the value
            // getActiveFragmentId reads.
            activeFragmentId.set(instanceId);
        }
        if (!isRightPane()) {
            super.onResume();
            return;
        }
        final FragmentActivity activity = getActivity();
        final FragmentManager manager = activity.getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.tab_animator, this, "rightFragment");
        transaction.commit();
        synchronized (idLock) {
            threadFragmentId.set(instanceId);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        detachFeatures();
        super.onStop();
    }
}
