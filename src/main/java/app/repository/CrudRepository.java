package app.repository;

import androidx.annotation.n0_2;

import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;

import app.repo.model.BaseRepoModel;

/**
 * insertItem returns a long, while updateItem and deleteItem return an int.
 */
public interface CrudRepository<RM extends BaseRepoModel> {
    int updateItem(@n0_2 RM item) throws BaseRepoException;
    int deleteItem(@n0_2 RM item) throws BaseRepoException;

    long insertItem(@n0_2 RM item) throws BaseRepoException;
}
