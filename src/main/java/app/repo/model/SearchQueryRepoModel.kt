package app.repo.model

/** A library search as the repositories take it (written from RepoModelTransformers.toSearchQueryRepo). */
data class SearchQueryRepoModel(
    val searchString: String,
    val isSearchTitle: Boolean,
    val isSearchAuthor: Boolean
) : BaseRepoModel()
