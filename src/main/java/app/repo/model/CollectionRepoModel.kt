/*
 * Describes a collection by id, title, optional cover URL and parent collection id.
 */
package app.repo.model

data class CollectionRepoModel(val collectionId: Long,
                               val collectionTitle: String,
                               val coverUrl: String?,
                               val parentId: Long)
    : BaseRepoModel()
