package app.premium.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenlerel.ubreader.launcher.activity.SubscribeActivity;
import com.fenlerel.ubreader_west.R;

/**
 * Subscription prompt. The positive button opens SubscribeActivity with the stored starting point,
 * and the negative button dismisses.
 */
public class GoPremiumDialog extends DialogFragment implements DialogInterface.OnClickListener {
    public static final String TAG = "tag_go_premium_dialog";

    private static final String ARG_TITLE = "argument_title";
    private static final String ARG_MESSAGE = "argument_message";

    /**
     * Kept outside the arguments, so it does not survive re-creation of the fragment and must be
     * set again afterwards.
     */
    @Nullable
    private Listener listener;

    private String title;
    private String message;
    private String subscriptionStartingPoint;

    /**
     * Values go into the argument Bundle so that they survive re-creation of the fragment;
     * onCreateDialog reads them back. The starting-point key is SubscribeActivity's own extra key.
     */
    public static GoPremiumDialog newInstance(@Nullable String title, @Nullable String message,
                                              @NonNull String subscriptionStartingPoint) {
        GoPremiumDialog result = new GoPremiumDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(SubscribeActivity.EXTRA_SUBSCRIPTION_STARTING_POINT, subscriptionStartingPoint);
        result.setArguments(args);
        return result;
    }

    /**
     * Sets the listener which will be notified in case of a change in the already shown
     * {@link GoPremiumDialog}.
     *
     * @param listener represents the {@link Listener} that will be notified
     */
    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows this dialog after ensuring activityContext is {@link FragmentActivity}.
     *
     * @param activityContext represents the context where the dialog will be attached
     */
    public void showInActivity(@NonNull Context activityContext) {
        // Any other kind of context silently shows nothing.
        if (activityContext instanceof FragmentActivity) {
            this.show(((FragmentActivity) activityContext).getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                this.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // The listener hears about the click before SubscribeActivity starts.
                if (listener != null) {
                    listener.onSubscribeClicked();
                }
                // With no context, for instance when detached, no activity is started.
                if (getContext() != null) {
                    Intent intent = new Intent(getContext(), SubscribeActivity.class);
                    intent.putExtra(SubscribeActivity.EXTRA_SUBSCRIPTION_STARTING_POINT,
                            subscriptionStartingPoint);
                    getContext().startActivity(intent);
                }
                break;
            default:
                // nothing to do
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments, title and message stay null and the dialog is built without them.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
            message = getArguments().getString(ARG_MESSAGE);
            subscriptionStartingPoint = getArguments()
                    .getString(SubscribeActivity.EXTRA_SUBSCRIPTION_STARTING_POINT);
        }

        return new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.go_premium_menu_item, this)
                .setNegativeButton(R.string.cancel, this)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal. AlertDialog buttons dismiss as well, so onDismissed also
        // follows onSubscribeClicked.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public interface Listener {
        void onSubscribeClicked();

        void onDismissed();
    }
}
