/*
 * Callback through which an import reports its status, the item's uuid, its file path and a
 * progress value.
 */
package app.importer;

import com.zenrebex.common.enums.ImportStatus;

import androidx.annotation.NonNull;

/** Callbacks for import results */
public interface ImportListener {
    void onImportStatus(@NonNull ImportStatus status, @NonNull String uuid, @NonNull String path, int progress);
}
