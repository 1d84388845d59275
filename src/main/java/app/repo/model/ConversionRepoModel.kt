/*
 * Tracks a file conversion job; id and startedAt stay reassignable after creation.
 */
package app.repo.model

data class ConversionRepoModel (
    var id: Long,
    val filePath: String,
    val targetFormat: String,
    val jobId: String,
    var startedAt: Long)
