/*
 * Drives a validated text-input dialog for naming a new collection or renaming an existing one.
 * The constructor picks the title and the prefilled name, and it generates a free default name for
 * new collections. During input the dialog calls isValid and getErrorMessage, which reject an
 * empty name or one already used by a sibling collection. Accepting saves the name into the
 * existing model, or into a new one under the given parent, and passes it to the listener;
 * cancelling notifies the listener.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.zenrebex.reader.domain.common.models.CollectionModel;
import com.fenlerel.ubreader.registration.ui.TextInputDialog;
import com.fenlerel.ubreader.registration.ui.ValidatedTextInputDialog;
import com.fenlerel.ubreader_west.R;

import java.util.List;

public class CollectionDialogController implements TextInputDialog.InputValidator, TextInputDialog.OnInputListener {

    private final Context context;
    private final CollectionDialogListener listener;
    /**
     * Titles are compared case-sensitively, and the list must be non-null because every check
     * walks it.
     */
    private final List<CollectionModel> siblingCollections;
    private final ValidatedTextInputDialog dialog;
    private final long parentCollectionId;

    /**
     * Null for a new collection until a name is accepted; after that it holds the created model.
     */
    private CollectionModel collection;
    private boolean hasValidationError;
    private boolean hasDuplicateName;


    public CollectionDialogController(Context context,
                                      final CollectionDialogListener listener,
                                      CollectionModel collectionInfo,
                                      List<CollectionModel> collectionsInSameParentList, long parentCollectionId) {
        this.context = context;
        this.listener = listener;
        this.collection = collectionInfo;
        this.siblingCollections = collectionsInSameParentList;
        this.parentCollectionId = parentCollectionId;

        // The fields are assigned first because default-name generation reads siblingCollections
        // and collection.
        int dialogTitle = getDialogTitleResId(collectionInfo);
        String initialName = getInitialName(collectionInfo);
        int inputButtonResId = R.string.collection_dialog_hint;

        // This controller serves as both the validator and the input listener for the dialog.
        this.dialog = new ValidatedTextInputDialog(context, 0, this, this, dialogTitle, 0, inputButtonResId, initialName);
    }

    private void notifyCancelled() {
        if (listener != null) {
            listener.onCancelled();
        }
    }

    private boolean isNameTaken(String enteredCollectionName) {
        for (CollectionModel c : siblingCollections) {
            if (TextUtils.equals(c.getTitle(), enteredCollectionName)) {
                // the collection being renamed may keep its own name
                if (collection != null && TextUtils.equals(collection.getTitle(), enteredCollectionName)) {
                    continue;
                }

                return true;
            }
        }

        return false;
    }

    private boolean isNameEmpty(String enteredCollectionName) {
        return TextUtils.isEmpty(enteredCollectionName);
    }

    private void saveCollectionName(final String enteredCollectionName) {
        if (collection == null) {
            // A new model gets id 0 and the parent id passed to the constructor.
            collection = new CollectionModel(0, enteredCollectionName, null, parentCollectionId);
        } else {
            collection.setCollectionTitle(enteredCollectionName);
        }
        if (listener != null) {
            listener.onCollectionSaved(collection);
        }
    }

    private String generateDefaultName() {
        StringBuilder sb = new StringBuilder(context.getString(R.string.collection_dialog_default_name));

        int i = 1;
        String suffixEnd = ")";

        // For a base name B the tries run B, B (1), B (2) and so on; from the second step on, the
        // number between the parentheses is replaced in place, and the first name not taken is
        // returned.
        while (isNameTaken(sb.toString())) {
            if (i == 1) {
                sb.append(" (").append(i++).append(suffixEnd);
                continue;
            }

            int startIndex = sb.indexOf("(");
            int endIndex = sb.indexOf(suffixEnd);

            sb.replace(startIndex + 1, endIndex, String.valueOf(i++));
        }

        return sb.toString();
    }

    private String getInitialName(CollectionModel collectionInfo) {
        boolean isRenaming = isRenaming(collectionInfo);

        if (isRenaming) {
            return collectionInfo.getTitle();
        }

        return generateDefaultName();
    }

    private int getDialogTitleResId(CollectionModel collectionInfo) {
        boolean isRenaming = isRenaming(collectionInfo);
        if (isRenaming) {
            return R.string.collection_dialog_title_rename;
        }

        return R.string.collection_dialog_title_add;
    }

    private boolean isRenaming(CollectionModel collectionInfo) {
        // A model with id 0 counts as new, so it gets the add title and a generated name.
        return collectionInfo != null && collectionInfo.getId() != 0;
    }

    // InputValidator methods
    @Override
    public String getErrorMessage() {
        // The empty-name error wins when both flags are set; null means there is no message.
        if (hasValidationError) {
            return context.getString(R.string.collection_dialog_error_validation);
        } else if (hasDuplicateName) {
            return context.getString(R.string.collection_dialog_error_duplication);
        } else {
            return null;
        }
    }

    @Override
    public boolean isValid(int commandId, String text) {
        // Both flags are refreshed on every check, and an empty name is also tested against the
        // sibling titles.
        hasValidationError = isNameEmpty(text);
        hasDuplicateName = isNameTaken(text);
        return !hasValidationError && !hasDuplicateName;
    }

    // OnInputListener methods
    @Override
    public void onInputAccepted(int commandId, final String accepted) {
        saveCollectionName(accepted);
    }

    @Override
    public void onInputCancelled(int commandId) {
        notifyCancelled();
    }

    @Override
    public void onInputCleared(int commandId) {
        // no-op
    }

    /**
     * The dialog is built in the constructor, so show can be called right away.
     */
    public void show() {
        dialog.show();
    }

    public interface CollectionDialogListener {
        void onCollectionSaved(CollectionModel resultCollection);

        void onCancelled();
    }
}
