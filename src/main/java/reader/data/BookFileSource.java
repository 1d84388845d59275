/*
 * Declares path-based reading of a file, returning either a cover Bitmap or a FileImportInfoModel.
 * Either call may return null or fail with BaseUCException.
 */
package reader.data;

import android.graphics.Bitmap;

import com.zenrebex.reader.domain.common.exceptions.BaseUCException;
import com.zenrebex.reader.domain.import_file.models.FileImportInfoModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BookFileSource {
    @Nullable()
    Bitmap loadCover(@NonNull() String filePath) throws BaseUCException;

    @Nullable()
    FileImportInfoModel readFileImportInfo(@NonNull() String filePath)
            throws BaseUCException;
}
