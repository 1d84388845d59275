/*
 * Shows a titled list of card labels and reports the URI and id of the tapped entry to a listener.
 * onCreateDialog reads the labels, URIs and ids from the fragment arguments as three parallel
 * lists. onClick uses the tapped position to pick from the URI and id lists, so all three lists
 * must match in order and length. Cancelling and selecting are each forwarded only when
 * setListener has supplied a listener.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenlerel.ubreader_west.R;

import java.util.ArrayList;

public class CardSelectDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String ARG_LABELS = "card.Labels";

    public static final String ARG_URIS = "card.URIS";

    public static final String ARG_IDS = "card.Ids";

    private CardSelectListener listener;

    /**
     * These are filled in onCreateDialog, and onClick reads them later by list position.
     */
    private ArrayList<String> uris;
    private ArrayList<Integer> ids;

    public void setListener(CardSelectListener aListener) {
        listener = aListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the listener hears about the choice.
        dismiss();
        if (listener != null) {
            // The position indexes both lists, so tapping the second label (which = 1) reports
            // uris.get(1) and ids.get(1).
            listener.onCardSelected(uris.get(which), ids.get(which));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        ArrayList<String> labels = args.getStringArrayList(
                ARG_LABELS);

        uris = args
                .getStringArrayList(ARG_URIS);
        ids = args.getIntegerArrayList(ARG_IDS);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The list size gives the array its exact length, so toArray fills it in place.
        int size = labels.size();
        builder.setTitle(R.string.lbl_select_card).
                setItems(labels.toArray(new String[size]), this);
        return builder.create();
    }

    public interface CardSelectListener {
        void onCardSelected(String path, Integer id);

        void onCancel();
    }
}
