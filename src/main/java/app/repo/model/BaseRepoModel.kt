package app.repo.model

/**
 * Common base of the repository layer's models; CrudRepository is typed on it.
 */
abstract class BaseRepoModel
