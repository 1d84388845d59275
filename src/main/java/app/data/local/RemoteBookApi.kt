package app.data.local

import app.conversion.ConversionProgressListener
import app.repo.model.ConversionRepoModel
import app.repo.model.ConversionStatusRepoModel
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException

/**
 * API for fetching books remotely.
 */
interface RemoteBookApi {

    /**
     * Progress is reported through the listener.
     */
    @Throws(BaseRepoException::class)
    suspend fun uploadBook(docPath: String, fileName: String, listener: ConversionProgressListener)

    /**
     * The result is the ConversionRepoModel of the conversion started.
     */
    @Throws(BaseRepoException::class)
    suspend fun fetchBook(url: String, destinationPath: String, listener: ConversionProgressListener): ConversionRepoModel

    /**
     * Fetches the remote processing status for the given conversion identifier.
     */
    @Throws(BaseRepoException::class)
    suspend fun fetchRemoteStatus(conversionId: String): ConversionStatusRepoModel
}
