package api

import app.data.entity.ConversionStatusDS
import app.data.entity.ConvertRequestResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Streaming

/**
 * The file conversion service: a job converts an uploaded file to a target format, and the
 * converted file is then downloaded by its id.
 */
interface ConverterApi {
    @Multipart
    @POST("jobs")
    suspend fun startConversion(
        @Part targetFormat: MultipartBody.Part,
        @Part sourceFile: MultipartBody.Part
    ): Response<ConvertRequestResponse>

    @GET("jobs/{jobId}")
    suspend fun getConversionStatus(@Path("jobId") jobId: String): Response<ConversionStatusDS>

    @Streaming
    @GET("files/{fileId}/content")
    suspend fun downloadFile(@Path("fileId") fileId: String): Response<ResponseBody>
}
