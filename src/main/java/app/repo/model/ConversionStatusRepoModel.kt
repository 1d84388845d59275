/*
 * Reports whether a conversion finished, with the resulting file id and size.
 */
package app.repo.model

data class ConversionStatusRepoModel(val isCompleted: Boolean,
                                     val fileId: String?,
                                     val fileSize: Long)
