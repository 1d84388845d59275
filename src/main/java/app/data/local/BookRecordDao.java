package app.data.local;

import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;

import app.repo.model.ConversionRepoModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * DAO abstraction for persisting and querying book conversion records.
 */
public interface BookRecordDao {

    /**
     * Inserts a new record.
     */
    long insert(@NotNull ConversionRepoModel model) throws BaseRepoException;

    /** Updates an existing record. */
    void update(@NotNull ConversionRepoModel model) throws BaseRepoException;

    /**
     * Nullable result; callers must handle a key with no matching record.
     */
    @Nullable
    ConversionRepoModel findByKey(@NotNull String key) throws BaseRepoException;

    /**
     * Takes several ids in one call and returns an int count.
     */
    int deleteByIds(@NotNull String[] ids) throws BaseRepoException;

    int count() throws BaseRepoException;
}
