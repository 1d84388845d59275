/*
 * Narrows the book list from LocalBookInfoListUseCase. An entry is kept only if the parent's type
 * check accepts it and its file name matches neither the cached excludedNames nor
 * FileNameFilters.DEFAULT_NAMES.
 */
package com.zenrebex.reader.domain.upload.usecases;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;

import repository.BookInfoRepository;

import java.io.File;

import javax.inject.Inject;

public class ExcludedFilesBookListUseCase extends LocalBookInfoListUseCase {
    /**
     * cached array of file names whose books are left out of the list
     */
    private final String[] excludedNames = FileNameFilters.getNames(false);

    @Inject
    public ExcludedFilesBookListUseCase(BookInfoRepository repository) {
        super(repository);
    }

    private boolean isExcludedName(Media365BookInfo mediaFile) {
        String path = mediaFile.getLocalBookPath();
        // A book with no local path has no name to match, so it is never excluded here.
        if (path != null) {
            // Only the last path segment is compared, so folder names in the path never cause
            // exclusion.
            File f = new File(path);

            return FileNameMatcher.matchesAny(excludedNames, f.getName()) ||
                    FileNameMatcher.matchesAny(FileNameFilters.DEFAULT_NAMES, f.getName());
        } else
            return false;
    }

    @Override
    protected boolean isSupported(Media365BookInfo mediaFile) {
        // The parent check runs first, and && short-circuits, so names are matched only for EPUB
        // and PDF entries.
        return super.isSupported(mediaFile) && !isExcludedName(mediaFile);
    }
}
