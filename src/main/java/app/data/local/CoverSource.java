package app.data.local;

import android.graphics.Bitmap;

import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;

import app.repo.model.FileImportRepoModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides access to document cover data.
 */
public interface CoverSource {

    /**
     * Loads a cover bitmap from the given document file.
     */
    @Nullable
    Bitmap loadCover(@NotNull String docFilePath) throws BaseRepoException;

    /**
     * Nullable result; callers must cope with a document for which no book info comes back.
     */
    @Nullable
    FileImportRepoModel loadBookInfo(@NotNull String docPath) throws BaseRepoException;
}
