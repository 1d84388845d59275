/*
 * Holds Gson's parse of a conversion request reply. The key message fills errorMessage, id fills
 * jobId and created_at stays a raw date string; all three fields are nullable.
 */
package app.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConvertRequestResponse(
    @SerializedName("message")
    @Expose
    val errorMessage: String?,
    @SerializedName("id")
    @Expose
    val jobId: String?,
    @SerializedName("created_at")
    @Expose
    val dateString: String?
) {

    override fun toString(): String {
        return "ConvertRequestResponse(" +
                "errorMessage=" + errorMessage +
                ", jobId=" + jobId +
                ", dateString=" + dateString +
                ')'
    }

}
