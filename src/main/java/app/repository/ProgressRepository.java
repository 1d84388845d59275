/*
 * Reads and writes a book's reading location and its user marks, keyed by a long book id. Every
 * operation may throw BaseRepoException.
 */
package app.repository;

import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;

import java.util.List;

import com.fenlerel.ubreader.common.repositories.models.BookProgressRelativeLocationRepoModel;
import jalsanex.UserMarkRepoModel;

public interface ProgressRepository {
    BookProgressRelativeLocationRepoModel getProgress(long bookId) throws BaseRepoException;
    void saveProgress(long bookId, BookProgressRelativeLocationRepoModel progress) throws BaseRepoException;
    List<UserMarkRepoModel> getAnnotations(long bookId) throws BaseRepoException;
    /**
     * Unlike getAnnotations, this takes no book id, so the list alone identifies what is saved.
     */
    void saveAnnotations(List<UserMarkRepoModel> annotations) throws BaseRepoException;
}
