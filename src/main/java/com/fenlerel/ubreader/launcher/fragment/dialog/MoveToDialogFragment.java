/*
 * Shows a list of collections that the selected items can be moved into, with a "create new
 * collection" entry first, and reports the choice to the target fragment. onCreateDialog takes the
 * target fragment as the MoveToListener, gets CollectionsViewModel and observes its collections.
 * Each successful result goes to CollectionAdapter.setItems, which puts a null placeholder at
 * position 0, drops the collection whose id matches the "category" argument, and refreshes the
 * list. setItems stores the same list object in mCollections, so onClick positions index exactly
 * what the adapter shows. Dagger injects the view model factory in onCreate before super.onCreate
 * runs.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.zenrebex.reader.domain.common.models.CollectionModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.library.viewmodels.CollectionsViewModel;
import com.fenlerel.ubreader_west.R;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Move to dialog fragment
 */
public class MoveToDialogFragment extends DialogFragment
        implements DialogInterface.OnClickListener {

    public static final String TAG = "com.fenlerel.ubreader.launcher.fragment.dialog.u";
    public static final String ARG_ALL_COLLECTIONS = "ARG_ALL_COLLECTIONS";

    @Inject
    @Named("FragmentViewModelFactory")
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Assigned in onCreateDialog from the target fragment; the cast throws if the target does not
     * implement MoveToListener.
     */
    private MoveToListener mMoveToListener;
    /**
     * setItems replaces this with the adapter's own list, so it holds the null placeholder at
     * index 0 and already lacks the removed collection.
     */
    private List<CollectionModel> mCollections = new ArrayList<>();

    private void onCreateCollectionClicked() {
        mMoveToListener.onCreateCollectionRequested();
    }

    private void moveToCollection(CollectionModel collection) {
        mMoveToListener.onCollectionSelected(collection);
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // Position 0 is the placeholder row. Example: with the shown list [null, A, B], tapping
        // position 2 hands over B.
        if (position == 0) {
            onCreateCollectionClicked();
        } else {
            moveToCollection(mCollections.get(position));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view model is scoped to this fragment through the injected factory.
        CollectionsViewModel viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(CollectionsViewModel.class);

        mMoveToListener = (MoveToListener) getTargetFragment();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        CollectionAdapter adapter = new CollectionAdapter();

        // Registering this as the item listener means onClick receives the tapped list position as
        // its second argument.
        builder.setTitle(R.string.move_selected_items_to)
                .setCancelable(true)
                .setAdapter(adapter, this);

        // Observing with this fragment as the lifecycle owner keeps updates coming while the
        // fragment is alive; results that are not SUCCESS leave the list as it was.
        viewModel.getCollections().observe(this, collections -> {
            if (collections.status == UCExecutionStatus.SUCCESS) {
                adapter.setItems(collections.data);
            }
        });

        return builder.create();
    }

    public interface MoveToListener {
        void onCreateCollectionRequested();

        void onCollectionSelected(CollectionModel category);
    }

    private class CollectionAdapter extends BaseAdapter {
        /**
         * Starts empty, so the list shows no rows until the first successful result arrives.
         */
        private List<CollectionModel> mItems = new ArrayList<>();

        private Drawable loadIcon(int iconId) {
            return VectorDrawableCompat.create(getResources(), iconId, null);
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int index) {
            return mItems.get(index);
        }

        private void setItems(List<CollectionModel> items) {
            // Both fields now point at the incoming list, so the insert and removal below also
            // change the list that onClick reads.
            mItems = items;
            mCollections = items;
            // add create new category at the beginning of mItems
            mItems.add(0, null);
            // remove current category if any
            Bundle bundle = getArguments();
            // Without arguments the id stays -1; with arguments but no "category" key, getLong
            // returns 0.
            long categoryId = -1;
            if (bundle != null) {
                categoryId = bundle.getLong("category");
            }
            // Starting at index 1 skips the placeholder. Example: with categoryId 7, the list
            // [null, 3, 7, 9] becomes [null, 3, 9].
            for (int i = 1; i < mItems.size(); i++) {
                CollectionModel collection = mItems.get(i);
                if (collection == null) {
                    continue;
                }
                if (collection.getId() == categoryId) {
                    // The loop breaks right after this removal, so the shifted indices are never
                    // visited.
                    mItems.remove(collection);
                    break;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int index) {
            // The placeholder at 0 maps to -1, and any other null entry maps to -2.
            CollectionModel item = mItems.get(index);
            if (item != null) {
                return item.getId();
            } else {
                if (index == 0) {
                    return -1;
                } else {
                    return -2;
                }
            }
        }

        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            // A recycled row view is reused; a new one is inflated only when none is given.
            if (contentView == null) {
                contentView = getLayoutInflater().inflate(R.layout.dialog_text_list_view, viewGroup,
                        false);
            }

            TextView textItem = contentView
                    .findViewById(R.id.collection_tv);
            // setCompoundDrawablePadding takes a value in pixels.
            textItem.setCompoundDrawablePadding(16);
            // Row 0 always shows the create label. Row 1 shows a fixed "my library" label when its
            // collection id is 1. Every other row shows the collection's title.
            if (i == 0) {
                textItem.setText(R.string.create_new_collection);
                textItem.setCompoundDrawablesWithIntrinsicBounds(
                        loadIcon(R.drawable.ic_new_collection_vector), null, null, null);
            } else if (i == 1
                    && ((CollectionModel) getItem(i)).getId() == 1L) {
                textItem.setText(R.string.lbl_my_lib);
                textItem.setCompoundDrawablesWithIntrinsicBounds(
                        loadIcon(R.drawable.ic_collection_vector), null, null, null);
            } else {
                textItem.setText(mItems.get(i).getTitle());
                textItem.setCompoundDrawablesWithIntrinsicBounds(
                        loadIcon(R.drawable.ic_collection_vector), null, null, null);
            }
            return contentView;
        }

    }
}
