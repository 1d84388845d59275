/*
 * Generic write operations shared by repositories whose models extend BaseRepoModel. Inserts
 * return a long, while updates and deletes return an int.
 */
package app.repository;

import androidx.annotation.NonNull;

import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;

import app.repo.model.BaseRepoModel;

public interface CrudRepository<RM extends BaseRepoModel> {
    int updateItem(@NonNull RM item) throws BaseRepoException;
    int deleteItem(@NonNull RM item) throws BaseRepoException;

    long insertItem(@NonNull RM item) throws BaseRepoException;
}
