/*
 * Shows dialog fragments after first removing any fragment already registered under the same tag,
 * so the new dialog takes that tag's place. showDialog works on a given FragmentManager and also
 * adds the transaction to the back stack under the tag. The fragment and activity entry points
 * return without showing anything when the activity is finishing. They then call
 * showDialogInternal, which does the same removal but adds no back-stack entry. In each path,
 * dialog.show adds the dialog and commits the transaction.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class DialogShowHelper {
    // Removes any dialog with the same tag and adds the transaction to the back stack
    public static void showDialog(final FragmentManager fm, final DialogFragment dialog, final String tag) {
        FragmentTransaction ft = fm.beginTransaction();

        // With a null tag there is nothing to look up, so no earlier dialog is removed.
        if (tag != null) {
            Fragment prev = fm.findFragmentByTag(tag);
            if (prev != null) {
                ft.remove(prev);
            }
        }

        ft.addToBackStack(tag);

        // show adds the dialog to the transaction and commits it, so the removal and the
        // back-stack entry take effect together.
        dialog.show(ft, tag);
    }

    public static void showDialogFromFragment(final Fragment fragment, final DialogFragment dialog, final String tag) {
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        // The fragment's own manager is used, which is the one it is attached to.
        FragmentManager fm = fragment.getFragmentManager();
        showDialogInternal(fm, dialog, tag);
    }

    public static void showDialogFromActivity(final FragmentActivity activity, final DialogFragment dialog, final String tag) {
        if (activity.isFinishing()) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        showDialogInternal(fm, dialog, tag);
    }

    private static void showDialogInternal(final FragmentManager fm, final DialogFragment dialog, final String tag) {
        // Same removal as showDialog, but without addToBackStack, so pressing back does not replay
        // this transaction.
        FragmentTransaction ft = fm.beginTransaction();

        if (tag != null) {
            Fragment prev = fm.findFragmentByTag(tag);
            if (prev != null) {
                ft.remove(prev);
            }
        }

        dialog.show(ft, tag);
    }
}
