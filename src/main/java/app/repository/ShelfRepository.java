package app.repository;

import com.zenrebex.reader.repositories.common.exceptions.RepositoryException;

import java.util.List;

import app.repo.model.CollectionRepoModel;
import androidx.annotation.NonNull;

public interface ShelfRepository extends CrudRepository<CollectionRepoModel> {

    /** Retrieves shelves for a given user ID. */
    @NonNull
    List<CollectionRepoModel> getShelvesByUser(long userId) throws RepositoryException;

    /** Retrieves archived shelves for a user. */
    @NonNull
    List<CollectionRepoModel> getArchivedShelves(long userId) throws RepositoryException;

    /**
     * Takes no user id, unlike getShelvesByUser. The result is declared non-null, so having no
     * shelves must come back as an empty list.
     */
    @NonNull
    List<CollectionRepoModel> getAllShelves() throws RepositoryException;
}
